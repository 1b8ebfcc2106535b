package unnamed;

/**
 * Supplies the TransferSummaryModel from the module; btz.a rejects a null result with the given
 * message.
 */
public final class SummaryInteractorFactory implements btx<TransferSummaryModel> {
  private final TransferSummaryModule module;

  @Override
  public TransferSummaryModel get() {
    return provideInteractor();
  }

  public SummaryInteractorFactory(TransferSummaryModule module) {
    assert module != null;
    this.module = module;
  }

  public TransferSummaryModel provideInteractor() {
    return btz.a(
      module.provideModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static btx<TransferSummaryModel> create(TransferSummaryModule module) {
    return new SummaryInteractorFactory(module);
  }
}
