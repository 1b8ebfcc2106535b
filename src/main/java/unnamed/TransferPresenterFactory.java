/*
 * Creates a TransferMainPresenter by calling TransferMainModule with a view and a
 * TransferMainModel obtained from providers on each get. Nothing is remembered between calls, so
 * repeated gets produce repeated module calls unless an outer cache intervenes.
 */
package unnamed;

import com.welvalor.transfer.application.presentation.transfermaimvp.mvp.TransferMainView;

import javax.inject.Provider;

public final class TransferPresenterFactory implements dagger.internal.Factory<TransferMainPresenter> {
  private final TransferMainModule module;
  private final Provider<TransferMainView> viewProvider;
  private final Provider<TransferMainModel> repositoryProvider;

  @Override
  public TransferMainPresenter get() {
    return providePresenter();
  }

  /**
   * With assertions disabled, these checks are skipped and a null provider fails only at the first
   * get.
   */
  public TransferPresenterFactory(
      TransferMainModule module,
      Provider<TransferMainView> viewProvider,
      Provider<TransferMainModel> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * The view is read before the model. An exception from either provider prevents the module call.
   */
  public TransferMainPresenter providePresenter() {
    // A null presenter from the module fails in Preconditions.checkNotNull rather than being injected.
    return dagger.internal.Preconditions.checkNotNull(
      module.providePresenter(viewProvider.get(), repositoryProvider.get()),
      "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * DaggerTransferMainComponent wraps the returned factory in DoubleCheck.
   */
  public static dagger.internal.Factory<TransferMainPresenter> create(
      TransferMainModule module,
      Provider<TransferMainView> viewProvider,
      Provider<TransferMainModel> repositoryProvider) {
    return new TransferPresenterFactory(module, viewProvider, repositoryProvider);
  }
}
