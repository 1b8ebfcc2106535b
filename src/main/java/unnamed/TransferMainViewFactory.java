package unnamed;

import com.welvalor.transfer.application.presentation.transfermaimvp.mvp.TransferMainView;

/**
 * Supplies the transfer-main view from the module; a null result fails in Preconditions.checkNotNull with the given
 * message.
 */
public final class TransferMainViewFactory implements dagger.internal.Factory<TransferMainView> {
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
    return dagger.internal.Preconditions.checkNotNull(
      module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<TransferMainView> create(TransferMainModule module) {
    return new TransferMainViewFactory(module);
  }
}
