package unnamed;

/**
 * Supplies the AnimationHelper from the summary module; btz.a rejects a null result with the given
 * message.
 */
public final class SummaryRepositoryFactory implements btx<AnimationHelper> {
  private final TransferSummaryModule module;

  @Override
  public AnimationHelper get() {
    return provideRepository();
  }

  public SummaryRepositoryFactory(TransferSummaryModule module) {
    assert module != null;
    this.module = module;
  }

  public AnimationHelper provideRepository() {
    return btz.a(
      module.provideAnimationHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static btx<AnimationHelper> create(TransferSummaryModule module) {
    return new SummaryRepositoryFactory(module);
  }
}
