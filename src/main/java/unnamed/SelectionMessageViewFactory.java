package unnamed;

import com.welvalor.transfer.application.presentation.selectionmessagemvp.mvp.SelectionMessageView;

/**
 * Supplies the selection-message view from the module; a null result fails in btz.a with the given
 * message.
 */
public final class SelectionMessageViewFactory implements btx<SelectionMessageView> {
  private final SelectionMessageModule module;

  @Override
  public SelectionMessageView get() {
    return provideView();
  }

  public SelectionMessageViewFactory(SelectionMessageModule module) {
    assert module != null;
    this.module = module;
  }

  public SelectionMessageView provideView() {
    return btz.a(
      module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static btx<SelectionMessageView> create(SelectionMessageModule module) {
    return new SelectionMessageViewFactory(module);
  }
}
