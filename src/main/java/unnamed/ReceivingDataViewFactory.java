package unnamed;

import com.welvalor.transfer.application.presentation.receivingmvp.mvp.ReceivingDataView;

/**
 * Supplies the receiving-data view from the module; a null result fails in btz.a with the given
 * message.
 */
public final class ReceivingDataViewFactory implements btx<ReceivingDataView> {
  private final ReceivingDataModule module;

  @Override
  public ReceivingDataView get() {
    return provideView();
  }

  public ReceivingDataViewFactory(ReceivingDataModule module) {
    assert module != null;
    this.module = module;
  }

  public ReceivingDataView provideView() {
    return btz.a(
      module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static btx<ReceivingDataView> create(ReceivingDataModule module) {
    return new ReceivingDataViewFactory(module);
  }
}
