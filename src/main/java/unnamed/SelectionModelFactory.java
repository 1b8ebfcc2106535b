package unnamed;

/**
 * Supplies the SelectionMessageModel from the module; btz.a rejects a null result.
 */
public final class SelectionModelFactory implements btx<SelectionMessageModel> {
  private final SelectionMessageModule module;

  @Override
  public SelectionMessageModel get() {
    return provideModel();
  }

  public SelectionModelFactory(SelectionMessageModule module) {
    assert module != null;
    this.module = module;
  }

  public SelectionMessageModel provideModel() {
    return btz.a(
      module.provideModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static btx<SelectionMessageModel> create(SelectionMessageModule module) {
    return new SelectionModelFactory(module);
  }
}
