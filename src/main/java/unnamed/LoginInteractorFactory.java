/*
 * Gets the login model from the module on each get and converts a null result into a
 * NullPointerException.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginInteractorFactory implements Factory<LoginModel> {
  private final LoginModule module;

  public LoginInteractorFactory(LoginModule module) {  
    // Asserts only fire with assertions enabled; a null module would otherwise fail on the first
    // get.
    assert module != null;
    this.module = module;
  }
  
  @Override
  public LoginModel get() {  
    return Preconditions.checkNotNull(
        module.provideLoginModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginModel> create(LoginModule module) {  
    return new LoginInteractorFactory(module);
  }
}
