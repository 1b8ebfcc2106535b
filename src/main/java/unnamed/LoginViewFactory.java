/*
 * Returns the module's login view on each get, rejecting null with a NullPointerException.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welvalor.transfer.application.presentation.loginmvp.mvp.LoginView;

public final class LoginViewFactory implements Factory<LoginView> {
  private final LoginModule module;

  public LoginViewFactory(LoginModule module) {  
    assert module != null;
    this.module = module;
  }
  
  @Override
  public LoginView get() {  
    // Each call asks the module again; single-instance behaviour comes from the component's
    // DoubleCheck wrapper.
    return Preconditions.checkNotNull(
        module.provideLoginView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginView> create(LoginModule module) {  
    return new LoginViewFactory(module);
  }
}
