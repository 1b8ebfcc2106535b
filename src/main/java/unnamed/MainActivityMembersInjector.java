/*
 * Dagger members injector for MainActivity: it fills the activity's presenter field with a
 * MainPresenter from the provider.
 */
package unnamed;

import com.fendevex.shindan.proCare.presentation.main.MainActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainPresenter<MainView>> presenterProvider;

  public MainActivityMembersInjector(Provider<MainPresenter<MainView>> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<MainPresenter<MainView>> presenterProvider) {  
      return new MainActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {  
    // A null activity is rejected before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call fetches from the provider again and replaces any presenter already set.
    instance.presenter = presenterProvider.get();
  }
}
