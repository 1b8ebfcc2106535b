/*
 * Asks TransferSummaryModule.provideModel on each get and stores nothing between calls.
 */
package unnamed;

/**
 * Supplies the TransferSummaryModel from the module; Preconditions.checkNotNull rejects a null result with the given
 * message.
 */
public final class SummaryInteractorFactory implements dagger.internal.Factory<TransferSummaryModel> {
  private final TransferSummaryModule module;

  @Override
  public TransferSummaryModel get() {
    return provideInteractor();
  }

  /**
   * With assertions off, a null module is stored unchecked and fails only on first use.
   */
  public SummaryInteractorFactory(TransferSummaryModule module) {
    assert module != null;
    this.module = module;
  }

  public TransferSummaryModel provideInteractor() {
    return dagger.internal.Preconditions.checkNotNull(
      module.provideModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<TransferSummaryModel> create(TransferSummaryModule module) {
    return new SummaryInteractorFactory(module);
  }
}
