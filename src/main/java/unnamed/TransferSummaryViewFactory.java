package unnamed;

import com.welvalor.transfer.application.presentation.transfersummarymvp.mvp.TransferSummaryView;

/**
 * Supplies the transfer-summary view from the module; a null result fails in btz.a with the given
 * message.
 */
public final class TransferSummaryViewFactory implements btx<TransferSummaryView> {
  private final TransferSummaryModule module;

  @Override
  public TransferSummaryView get() {
    return provideView();
  }

  public TransferSummaryViewFactory(TransferSummaryModule module) {
    assert module != null;
    this.module = module;
  }

  public TransferSummaryView provideView() {
    return btz.a(
      module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static btx<TransferSummaryView> create(TransferSummaryModule module) {
    return new TransferSummaryViewFactory(module);
  }
}
