package unnamed;

/**
 * Supplies the ReceivingDataModel from the module; a null result fails in Preconditions.checkNotNull with the given
 * message.
 */
public final class InteractorFactory implements dagger.internal.Factory<ReceivingDataModel> {
  private final ReceivingDataModule module;

  @Override
  public ReceivingDataModel get() {
    return provideInteractor();
  }

  public InteractorFactory(ReceivingDataModule module) {
    assert module != null;
    this.module = module;
  }

  public ReceivingDataModel provideInteractor() {
    return dagger.internal.Preconditions.checkNotNull(
      module.provideReceivingDataModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<ReceivingDataModel> create(ReceivingDataModule module) {
    return new InteractorFactory(module);
  }
}
