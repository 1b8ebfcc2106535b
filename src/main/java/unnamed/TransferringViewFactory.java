package unnamed;

import com.welvalor.transfer.application.presentation.trasferringmvp.mvp.TransferringView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TransferringViewFactory implements Factory<TransferringView> {
  private final TransferringModule module;

  public TransferringViewFactory(TransferringModule module) {
    this.module = module;
  }

  @Override
  public TransferringView get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TransferringView> create(TransferringModule module) {
    return new TransferringViewFactory(module);
  }
}
