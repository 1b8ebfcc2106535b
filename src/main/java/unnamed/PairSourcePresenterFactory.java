/*
 * Makes the pair-source presenter by passing the module the view and model from two providers, and
 * throws NullPointerException with a message if the result is null.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welvalor.transfer.application.presentation.pairsourcemvp.mvp.PairSourceView;

import javax.inject.Provider;

public final class PairSourcePresenterFactory implements Factory<PairSourcePresenter> {
  private final PairSourceModule module;

  private final Provider<PairSourceView> view;

  private final Provider<PairSourceModel> interactor;

  public PairSourcePresenterFactory(
      PairSourceModule module,
      Provider<PairSourceView> view,
      Provider<PairSourceModel> interactor) {  
    assert module != null;
    this.module = module;
    assert view != null;
    this.view = view;
    assert interactor != null;
    this.interactor = interactor;
  }
  
  @Override
  public PairSourcePresenter get() {  
    // view.get() runs before interactor.get(); this factory itself does not cache, so
    // single-instance behaviour comes from the component's DoubleCheck wrapper.
    return Preconditions.checkNotNull(
        module.providePairSourcePresenter(view.get(), interactor.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PairSourcePresenter> create(
      PairSourceModule module,
      Provider<PairSourceView> view,
      Provider<PairSourceModel> interactor) {  
    return new PairSourcePresenterFactory(module, view, interactor);
  }
}
