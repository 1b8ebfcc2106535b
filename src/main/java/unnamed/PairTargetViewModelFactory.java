package unnamed;

/**
 * Supplies the pair-target view model by asking the module each time get is called; Preconditions.checkNotNull rejects
 * a null result from the module.
 */
public final class PairTargetViewModelFactory implements dagger.internal.Factory<PairTargetViewModel> {
  private final PairTargetModule module;

  @Override
  public PairTargetViewModel get() {
    return provideViewModel();
  }

  public PairTargetViewModelFactory(PairTargetModule module) {
    assert module != null;
    this.module = module;
  }

  public PairTargetViewModel provideViewModel() {
    // A null from the module fails here with the given message instead of reaching the presenter.
    return dagger.internal.Preconditions.checkNotNull(
      module.providePairTargetModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<PairTargetViewModel> create(PairTargetModule module) {
    return new PairTargetViewModelFactory(module);
  }
}
