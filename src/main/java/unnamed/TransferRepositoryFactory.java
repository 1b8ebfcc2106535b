/*
 * Calls TransferMainModule.provideModel on every get, without storing the result.
 */
package unnamed;

/**
 * Supplies the TransferMainModel from the module; Preconditions.checkNotNull rejects a null result with the given
 * message.
 */
public final class TransferRepositoryFactory implements dagger.internal.Factory<TransferMainModel> {
  private final TransferMainModule module;

  @Override
  public TransferMainModel get() {
    return provideRepository();
  }

  /**
   * When assertions are off, a null module is kept and fails on the first provideRepository.
   */
  public TransferRepositoryFactory(TransferMainModule module) {
    assert module != null;
    this.module = module;
  }

  public TransferMainModel provideRepository() {
    return dagger.internal.Preconditions.checkNotNull(
      module.provideModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<TransferMainModel> create(TransferMainModule module) {
    return new TransferRepositoryFactory(module);
  }
}
