/*
 * Sets the view and presenter fields of a SelectionMessageActivity from two providers.
 * injectMembers forwards to injectActivity, which fails fast on a null activity.
 */
package unnamed;

import com.welvalor.transfer.application.presentation.selectionmessagemvp.SelectionMessageActivity;
import com.welvalor.transfer.application.presentation.selectionmessagemvp.mvp.SelectionMessageView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectionMessageActivityInjector implements MembersInjector<SelectionMessageActivity> {
  private final Provider<SelectionMessageView> viewProvider;
  private final Provider<SelectionMessagePresenter> presenterProvider;

  @Override
  public void injectMembers(SelectionMessageActivity instance) {
    injectActivity(instance);
  }

  /**
   * The asserts reject null providers only when assertions are enabled. Without them the failure
   * moves to the first injection.
   */
  public SelectionMessageActivityInjector(
      Provider<SelectionMessageView> viewProvider,
      Provider<SelectionMessagePresenter> presenterProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SelectionMessageActivity> create(
      Provider<SelectionMessageView> viewProvider,
      Provider<SelectionMessagePresenter> presenterProvider) {
    return new SelectionMessageActivityInjector(viewProvider, presenterProvider);
  }

  /**
   * The null check comes before both provider reads, so a null activity never causes a view or
   * presenter to be created.
   */
  public void injectActivity(SelectionMessageActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The view is read first. Under the component's cached providers, the presenter returned next
    // was built with this same view.
    instance.view = viewProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
