/*
 * Sets a pair-source activity's view and presenter fields from two providers, throwing
 * NullPointerException for a null activity before calling either.
 */
package unnamed;

import com.welvalor.transfer.application.presentation.pairsourcemvp.PairSourceActivity;
import com.welvalor.transfer.application.presentation.pairsourcemvp.mvp.PairSourceView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PairSourceActivityMembersInjector implements MembersInjector<PairSourceActivity> {
  private final Provider<PairSourceView> viewProvider;

  private final Provider<PairSourcePresenter> presenterProvider;

  public PairSourceActivityMembersInjector(
      Provider<PairSourceView> viewProvider,
      Provider<PairSourcePresenter> presenterProvider) {  
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }
  
  @Override
  public void injectMembers(PairSourceActivity instance) {  
    // Checked first, so a null target leaves both providers untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // View first, then presenter; when wired by the component, the presenter is constructed from
    // this same cached view, so activity and presenter hold one view object.
    instance.view = viewProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<PairSourceActivity> create(
      Provider<PairSourceView> viewProvider,
      Provider<PairSourcePresenter> presenterProvider) {  
    return new PairSourceActivityMembersInjector(viewProvider, presenterProvider);
  }
}
