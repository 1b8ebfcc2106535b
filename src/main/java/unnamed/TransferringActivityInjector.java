/*
 * Fills the view and presenter of a TransferringActivity from two providers. injectMembers
 * forwards to injectActivity, which checks for a null activity first.
 */
package unnamed;

import com.welvalor.transfer.application.presentation.trasferringmvp.TransferringActivity;
import com.welvalor.transfer.application.presentation.trasferringmvp.mvp.TransferringView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransferringActivityInjector implements MembersInjector<TransferringActivity> {
  private final Provider<TransferringView> viewProvider;
  private final Provider<TransferringPresenter> presenterProvider;

  @Override
  public void injectMembers(TransferringActivity instance) {
    injectActivity(instance);
  }

  /**
   * The asserts catch a null provider only with -ea. Otherwise the failure shows up when injection
   * runs.
   */
  public TransferringActivityInjector(
      Provider<TransferringView> viewProvider,
      Provider<TransferringPresenter> presenterProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TransferringActivity> create(
      Provider<TransferringView> viewProvider,
      Provider<TransferringPresenter> presenterProvider) {
    return new TransferringActivityInjector(viewProvider, presenterProvider);
  }

  /**
   * Rejecting null up front keeps the providers from creating a view or presenter for nothing.
   */
  public void injectActivity(TransferringActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The view is fetched before the presenter. Under the component's cached providers, both share
    // the one view instance.
    instance.view = viewProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
