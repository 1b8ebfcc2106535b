/*
 * Asks the module for the error view on every get, rejecting a null result with a
 * NullPointerException.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welvalor.transfer.application.presentation.errormvp.mvp.ErrorView;

public final class ErrorViewFactory implements Factory<ErrorView> {
  private final ErrorModule module;

  public ErrorViewFactory(ErrorModule module) {  
    assert module != null;
    this.module = module;
  }
  
  @Override
  public ErrorView get() {  
    // Not cached here; the component wraps this factory in DoubleCheck so the module is asked only
    // once.
    return Preconditions.checkNotNull(
        module.provideErrorView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ErrorView> create(ErrorModule module) {  
    return new ErrorViewFactory(module);
  }
}
