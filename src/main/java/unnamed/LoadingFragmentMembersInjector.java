/*
 * Dagger members injector for LoadingFragment: it sets the fragment's presenter field to an
 * InfoPresenter taken from the provider.
 */
package unnamed;

import com.fendevex.shindan.proCare.presentation.loading.LoadingFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadingFragmentMembersInjector implements MembersInjector<LoadingFragment> {
  private final Provider<InfoPresenter<InfoView>> presenterProvider;

  public LoadingFragmentMembersInjector(Provider<InfoPresenter<InfoView>> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoadingFragment> create(Provider<InfoPresenter<InfoView>> presenterProvider) {  
      return new LoadingFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoadingFragment instance) {  
    // A null fragment fails here, before any presenter is requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so a second injection replaces the earlier presenter.
    instance.presenter = presenterProvider.get();
  }
}
