/*
 * Gets the pair-source model from the module on each get and turns a null result into a
 * NullPointerException.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PairSourceInteractorFactory implements Factory<PairSourceModel> {
  private final PairSourceModule module;

  public PairSourceInteractorFactory(PairSourceModule module) {  
    // Only checked with assertions enabled; a null module otherwise fails on the first get.
    assert module != null;
    this.module = module;
  }
  
  @Override
  public PairSourceModel get() {  
    return Preconditions.checkNotNull(
        module.providePairSourceModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PairSourceModel> create(PairSourceModule module) {  
    return new PairSourceInteractorFactory(module);
  }
}
