/*
 * Dagger members injector for LoginFragment: it assigns a LoginPresenter from the provider to the
 * fragment's presenter field.
 */
package unnamed;

import com.fendevex.shindan.proCare.presentation.login.LoginFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragmentMembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<LoginPresenter<LoginView2>> presenterProvider;

  public LoginFragmentMembersInjector(Provider<LoginPresenter<LoginView2>> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginFragment> create(Provider<LoginPresenter<LoginView2>> presenterProvider) {  
      return new LoginFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {  
    // Rejects a null fragment before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so repeated injection overwrites the field.
    instance.presenter = presenterProvider.get();
  }
}
