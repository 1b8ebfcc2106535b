/*
 * Produces a PairTargetPresenter by passing PairTargetModule a view and a view model taken from
 * two providers. Nothing is cached here: each get goes through providePresenter, reads both
 * providers again and asks the module for a new result.
 */
package unnamed;

import com.welvalor.transfer.application.presentation.pairtargetmvp.mvp.PairTargetView;

import javax.inject.Provider;

public final class PairTargetPresenterFactory implements dagger.internal.Factory<PairTargetPresenter> {
  private final PairTargetModule module;
  private final Provider<PairTargetView> viewProvider;
  private final Provider<PairTargetViewModel> viewModelProvider;

  @Override
  public PairTargetPresenter get() {
    return providePresenter();
  }

  /**
   * The asserts run only with -ea; otherwise a null argument surfaces later, as a
   * NullPointerException on the first get.
   */
  public PairTargetPresenterFactory(
      PairTargetModule module,
      Provider<PairTargetView> viewProvider,
      Provider<PairTargetViewModel> viewModelProvider) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the view is read before the view model. An
   * exception from either provider means the module is never called.
   */
  public PairTargetPresenter providePresenter() {
    return dagger.internal.Preconditions.checkNotNull(
      module.providePairTargetPresenter(viewProvider.get(), viewModelProvider.get()),
      "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<PairTargetPresenter> create(
      PairTargetModule module,
      Provider<PairTargetView> viewProvider,
      Provider<PairTargetViewModel> viewModelProvider) {
    return new PairTargetPresenterFactory(module, viewProvider, viewModelProvider);
  }
}
