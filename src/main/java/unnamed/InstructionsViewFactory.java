/*
 * Returns the module's instructions view on each get, turning a null result into a
 * NullPointerException.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welvalor.transfer.application.presentation.instructionsmvp.mvp.InstructionsView;

public final class InstructionsViewFactory implements Factory<InstructionsView> {
  private final InstructionsModule module;

  public InstructionsViewFactory(InstructionsModule module) {  
    assert module != null;
    this.module = module;
  }
  
  @Override
  public InstructionsView get() {  
    // The module is asked again on every call; caching comes only from the DoubleCheck wrapper the
    // component puts around this factory.
    return Preconditions.checkNotNull(
        module.provideInstructionsView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InstructionsView> create(InstructionsModule module) {  
    return new InstructionsViewFactory(module);
  }
}
