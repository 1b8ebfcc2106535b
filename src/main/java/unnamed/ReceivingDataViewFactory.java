/*
 * Holds the module and, on every get, returns its receiving-data view through provideView without
 * caching. Sharing one view is left to whatever wraps this factory.
 */
package unnamed;

import com.welvalor.transfer.application.presentation.receivingmvp.mvp.ReceivingDataView;

/**
 * Supplies the receiving-data view from the module; a null result fails in Preconditions.checkNotNull with the given
 * message.
 */
public final class ReceivingDataViewFactory implements dagger.internal.Factory<ReceivingDataView> {
  private final ReceivingDataModule module;

  @Override
  public ReceivingDataView get() {
    return provideView();
  }

  /**
   * A null module passes when assertions are off, and then fails only when provideView calls into
   * it.
   */
  public ReceivingDataViewFactory(ReceivingDataModule module) {
    assert module != null;
    this.module = module;
  }

  public ReceivingDataView provideView() {
    return dagger.internal.Preconditions.checkNotNull(
      module.provideReceivingDataView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<ReceivingDataView> create(ReceivingDataModule module) {
    return new ReceivingDataViewFactory(module);
  }
}
