/*
 * Returns the module's pair-source view on each get, rejecting a null result with
 * NullPointerException.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welvalor.transfer.application.presentation.pairsourcemvp.mvp.PairSourceView;

public final class PairSourceViewFactory implements Factory<PairSourceView> {
  private final PairSourceModule module;

  public PairSourceViewFactory(PairSourceModule module) {  
    assert module != null;
    this.module = module;
  }
  
  @Override
  public PairSourceView get() {  
    // The module is asked again on each call; the component's DoubleCheck wrapper limits this to
    // one call per component.
    return Preconditions.checkNotNull(
        module.providePairSourceView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PairSourceView> create(PairSourceModule module) {  
    return new PairSourceViewFactory(module);
  }
}
