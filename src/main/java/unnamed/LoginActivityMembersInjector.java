/*
 * Sets a login activity's loginView and loginPresenter fields from two providers, refusing a null
 * activity with NullPointerException before touching either provider.
 */
package unnamed;

import com.welvalor.transfer.application.presentation.loginmvp.LoginActivity;
import com.welvalor.transfer.application.presentation.loginmvp.mvp.LoginView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginView> viewProvider;

  private final Provider<LoginPresenter2> presenterProvider;

  public LoginActivityMembersInjector(
      Provider<LoginView> viewProvider,
      Provider<LoginPresenter2> presenterProvider) {  
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }
  
  @Override
  public void injectMembers(LoginActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The view is fetched first; with the component's cached providers the presenter built next
    // receives this same view object.
    instance.loginView = viewProvider.get();
    // Calling injectMembers again on the same activity overwrites both fields, with the same
    // objects when the providers cache.
    instance.loginPresenter = presenterProvider.get();
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoginView> viewProvider,
      Provider<LoginPresenter2> presenterProvider) {  
    return new LoginActivityMembersInjector(viewProvider, presenterProvider);
  }
}
