package unnamed;

/**
 * Supplies the AnimationHelper from the summary module; Preconditions.checkNotNull rejects a null result with the given
 * message.
 */
public final class SummaryRepositoryFactory implements dagger.internal.Factory<AnimationHelper> {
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
    return dagger.internal.Preconditions.checkNotNull(
      module.provideAnimationHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<AnimationHelper> create(TransferSummaryModule module) {
    return new SummaryRepositoryFactory(module);
  }
}
