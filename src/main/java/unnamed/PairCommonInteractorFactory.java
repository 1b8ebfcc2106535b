/*
 * Obtains the pair-common model from the module on each get and throws NullPointerException if it
 * comes back null.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PairCommonInteractorFactory implements Factory<PairCommonModel> {
  private final PairCommonModule module;

  public PairCommonInteractorFactory(PairCommonModule module) {  
    // Effective only with assertions enabled; otherwise a null module fails when get calls it.
    assert module != null;
    this.module = module;
  }
  
  @Override
  public PairCommonModel get() {  
    return Preconditions.checkNotNull(
        module.providePairCommonModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PairCommonModel> create(PairCommonModule module) {  
    return new PairCommonInteractorFactory(module);
  }
}
