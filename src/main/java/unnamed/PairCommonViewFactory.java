/*
 * Returns the module's pair-common view on each get and throws NullPointerException when the
 * module returns null.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welvalor.transfer.application.presentation.paircommonmvp.mvp.PairCommonView;

public final class PairCommonViewFactory implements Factory<PairCommonView> {
  private final PairCommonModule module;

  public PairCommonViewFactory(PairCommonModule module) {  
    assert module != null;
    this.module = module;
  }
  
  @Override
  public PairCommonView get() {  
    // Not cached here; the component's DoubleCheck wrapper makes sure the module is asked only
    // once.
    return Preconditions.checkNotNull(
        module.providePairCommonView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PairCommonView> create(PairCommonModule module) {  
    return new PairCommonViewFactory(module);
  }
}
