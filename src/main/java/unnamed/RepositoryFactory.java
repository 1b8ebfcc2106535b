/*
 * Asks ReceivingDataModule for its ViewAnimator on every get, with no caching of its own.
 */
package unnamed;

/**
 * Supplies the ViewAnimator from the receiving-data module; Preconditions.checkNotNull rejects a null result.
 */
public final class RepositoryFactory implements dagger.internal.Factory<ViewAnimator> {
  private final ReceivingDataModule module;

  @Override
  public ViewAnimator get() {
    return provideRepository();
  }

  /**
   * The assert is active only under -ea. Otherwise a null module fails on the first get.
   */
  public RepositoryFactory(ReceivingDataModule module) {
    assert module != null;
    this.module = module;
  }

  public ViewAnimator provideRepository() {
    return dagger.internal.Preconditions.checkNotNull(
      module.provideReceivingDataAnimation(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<ViewAnimator> create(ReceivingDataModule module) {
    return new RepositoryFactory(module);
  }
}
