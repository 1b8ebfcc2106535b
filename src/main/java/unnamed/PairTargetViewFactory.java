/*
 * Keeps no cache: each get goes through providePairTargetView and calls the module again, so any
 * single-instance behavior has to come from a wrapper around this factory.
 */
package unnamed;

import com.welvalor.transfer.application.presentation.pairtargetmvp.mvp.PairTargetView;

/**
 * Supplies the pair-target view from the module; Preconditions.checkNotNull rejects a null result with the given
 * message.
 */
public final class PairTargetViewFactory implements dagger.internal.Factory<PairTargetView> {
  private final PairTargetModule module;

  @Override
  public PairTargetView get() {
    return providePairTargetView();
  }

  /**
   * Without -ea the assert is skipped, and a null module fails only on the first get, with a
   * NullPointerException.
   */
  public PairTargetViewFactory(PairTargetModule module) {
    assert module != null;
    this.module = module;
  }

  public PairTargetView providePairTargetView() {
    return dagger.internal.Preconditions.checkNotNull(
      module.providePairTargetView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<PairTargetView> create(PairTargetModule module) {
    return new PairTargetViewFactory(module);
  }
}
