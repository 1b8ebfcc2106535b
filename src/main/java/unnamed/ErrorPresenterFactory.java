/*
 * Builds the error presenter from the module, passing it the view and model taken from the two
 * providers; a null presenter from the module becomes a NullPointerException with the given
 * message.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welvalor.transfer.application.presentation.errormvp.mvp.ErrorView;

import javax.inject.Provider;

public final class ErrorPresenterFactory implements Factory<ErrorPresenter> {
  private final ErrorModule module;

  private final Provider<ErrorView> view;

  private final Provider<ErrorModel> interactor;

  public ErrorPresenterFactory(
      ErrorModule module,
      Provider<ErrorView> view,
      Provider<ErrorModel> interactor) {  
    assert module != null;
    this.module = module;
    assert view != null;
    this.view = view;
    assert interactor != null;
    this.interactor = interactor;
  }
  
  @Override
  public ErrorPresenter get() {  
    // Java evaluates the arguments left to right, so view.get() runs before interactor.get(); in
    // the component both are cached, so repeated calls pass the same view and model.
    return Preconditions.checkNotNull(
        module.provideErrorPresenter(view.get(), interactor.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ErrorPresenter> create(
      ErrorModule module,
      Provider<ErrorView> view,
      Provider<ErrorModel> interactor) {  
    return new ErrorPresenterFactory(module, view, interactor);
  }
}
