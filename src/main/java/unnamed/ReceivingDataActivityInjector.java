/*
 * Fills the view and presenter fields of a ReceivingDataActivity from two providers. injectMembers
 * delegates to injectActivity, which rejects a null activity before either provider is read.
 */
package unnamed;

import com.welvalor.transfer.application.presentation.receivingmvp.ReceivingDataActivity;
import com.welvalor.transfer.application.presentation.receivingmvp.mvp.ReceivingDataView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceivingDataActivityInjector implements MembersInjector<ReceivingDataActivity> {
  private final Provider<ReceivingDataView> viewProvider;
  private final Provider<ReceivingDataPresenter> presenterProvider;

  @Override
  public void injectMembers(ReceivingDataActivity instance) {
    injectActivity(instance);
  }

  /**
   * The asserts guard against null providers only when assertions are enabled.
   */
  public ReceivingDataActivityInjector(
      Provider<ReceivingDataView> viewProvider,
      Provider<ReceivingDataPresenter> presenterProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ReceivingDataActivity> create(
      Provider<ReceivingDataView> viewProvider,
      Provider<ReceivingDataPresenter> presenterProvider) {
    return new ReceivingDataActivityInjector(viewProvider, presenterProvider);
  }

  /**
   * A null activity throws before any provider is touched, so no view or presenter is created for
   * it.
   */
  public void injectActivity(ReceivingDataActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The view is fetched before the presenter. With the component's DoubleCheck providers, the
    // presenter was built with this same view instance.
    instance.view = viewProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
