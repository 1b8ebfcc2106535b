package unnamed;

import com.welvalor.transfer.application.presentation.transfermaimvp.mvp.TransferMainView;

/**
 * Supplies the transfer-main view from the module; a null result fails in btz.a with the given
 * message.
 */
public final class TransferMainViewFactory implements btx<TransferMainView> {
  private final TransferMainModule module;

  @Override
  public TransferMainView get() {
    return provideView();
  }

  public TransferMainViewFactory(TransferMainModule module) {
    assert module != null;
    this.module = module;
  }

  public TransferMainView provideView() {
    return btz.a(
      module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static btx<TransferMainView> create(TransferMainModule module) {
    return new TransferMainViewFactory(module);
  }
}
