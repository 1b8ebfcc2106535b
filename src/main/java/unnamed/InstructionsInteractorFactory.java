/*
 * Obtains the instructions model from the module on each get and throws NullPointerException if
 * the module returns null.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InstructionsInteractorFactory implements Factory<InstructionsModel> {
  private final InstructionsModule module;

  public InstructionsInteractorFactory(InstructionsModule module) {  
    // Only checked with assertions enabled; a null module would otherwise fail when get calls it.
    assert module != null;
    this.module = module;
  }
  
  @Override
  public InstructionsModel get() {  
    return Preconditions.checkNotNull(
        module.provideInstructionsModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InstructionsModel> create(InstructionsModule module) {  
    return new InstructionsInteractorFactory(module);
  }
}
