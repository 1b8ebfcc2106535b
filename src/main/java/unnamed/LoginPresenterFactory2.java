/*
 * Produces the login presenter by handing the module the view and model from two providers; a null
 * presenter from the module becomes a NullPointerException with a message.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welvalor.transfer.application.presentation.loginmvp.mvp.LoginView;

import javax.inject.Provider;

public final class LoginPresenterFactory2 implements Factory<LoginPresenter2> {
  private final LoginModule module;

  private final Provider<LoginView> view;

  private final Provider<LoginModel> interactor;

  public LoginPresenterFactory2(
      LoginModule module,
      Provider<LoginView> view,
      Provider<LoginModel> interactor) {  
    assert module != null;
    this.module = module;
    assert view != null;
    this.view = view;
    assert interactor != null;
    this.interactor = interactor;
  }
  
  @Override
  public LoginPresenter2 get() {  
    // Arguments run left to right, so the view is fetched before the model; with cached providers
    // both are the same objects on every call.
    return Preconditions.checkNotNull(
        module.provideLoginPresenter(view.get(), interactor.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginPresenter2> create(
      LoginModule module,
      Provider<LoginView> view,
      Provider<LoginModel> interactor) {  
    return new LoginPresenterFactory2(module, view, interactor);
  }
}
