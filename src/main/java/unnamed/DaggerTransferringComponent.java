/*
 * Wires TransferringActivity from a TransferringModule. The Builder takes the module and an
 * AppComponent, and build rejects either one missing. initialize caches the view and interactor
 * providers with DoubleCheck and builds a cached presenter provider from them. inject places the
 * view and presenter into the activity through TransferringActivityInjector.
 */
package unnamed;

import dagger.internal.DoubleCheck;

import com.welvalor.transfer.application.presentation.trasferringmvp.TransferringActivity;
import com.welvalor.transfer.application.presentation.trasferringmvp.mvp.TransferringView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DaggerTransferringComponent implements TransferringComponent {
  private Provider<TransferringView> viewProvider;
  private Provider<TransferringModel> interactorProvider;
  private Provider<TransferringPresenter> presenterProvider;
  private MembersInjector<TransferringActivity> transferringActivityMembersInjector;

  /**
   * Instances exist only via Builder.build, after both null checks. The assert applies only with
   * assertions enabled.
   */
  private DaggerTransferringComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Both source providers must be set before the presenter factory is created. Unlike the
   * view-first order in the Builder, the presenter factory receives the interactor provider before
   * the view provider, so any change must keep that argument order.
   */
  private void initialize(final Builder builder) {  
    this.viewProvider = DoubleCheck.provider(TransferringViewFactory.create(builder.transferringModule));
    this.interactorProvider = DoubleCheck.provider(TransferringInteractorFactory.create(builder.transferringModule));
    this.presenterProvider =
        DoubleCheck.provider(
            TransferringPresenterFactory.create(
                builder.transferringModule, interactorProvider, viewProvider));
    this.transferringActivityMembersInjector =
        TransferringActivityInjector.create(viewProvider, presenterProvider);
  }

  /**
   * Repeated calls reuse the cached view and presenter from the shared DoubleCheck providers.
   */
  @Override
  public void inject(TransferringActivity transferringActivity) {
    transferringActivityMembersInjector.injectMembers(transferringActivity);
  }

  public static final class Builder {
    private TransferringModule transferringModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked before the AppComponent, so its name is reported when both are absent.
     */
    public TransferringComponent build() {
      if (transferringModule == null) {
        throw new IllegalStateException(TransferringModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTransferringComponent(this);
    }

    public Builder setModule(TransferringModule transferringModule) {
      // Preconditions.checkNotNull rejects a null module at the point it is set.
      this.transferringModule = dagger.internal.Preconditions.checkNotNull(transferringModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
