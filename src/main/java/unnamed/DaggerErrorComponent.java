/*
 * Assembles the error screen's objects: a Builder collects the module and an app component,
 * initialize wraps each module factory in a DoubleCheck provider so the view, model and presenter
 * are each built once per component, and inject gives the activity its view and presenter through
 * a members injector that reads those same cached providers.
 */
package unnamed;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import com.welvalor.transfer.application.presentation.errormvp.ErrorActivity;
import com.welvalor.transfer.application.presentation.errormvp.mvp.ErrorView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DaggerErrorComponent implements ErrorComponent {
  private Provider<ErrorView> viewProvider;

  private Provider<ErrorModel> interactorProvider;

  private Provider<ErrorPresenter> presenterProvider;

  private MembersInjector<ErrorActivity> membersInjector;

  private DaggerErrorComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
     this.viewProvider = DoubleCheck.provider(ErrorViewFactory.create(builder.errorModule));
    this.interactorProvider = DoubleCheck.provider(ErrorInteractorFactory.create(builder.errorModule));
    // Takes the cached view and interactor providers, so those two must be assigned first; the
    // presenter then holds the very view instance that the activity receives.
    this.presenterProvider = DoubleCheck.provider(ErrorPresenterFactory.create(builder.errorModule, viewProvider, interactorProvider));
    this.membersInjector = ErrorActivityMembersInjector.create(viewProvider, presenterProvider);
  }
  
  @Override
  public void inject(ErrorActivity activity) {
    membersInjector.injectMembers(activity);
  }
  
  public static final class Builder {
    private ErrorModule errorModule;
  
    private AppComponent applicationComponent;
  
    private Builder() {  
    }
    
    public ErrorComponent build() {  
      // Either field left unset throws IllegalStateException naming the required class, so no
      // component is created without both.
      if (errorModule == null) {
        throw new IllegalStateException(ErrorModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerErrorComponent(this);
    }
    
    public Builder setErrorModule(ErrorModule errorModule) {  
      // checkNotNull throws NullPointerException on null, so the checks in build only catch a
      // setter that was never called.
      this.errorModule = Preconditions.checkNotNull(errorModule);
      return this;
    }
    
    public Builder setApplicationComponent(AppComponent applicationComponent) {  
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
