/*
 * Supplies the error model by asking the module on each get and turning a null result into a
 * NullPointerException.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ErrorInteractorFactory implements Factory<ErrorModel> {
  private final ErrorModule module;

  public ErrorInteractorFactory(ErrorModule module) {  
    // Runs only with Java assertions enabled; otherwise a null module fails on the first get.
    assert module != null;
    this.module = module;
  }
  
  @Override
  public ErrorModel get() {  
    return Preconditions.checkNotNull(
        module.provideErrorModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ErrorModel> create(ErrorModule module) {  
    return new ErrorInteractorFactory(module);
  }
}
