/*
 * Creates the instructions presenter by passing the module the view and model read from two
 * providers, and throws NullPointerException with a message if the module returns null.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welvalor.transfer.application.presentation.instructionsmvp.mvp.InstructionsView;

import javax.inject.Provider;

public final class InstructionsPresenterFactory implements Factory<InstructionsPresenter> {
  private final InstructionsModule module;

  private final Provider<InstructionsView> view;

  private final Provider<InstructionsModel> interactor;

  public InstructionsPresenterFactory(
      InstructionsModule module,
      Provider<InstructionsView> view,
      Provider<InstructionsModel> interactor) {  
    assert module != null;
    this.module = module;
    assert view != null;
    this.view = view;
    assert interactor != null;
    this.interactor = interactor;
  }
  
  @Override
  public InstructionsPresenter get() {  
    // view.get() is evaluated before interactor.get(); each call here asks the module again, and
    // only the DoubleCheck wrapper in the component makes the presenter a single instance.
    return Preconditions.checkNotNull(
        module.provideInstructionsPresenter(view.get(), interactor.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InstructionsPresenter> create(
      InstructionsModule module,
      Provider<InstructionsView> view,
      Provider<InstructionsModel> interactor) {  
    return new InstructionsPresenterFactory(module, view, interactor);
  }
}
