package unnamed;

/**
 * Supplies the ReceivingDataModel from the module; a null result fails in btz.a with the given
 * message.
 */
public final class InteractorFactory implements btx<ReceivingDataModel> {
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
    return btz.a(
      module.provideModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static btx<ReceivingDataModel> create(ReceivingDataModule module) {
    return new InteractorFactory(module);
  }
}
