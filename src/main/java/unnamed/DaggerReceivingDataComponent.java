/*
 * Builds the object graph for ReceivingDataActivity from a ReceivingDataModule. A Builder collects
 * the module and an AppComponent, and build checks that both are set. initialize wraps each module
 * factory in DoubleCheck, so the view, model, ViewAnimator and presenter are each created at most
 * once per component. The presenter factory is given the three other cached providers. inject then
 * hands the same cached view and presenter to the activity through ReceivingDataActivityInjector.
 */
package unnamed;

import dagger.internal.DoubleCheck;

import com.welvalor.transfer.application.presentation.receivingmvp.ReceivingDataActivity;
import com.welvalor.transfer.application.presentation.receivingmvp.mvp.ReceivingDataView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DaggerReceivingDataComponent implements ReceivingDataComponent {
  private Provider<ReceivingDataView> viewProvider;
  private Provider<ReceivingDataModel> interactorProvider;
  private Provider<ViewAnimator> repositoryProvider;
  private Provider<ReceivingDataPresenter> presenterProvider;
  private MembersInjector<ReceivingDataActivity> receivingDataActivityMembersInjector;

  /**
   * Private, so instances come only from Builder.build, which has already rejected a missing
   * module or AppComponent. The assert runs only when assertions are enabled.
   */
  private DaggerReceivingDataComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * The view, interactor and repository fields must be assigned before the presenter factory is
   * created, because it captures them; built earlier, it would hold nulls. The activity injector
   * receives the same DoubleCheck wrappers, so the view put into the activity is the instance the
   * presenter was built with.
   */
  private void initialize(final Builder builder) {  
    this.viewProvider = DoubleCheck.provider(ReceivingDataViewFactory.create(builder.receivingDataModule));
    this.interactorProvider = DoubleCheck.provider(InteractorFactory.create(builder.receivingDataModule));
    this.repositoryProvider = DoubleCheck.provider(RepositoryFactory.create(builder.receivingDataModule));
    this.presenterProvider =
        DoubleCheck.provider(
            ReceivingPresenterFactory.create(
                builder.receivingDataModule,
                viewProvider,
                interactorProvider,
                repositoryProvider));
    this.receivingDataActivityMembersInjector =
        ReceivingDataActivityInjector.create(viewProvider, presenterProvider);
  }

  /**
   * Each call reuses the cached view and presenter, so two activities injected from one component
   * share the same instances.
   */
  @Override
  public void inject(ReceivingDataActivity receivingDataActivity) {
    receivingDataActivityMembersInjector.injectMembers(receivingDataActivity);
  }

  public static final class Builder {
    private ReceivingDataModule receivingDataModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked first, so with neither value set the exception names
     * ReceivingDataModule. A missing AppComponent then fails with its canonical name.
     */
    public ReceivingDataComponent build() {
      if (receivingDataModule == null) {
        throw new IllegalStateException(ReceivingDataModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerReceivingDataComponent(this);
    }

    public Builder setModule(ReceivingDataModule receivingDataModule) {
      // Preconditions.checkNotNull rejects a null module at the point it is set.
      this.receivingDataModule = dagger.internal.Preconditions.checkNotNull(receivingDataModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
