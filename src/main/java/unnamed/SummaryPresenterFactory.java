/*
 * Creates a TransferSummaryPresenter from TransferSummaryModule, fed by a view, a
 * TransferSummaryModel and an AnimationHelper read from three providers. Every get repeats all
 * three reads and the module call, so any single-instance behavior comes from the DoubleCheck
 * wrapper applied by DaggerTransferSummaryComponent.
 */
package unnamed;

import com.welvalor.transfer.application.presentation.transfersummarymvp.mvp.TransferSummaryView;

import javax.inject.Provider;

public final class SummaryPresenterFactory implements dagger.internal.Factory<TransferSummaryPresenter> {
  private final TransferSummaryModule module;
  private final Provider<TransferSummaryView> viewProvider;
  private final Provider<TransferSummaryModel> interactorProvider;
  private final Provider<AnimationHelper> repositoryProvider;

  @Override
  public TransferSummaryPresenter get() {
    return providePresenter();
  }

  /**
   * Every assert runs only under -ea. Without assertions a null provider is stored as given, and
   * the call fails in providePresenter.
   */
  public SummaryPresenterFactory(
      TransferSummaryModule module,
      Provider<TransferSummaryView> viewProvider,
      Provider<TransferSummaryModel> interactorProvider,
      Provider<AnimationHelper> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public TransferSummaryPresenter providePresenter() {
    // The providers are read in argument order before the module call; a null presenter fails in
    // Preconditions.checkNotNull with the given message.
    return dagger.internal.Preconditions.checkNotNull(
      module.providePresenter(viewProvider.get(), interactorProvider.get(), repositoryProvider.get()),
      "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the factory typed as dagger.internal.Factory, so the component can wrap it in
   * DoubleCheck.provider for caching.
   */
  public static dagger.internal.Factory<TransferSummaryPresenter> create(
      TransferSummaryModule module,
      Provider<TransferSummaryView> viewProvider,
      Provider<TransferSummaryModel> interactorProvider,
      Provider<AnimationHelper> repositoryProvider) {
    return new SummaryPresenterFactory(module, viewProvider, interactorProvider, repositoryProvider);
  }
}
