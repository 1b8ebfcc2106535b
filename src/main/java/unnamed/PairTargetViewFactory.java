package unnamed;

import com.welvalor.transfer.application.presentation.pairtargetmvp.mvp.PairTargetView;

/**
 * Supplies the pair-target view from the module; btz.a rejects a null result with the given
 * message.
 */
public final class PairTargetViewFactory implements btx<PairTargetView> {
  private final PairTargetModule module;

  @Override
  public PairTargetView get() {
    return providePairTargetView();
  }

  public PairTargetViewFactory(PairTargetModule module) {
    assert module != null;
    this.module = module;
  }

  public PairTargetView providePairTargetView() {
    return btz.a(
      module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static btx<PairTargetView> create(PairTargetModule module) {
    return new PairTargetViewFactory(module);
  }
}
