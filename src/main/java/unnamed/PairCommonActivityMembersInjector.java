/*
 * Fills a pair-common activity's view and presenter fields from two providers; a null activity
 * throws NullPointerException before either provider is called.
 */
package unnamed;

import com.welvalor.transfer.application.presentation.paircommonmvp.PairCommonActivity;
import com.welvalor.transfer.application.presentation.paircommonmvp.mvp.PairCommonView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PairCommonActivityMembersInjector implements MembersInjector<PairCommonActivity> {
  private final Provider<PairCommonView> viewProvider;

  private final Provider<PairCommonPresenter> presenterProvider;

  public PairCommonActivityMembersInjector(
      Provider<PairCommonView> viewProvider,
      Provider<PairCommonPresenter> presenterProvider) {  
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }
  
  @Override
  public void injectMembers(PairCommonActivity instance) {  
    // Guard comes first so no object is created for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Order: view, then presenter; with the component's cached providers the presenter is built
    // from this same view instance, so the activity and presenter share it.
    instance.view = viewProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<PairCommonActivity> create(
      Provider<PairCommonView> viewProvider,
      Provider<PairCommonPresenter> presenterProvider) {  
    return new PairCommonActivityMembersInjector(viewProvider, presenterProvider);
  }
}
