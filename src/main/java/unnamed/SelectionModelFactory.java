/*
 * Each get calls the module again through provideModel; nothing is stored between calls.
 */
package unnamed;

/**
 * Supplies the SelectionMessageModel from the module; Preconditions.checkNotNull rejects a null result.
 */
public final class SelectionModelFactory implements dagger.internal.Factory<SelectionMessageModel> {
  private final SelectionMessageModule module;

  @Override
  public SelectionMessageModel get() {
    return provideModel();
  }

  /**
   * The assert only runs under -ea, so otherwise a null module fails at the first get.
   */
  public SelectionModelFactory(SelectionMessageModule module) {
    assert module != null;
    this.module = module;
  }

  public SelectionMessageModel provideModel() {
    return dagger.internal.Preconditions.checkNotNull(
      module.provideSelectionMessageModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<SelectionMessageModel> create(SelectionMessageModule module) {
    return new SelectionModelFactory(module);
  }
}
