/*
 * Puts a view and a presenter into a TransferMainActivity from two providers. The targets are the
 * transferMainView and transferMainPresenter fields, not the view and presenter fields the other
 * activity injectors use.
 */
package unnamed;

import com.welvalor.transfer.application.presentation.transfermaimvp.TransferMainActivity;
import com.welvalor.transfer.application.presentation.transfermaimvp.mvp.TransferMainView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransferMainActivityInjector implements MembersInjector<TransferMainActivity> {
  private final Provider<TransferMainView> viewProvider;
  private final Provider<TransferMainPresenter> presenterProvider;

  @Override
  public void injectMembers(TransferMainActivity instance) {
    injectActivity(instance);
  }

  /**
   * The asserts reject null providers only with assertions enabled.
   */
  public TransferMainActivityInjector(
      Provider<TransferMainView> viewProvider,
      Provider<TransferMainPresenter> presenterProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TransferMainActivity> create(
      Provider<TransferMainView> viewProvider,
      Provider<TransferMainPresenter> presenterProvider) {
    return new TransferMainActivityInjector(viewProvider, presenterProvider);
  }

  /**
   * A null activity throws at once, before either provider is read.
   */
  public void injectActivity(TransferMainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The view is obtained first. With cached providers, the presenter fetched next already holds
    // this same view.
    instance.transferMainView = viewProvider.get();
    instance.transferMainPresenter = presenterProvider.get();
  }
}
