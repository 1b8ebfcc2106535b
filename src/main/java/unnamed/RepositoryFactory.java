package unnamed;

/**
 * Supplies the ViewAnimator from the receiving-data module; btz.a rejects a null result.
 */
public final class RepositoryFactory implements btx<ViewAnimator> {
  private final ReceivingDataModule module;

  @Override
  public ViewAnimator get() {
    return provideRepository();
  }

  public RepositoryFactory(ReceivingDataModule module) {
    assert module != null;
    this.module = module;
  }

  public ViewAnimator provideRepository() {
    return btz.a(
      module.provideViewAnimator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static btx<ViewAnimator> create(ReceivingDataModule module) {
    return new RepositoryFactory(module);
  }
}
