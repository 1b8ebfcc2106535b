/*
 * Returns the module's selection-message view on every get and stores nothing, so any sharing
 * depends on an outer wrapper such as DoubleCheck.
 */
package unnamed;

import com.welvalor.transfer.application.presentation.selectionmessagemvp.mvp.SelectionMessageView;

/**
 * Supplies the selection-message view from the module; a null result fails in Preconditions.checkNotNull with the given
 * message.
 */
public final class SelectionMessageViewFactory implements dagger.internal.Factory<SelectionMessageView> {
  private final SelectionMessageModule module;

  @Override
  public SelectionMessageView get() {
    return provideView();
  }

  /**
   * When assertions are off, a null module is accepted here and fails on the first provideView.
   */
  public SelectionMessageViewFactory(SelectionMessageModule module) {
    assert module != null;
    this.module = module;
  }

  public SelectionMessageView provideView() {
    return dagger.internal.Preconditions.checkNotNull(
      module.provideSelectionMessageView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<SelectionMessageView> create(SelectionMessageModule module) {
    return new SelectionMessageViewFactory(module);
  }
}
