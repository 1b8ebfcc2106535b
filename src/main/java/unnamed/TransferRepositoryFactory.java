package unnamed;

/**
 * Supplies the TransferMainModel from the module; btz.a rejects a null result with the given
 * message.
 */
public final class TransferRepositoryFactory implements btx<TransferMainModel> {
  private final TransferMainModule module;

  @Override
  public TransferMainModel get() {
    return provideRepository();
  }

  public TransferRepositoryFactory(TransferMainModule module) {
    assert module != null;
    this.module = module;
  }

  public TransferMainModel provideRepository() {
    return btz.a(
      module.provideModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static btx<TransferMainModel> create(TransferMainModule module) {
    return new TransferRepositoryFactory(module);
  }
}
