/*
 * Assembles the dependencies of TransferMainActivity from a TransferMainModule. A Builder gathers
 * the module and an AppComponent and validates both in build. initialize creates
 * DoubleCheck-cached providers for the view and the model, then a cached presenter provider that
 * takes both. inject stores the view and presenter in the activity through
 * TransferMainActivityInjector.
 */
package unnamed;

import dagger.internal.DoubleCheck;

import com.welvalor.transfer.application.presentation.transfermaimvp.TransferMainActivity;
import com.welvalor.transfer.application.presentation.transfermaimvp.mvp.TransferMainView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DaggerTransferMainComponent implements TransferMainComponent {
  private Provider<TransferMainView> viewProvider;
  private Provider<TransferMainModel> repositoryProvider;
  private Provider<TransferMainPresenter> presenterProvider;
  private MembersInjector<TransferMainActivity> transferMainActivityMembersInjector;

  /**
   * Only Builder.build calls this, after both null checks. The assert has effect only when
   * assertions are enabled.
   */
  private DaggerTransferMainComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * The presenter factory reads viewProvider and repositoryProvider when it is created, so these
   * two fields must be set first. The injector gets the same cached view provider, so the activity
   * and the presenter hold one view.
   */
  private void initialize(final Builder builder) {  
    this.viewProvider = DoubleCheck.provider(TransferMainViewFactory.create(builder.transferMainModule));
    this.repositoryProvider = DoubleCheck.provider(TransferRepositoryFactory.create(builder.transferMainModule));
    this.presenterProvider =
        DoubleCheck.provider(
            TransferPresenterFactory.create(
                builder.transferMainModule, viewProvider, repositoryProvider));
    this.transferMainActivityMembersInjector =
        TransferMainActivityInjector.create(viewProvider, presenterProvider);
  }

  /**
   * The same DoubleCheck providers serve every call, so injecting twice returns the same view and
   * presenter.
   */
  @Override
  public void inject(TransferMainActivity transferMainActivity) {
    transferMainActivityMembersInjector.injectMembers(transferMainActivity);
  }

  public static final class Builder {
    private TransferMainModule transferMainModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * With both values missing, the module check runs first and its class name appears in the
     * message.
     */
    public TransferMainComponent build() {
      if (transferMainModule == null) {
        throw new IllegalStateException(TransferMainModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTransferMainComponent(this);
    }

    public Builder setModule(TransferMainModule transferMainModule) {
      // Preconditions.checkNotNull rejects a null module at the point it is set.
      this.transferMainModule = dagger.internal.Preconditions.checkNotNull(transferMainModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
