/*
 * Returns the summary module's view on every get, without caching; sharing one view depends on an
 * outer wrapper.
 */
package unnamed;

import com.welvalor.transfer.application.presentation.transfersummarymvp.mvp.TransferSummaryView;

/**
 * Supplies the transfer-summary view from the module; a null result fails in Preconditions.checkNotNull with the given
 * message.
 */
public final class TransferSummaryViewFactory implements dagger.internal.Factory<TransferSummaryView> {
  private final TransferSummaryModule module;

  @Override
  public TransferSummaryView get() {
    return provideView();
  }

  /**
   * A null module slips past when assertions are disabled, and then fails in provideView.
   */
  public TransferSummaryViewFactory(TransferSummaryModule module) {
    assert module != null;
    this.module = module;
  }

  public TransferSummaryView provideView() {
    return dagger.internal.Preconditions.checkNotNull(
      module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<TransferSummaryView> create(TransferSummaryModule module) {
    return new TransferSummaryViewFactory(module);
  }
}
