/*
 * Creates the pair-source screen's graph: the Builder collects the module and an app component,
 * initialize wraps the module's view, model and presenter factories in DoubleCheck so each value
 * is built once per component, and inject lets a members injector set the activity's view and
 * presenter from those providers. Since the presenter factory is given the same cached view
 * provider, presenter and activity share one view.
 */
package unnamed;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import com.welvalor.transfer.application.presentation.pairsourcemvp.PairSourceActivity;
import com.welvalor.transfer.application.presentation.pairsourcemvp.mvp.PairSourceView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DaggerPairSourceComponent implements PairSourceComponent {
  private Provider<PairSourceView> viewProvider;

  private Provider<PairSourceModel> interactorProvider;

  private Provider<PairSourcePresenter> presenterProvider;

  private MembersInjector<PairSourceActivity> membersInjector;

  private DaggerPairSourceComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.viewProvider = DoubleCheck.provider(PairSourceViewFactory.create(builder.pairSourceModule));
    // Cached like the view; the model is requested from the module only when the presenter is
    // first built.
    this.interactorProvider = DoubleCheck.provider(PairSourceInteractorFactory.create(builder.pairSourceModule));
    // Needs both providers above already set; swapping these lines would hand null providers to
    // the factory.
    this.presenterProvider = DoubleCheck.provider(PairSourcePresenterFactory.create(builder.pairSourceModule, viewProvider, interactorProvider));
    this.membersInjector = PairSourceActivityMembersInjector.create(viewProvider, presenterProvider);
  }
  
  @Override
  public void inject(PairSourceActivity activity) {
    membersInjector.injectMembers(activity);
  }
  
  public static final class Builder {
    private PairSourceModule pairSourceModule;
  
    private AppComponent applicationComponent;
  
    private Builder() {  
    }
    
    public PairSourceComponent build() {  
      // build fails fast with IllegalStateException if the module was not supplied, then checks
      // the app component.
      if (pairSourceModule == null) {
        throw new IllegalStateException(PairSourceModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPairSourceComponent(this);
    }
    
    public Builder setPairSourceModule(PairSourceModule pairSourceModule) {  
      // Rejects null at once via checkNotNull, so a null argument fails here rather than in build.
      this.pairSourceModule = Preconditions.checkNotNull(pairSourceModule);
      return this;
    }
    
    public Builder setApplicationComponent(AppComponent applicationComponent) {  
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
