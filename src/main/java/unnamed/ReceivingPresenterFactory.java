/*
 * Creates a ReceivingDataPresenter by calling ReceivingDataModule with a view, a
 * ReceivingDataModel and a ViewAnimator, each read from its own provider on every get. No result
 * is cached here, so a repeated get asks the module again unless an outer wrapper caches it.
 */
package unnamed;

import com.welvalor.transfer.application.presentation.receivingmvp.mvp.ReceivingDataView;

import javax.inject.Provider;

public final class ReceivingPresenterFactory implements dagger.internal.Factory<ReceivingDataPresenter> {
  private final ReceivingDataModule module;
  private final Provider<ReceivingDataView> viewProvider;
  private final Provider<ReceivingDataModel> interactorProvider;
  private final Provider<ViewAnimator> repositoryProvider;

  @Override
  public ReceivingDataPresenter get() {
    return providePresenter();
  }

  /**
   * Each assert checks one reference only when assertions are enabled. Without them a null
   * provider fails later, inside providePresenter.
   */
  public ReceivingPresenterFactory(
      ReceivingDataModule module,
      Provider<ReceivingDataView> viewProvider,
      Provider<ReceivingDataModel> interactorProvider,
      Provider<ViewAnimator> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public ReceivingDataPresenter providePresenter() {
    // The three providers are read in argument order before the module call; a null presenter from
    // the module fails in Preconditions.checkNotNull.
    return dagger.internal.Preconditions.checkNotNull(
      module.provideReceivingDataPresenter(viewProvider.get(), interactorProvider.get(), repositoryProvider.get()),
      "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the factory typed as dagger.internal.Factory, the form DaggerReceivingDataComponent
   * wraps in DoubleCheck.provider.
   */
  public static dagger.internal.Factory<ReceivingDataPresenter> create(
      ReceivingDataModule module,
      Provider<ReceivingDataView> viewProvider,
      Provider<ReceivingDataModel> interactorProvider,
      Provider<ViewAnimator> repositoryProvider) {
    return new ReceivingPresenterFactory(module, viewProvider, interactorProvider, repositoryProvider);
  }
}
