/*
 * Fills a pair-target activity's view and presenter fields from two providers; a null activity
 * throws NullPointerException before either provider is called.
 */
package unnamed;

import com.welvalor.transfer.application.presentation.pairtargetmvp.PairTargetActivity;
import com.welvalor.transfer.application.presentation.pairtargetmvp.mvp.PairTargetView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PairTargetActivityMembersInjector implements MembersInjector<PairTargetActivity> {
  private final Provider<PairTargetView> viewProvider;

  private final Provider<PairTargetPresenter> presenterProvider;

  public PairTargetActivityMembersInjector(
      Provider<PairTargetView> viewProvider,
      Provider<PairTargetPresenter> presenterProvider) {  
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }
  
  @Override
  public void injectMembers(PairTargetActivity instance) {  
    // Guard runs first so no view or presenter is created for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // View before presenter; through the component's cached providers the presenter is built from
    // this same view, so both fields share one view object.
    instance.view = viewProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<PairTargetActivity> create(
      Provider<PairTargetView> viewProvider,
      Provider<PairTargetPresenter> presenterProvider) {  
    return new PairTargetActivityMembersInjector(viewProvider, presenterProvider);
  }
}
