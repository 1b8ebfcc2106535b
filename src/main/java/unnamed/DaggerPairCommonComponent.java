/*
 * Provides the pair-common screen's objects: the Builder must receive the module and an app
 * component before build, initialize caches the view, model and presenter through DoubleCheck so
 * each is made at most once per component, and inject hands the activity its view and presenter
 * through a members injector reading those providers. The presenter factory and the injector share
 * one view provider.
 */
package unnamed;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import com.welvalor.transfer.application.presentation.paircommonmvp.PairCommonActivity;
import com.welvalor.transfer.application.presentation.paircommonmvp.mvp.PairCommonView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DaggerPairCommonComponent implements PairCommonComponent {
  private Provider<PairCommonView> viewProvider;

  private Provider<PairCommonModel> interactorProvider;

  private Provider<PairCommonPresenter> presenterProvider;

  private MembersInjector<PairCommonActivity> membersInjector;

  private DaggerPairCommonComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // DoubleCheck keeps the first result, so the module's view method is called at most once for
    // this component.
    this.viewProvider = DoubleCheck.provider(PairCommonViewFactory.create(builder.pairCommonModule));
    this.interactorProvider = DoubleCheck.provider(PairCommonInteractorFactory.create(builder.pairCommonModule));
    // Depends on the two providers above being assigned already; the presenter is built from the
    // cached view and model on its first get.
    this.presenterProvider = DoubleCheck.provider(PairCommonPresenterFactory.create(builder.pairCommonModule, viewProvider, interactorProvider));
    this.membersInjector = PairCommonActivityMembersInjector.create(viewProvider, presenterProvider);
  }
  
  @Override
  public void inject(PairCommonActivity activity) {
    membersInjector.injectMembers(activity);
  }
  
  public static final class Builder {
    private PairCommonModule pairCommonModule;
  
    private AppComponent applicationComponent;
  
    private Builder() {  
    }
    
    public PairCommonComponent build() {  
      // Throws IllegalStateException with the module's canonical name when setPairCommonModule was
      // never called.
      if (pairCommonModule == null) {
        throw new IllegalStateException(PairCommonModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPairCommonComponent(this);
    }
    
    public Builder setPairCommonModule(PairCommonModule pairCommonModule) {  
      // Null is refused here with NullPointerException, so a null can never reach the field
      // through this setter.
      this.pairCommonModule = Preconditions.checkNotNull(pairCommonModule);
      return this;
    }
    
    public Builder setApplicationComponent(AppComponent applicationComponent) {  
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
