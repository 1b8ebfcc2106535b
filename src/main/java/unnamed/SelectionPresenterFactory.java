/*
 * Creates a SelectionMessagePresenter from SelectionMessageModule, using a view and a
 * SelectionMessageModel read from providers on each get. Without an outer cache, every get yields
 * whatever the module returns for a fresh pair of provider reads.
 */
package unnamed;

import com.welvalor.transfer.application.presentation.selectionmessagemvp.mvp.SelectionMessageView;

import javax.inject.Provider;

public final class SelectionPresenterFactory implements dagger.internal.Factory<SelectionMessagePresenter> {
  private final SelectionMessageModule module;
  private final Provider<SelectionMessageView> viewProvider;
  private final Provider<SelectionMessageModel> modelProvider;

  @Override
  public SelectionMessagePresenter get() {
    return providePresenter();
  }

  /**
   * The assert checks are compiled in but run only with assertions enabled. A null provider
   * otherwise fails at the first get.
   */
  public SelectionPresenterFactory(
      SelectionMessageModule module,
      Provider<SelectionMessageView> viewProvider,
      Provider<SelectionMessageModel> modelProvider) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  /**
   * The view provider is read before the model provider, in argument order. If either throws, the
   * module is not called.
   */
  public SelectionMessagePresenter providePresenter() {
    // A null presenter from the module fails in Preconditions.checkNotNull with the given message rather than being
    // injected.
    return dagger.internal.Preconditions.checkNotNull(
      module.provideSelectionMessagePresenter(viewProvider.get(), modelProvider.get()),
      "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used by DaggerSelectionMessageComponent, which wraps the result in
   * DoubleCheck.
   */
  public static dagger.internal.Factory<SelectionMessagePresenter> create(
      SelectionMessageModule module,
      Provider<SelectionMessageView> viewProvider,
      Provider<SelectionMessageModel> modelProvider) {
    return new SelectionPresenterFactory(module, viewProvider, modelProvider);
  }
}
