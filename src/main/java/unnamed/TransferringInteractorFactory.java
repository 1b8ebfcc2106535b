package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TransferringInteractorFactory implements Factory<TransferringModel> {
  private final TransferringModule module;

  public TransferringInteractorFactory(TransferringModule module) {
    this.module = module;
  }

  @Override
  public TransferringModel get() {
    return Preconditions.checkNotNull(
        module.provideModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TransferringModel> create(TransferringModule module) {
    return new TransferringInteractorFactory(module);
  }
}
