/*
 * Wires the instructions screen: the Builder gathers the module and an app component, initialize
 * builds DoubleCheck-cached providers for the view, the model and the presenter, and inject passes
 * the activity to a members injector that fills its view and presenter fields from those
 * providers. Because of the caching, each object comes from the module at most once per component.
 */
package unnamed;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import com.welvalor.transfer.application.presentation.instructionsmvp.InstructionsActivity;
import com.welvalor.transfer.application.presentation.instructionsmvp.mvp.InstructionsView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DaggerInstructionsComponent implements InstructionsComponent {
  private Provider<InstructionsView> viewProvider;

  private Provider<InstructionsModel> interactorProvider;

  private Provider<InstructionsPresenter> presenterProvider;

  private MembersInjector<InstructionsActivity> membersInjector;

  private DaggerInstructionsComponent(Builder builder) {  
    // Java asserts only run when assertions are enabled; here builder is always non-null, since
    // the private constructor is reached only from build with this.
    assert builder != null;
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.viewProvider = DoubleCheck.provider(InstructionsViewFactory.create(builder.instructionsModule));
    this.interactorProvider = DoubleCheck.provider(InstructionsInteractorFactory.create(builder.instructionsModule));
    // Receives the cached providers assigned just above; moving this line before them would pass
    // nulls into the factory.
    this.presenterProvider = DoubleCheck.provider(InstructionsPresenterFactory.create(builder.instructionsModule, viewProvider, interactorProvider));
    this.membersInjector = InstructionsActivityMembersInjector.create(viewProvider, presenterProvider);
  }
  
  @Override
  public void inject(InstructionsActivity activity) {
    // Every call injects the same cached view and presenter, so two activities injected from one
    // component share those objects.
    membersInjector.injectMembers(activity);
  }
  
  public static final class Builder {
    private InstructionsModule instructionsModule;
  
    private AppComponent applicationComponent;
  
    private Builder() {  
    }
    
    public InstructionsComponent build() {  
      // A missing module or app component stops the build with IllegalStateException carrying the
      // class's canonical name.
      if (instructionsModule == null) {
        throw new IllegalStateException(InstructionsModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerInstructionsComponent(this);
    }
    
    public Builder setInstructionsModule(InstructionsModule instructionsModule) {  
      this.instructionsModule = Preconditions.checkNotNull(instructionsModule);
      return this;
    }
    
    public Builder setApplicationComponent(AppComponent applicationComponent) {  
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
