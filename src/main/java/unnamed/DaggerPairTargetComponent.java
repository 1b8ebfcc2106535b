/*
 * Sets up the pair-target screen: the Builder takes the module and an app component, initialize
 * builds DoubleCheck providers for the view, the PairTargetViewModel and the presenter, so each
 * exists at most once per component, and inject gives the activity its view and presenter through
 * a members injector fed by those providers. The presenter is made from the same cached view the
 * activity gets.
 */
package unnamed;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import com.welvalor.transfer.application.presentation.pairtargetmvp.PairTargetActivity;
import com.welvalor.transfer.application.presentation.pairtargetmvp.mvp.PairTargetView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DaggerPairTargetComponent implements PairTargetComponent {
  private Provider<PairTargetView> viewProvider;

  private Provider<PairTargetViewModel> interactorProvider;

  private Provider<PairTargetPresenter> presenterProvider;

  private MembersInjector<PairTargetActivity> membersInjector;

  private DaggerPairTargetComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.viewProvider = DoubleCheck.provider(PairTargetViewFactory.create(builder.pairTargetModule));
    this.interactorProvider = DoubleCheck.provider(PairTargetViewModelFactory.create(builder.pairTargetModule));
    // Must come after the view and model providers, which the presenter factory stores and calls
    // on its first get.
    this.presenterProvider = DoubleCheck.provider(PairTargetPresenterFactory.create(builder.pairTargetModule, viewProvider, interactorProvider));
    this.membersInjector = PairTargetActivityMembersInjector.create(viewProvider, presenterProvider);
  }
  
  @Override
  public void inject(PairTargetActivity activity) {
    // Repeated calls inject the same cached view and presenter into each activity passed in.
    membersInjector.injectMembers(activity);
  }
  
  public static final class Builder {
    private PairTargetModule pairTargetModule;
  
    private AppComponent applicationComponent;
  
    private Builder() {  
    }
    
    public PairTargetComponent build() {  
      // The module is checked before the app component; a missing one throws IllegalStateException
      // with its canonical name.
      if (pairTargetModule == null) {
        throw new IllegalStateException(PairTargetModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPairTargetComponent(this);
    }
    
    public Builder setPairTargetModule(PairTargetModule pairTargetModule) {  
      // checkNotNull turns a null argument into NullPointerException straight away.
      this.pairTargetModule = Preconditions.checkNotNull(pairTargetModule);
      return this;
    }
    
    public Builder setApplicationComponent(AppComponent applicationComponent) {  
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
