/*
 * Sets the view and presenter of a TransferSummaryActivity from two providers. injectMembers
 * delegates to injectActivity, which refuses a null activity before any provider is read.
 */
package unnamed;

import com.welvalor.transfer.application.presentation.transfersummarymvp.TransferSummaryActivity;
import com.welvalor.transfer.application.presentation.transfersummarymvp.mvp.TransferSummaryView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransferSummaryActivityInjector implements MembersInjector<TransferSummaryActivity> {
  private final Provider<TransferSummaryView> viewProvider;
  private final Provider<TransferSummaryPresenter> presenterProvider;

  @Override
  public void injectMembers(TransferSummaryActivity instance) {
    injectActivity(instance);
  }

  /**
   * Null providers are caught here only when assertions are enabled. Otherwise they fail on the
   * first injection.
   */
  public TransferSummaryActivityInjector(
      Provider<TransferSummaryView> viewProvider,
      Provider<TransferSummaryPresenter> presenterProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TransferSummaryActivity> create(
      Provider<TransferSummaryView> viewProvider,
      Provider<TransferSummaryPresenter> presenterProvider) {
    return new TransferSummaryActivityInjector(viewProvider, presenterProvider);
  }

  /**
   * The null check precedes the provider reads, so a null activity creates neither a view nor a
   * presenter.
   */
  public void injectActivity(TransferSummaryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Reading the view first matches the component's order. With its DoubleCheck providers, the
    // presenter received next was built around this very view.
    instance.view = viewProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
