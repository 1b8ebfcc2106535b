/*
 * Fills an instructions activity's view and presenter fields from two providers; a null activity
 * is rejected with NullPointerException before any field is set.
 */
package unnamed;

import com.welvalor.transfer.application.presentation.instructionsmvp.InstructionsActivity;
import com.welvalor.transfer.application.presentation.instructionsmvp.mvp.InstructionsView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InstructionsActivityMembersInjector implements MembersInjector<InstructionsActivity> {
  private final Provider<InstructionsView> viewProvider;

  private final Provider<InstructionsPresenter> presenterProvider;

  public InstructionsActivityMembersInjector(
      Provider<InstructionsView> viewProvider,
      Provider<InstructionsPresenter> presenterProvider) {  
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }
  
  @Override
  public void injectMembers(InstructionsActivity instance) {  
    // Checked first so that no provider is called for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The view is set before the presenter; when built by the component, the presenter is made
    // from the same cached view, so both fields refer to one view object.
    instance.view = viewProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<InstructionsActivity> create(
      Provider<InstructionsView> viewProvider,
      Provider<InstructionsPresenter> presenterProvider) {  
    return new InstructionsActivityMembersInjector(viewProvider, presenterProvider);
  }
}
