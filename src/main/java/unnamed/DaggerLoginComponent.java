/*
 * Builds the login screen's graph: the Builder holds the module and an app component, initialize
 * turns the module's view, model and presenter factories into DoubleCheck providers that create
 * each value once, and inject fills the activity through a members injector built on those
 * providers. The presenter factory reads the same view provider the injector uses, so both sides
 * see one view.
 */
package unnamed;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import com.welvalor.transfer.application.presentation.loginmvp.LoginActivity;
import com.welvalor.transfer.application.presentation.loginmvp.mvp.LoginView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DaggerLoginComponent implements LoginComponent {
  private Provider<LoginView> viewProvider;

  private Provider<LoginModel> interactorProvider;

  private Provider<LoginPresenter2> presenterProvider;

  private MembersInjector<LoginActivity> membersInjector;

  private DaggerLoginComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.viewProvider = DoubleCheck.provider(LoginViewFactory.create(builder.loginModule));
    this.interactorProvider = DoubleCheck.provider(LoginInteractorFactory.create(builder.loginModule));
    // Order matters: viewProvider and interactorProvider must already be set, because the
    // presenter factory keeps and later calls them.
    this.presenterProvider = DoubleCheck.provider(LoginPresenterFactory2.create(builder.loginModule, viewProvider, interactorProvider));
    this.membersInjector = LoginActivityMembersInjector.create(viewProvider, presenterProvider);
  }
  
  @Override
  public void inject(LoginActivity activity) {
    membersInjector.injectMembers(activity);
  }
  
  public static final class Builder {
    private LoginModule loginModule;
  
    private AppComponent applicationComponent;
  
    private Builder() {  
    }
    
    public LoginComponent build() {  
      // Checked in this order, so with both values missing the message names the module first.
      if (loginModule == null) {
        throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginComponent(this);
    }
    
    public Builder setLoginModule(LoginModule loginModule) {  
      // Returns this so setters can be chained before build, for example
      // builder().setLoginModule(m).setApplicationComponent(c).build().
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }
    
    public Builder setApplicationComponent(AppComponent applicationComponent) {  
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
