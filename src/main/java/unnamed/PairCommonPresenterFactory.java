/*
 * Builds the pair-common presenter from the module, giving it the view and model read from two
 * providers; a null presenter becomes a NullPointerException with a message.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welvalor.transfer.application.presentation.paircommonmvp.mvp.PairCommonView;

import javax.inject.Provider;

public final class PairCommonPresenterFactory implements Factory<PairCommonPresenter> {
  private final PairCommonModule module;

  private final Provider<PairCommonView> view;

  private final Provider<PairCommonModel> interactor;

  public PairCommonPresenterFactory(
      PairCommonModule module,
      Provider<PairCommonView> view,
      Provider<PairCommonModel> interactor) {  
    assert module != null;
    this.module = module;
    assert view != null;
    this.view = view;
    assert interactor != null;
    this.interactor = interactor;
  }
  
  @Override
  public PairCommonPresenter get() {  
    // The view provider is read before the model provider; every call here reaches the module
    // again, and the component's DoubleCheck wrapper keeps just one presenter.
    return Preconditions.checkNotNull(
        module.providePairCommonPresenter(view.get(), interactor.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PairCommonPresenter> create(
      PairCommonModule module,
      Provider<PairCommonView> view,
      Provider<PairCommonModel> interactor) {  
    return new PairCommonPresenterFactory(module, view, interactor);
  }
}
