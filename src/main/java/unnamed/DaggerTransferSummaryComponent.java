/*
 * Builds the TransferSummaryActivity graph from a TransferSummaryModule. The Builder requires both
 * the module and an AppComponent before build succeeds. initialize makes DoubleCheck-cached
 * providers for the view, the TransferSummaryModel and the AnimationHelper, then a cached
 * presenter provider built from all three. inject sets the view and presenter on the activity
 * through TransferSummaryActivityInjector, reusing the cached instances.
 */
package unnamed;

import dagger.internal.DoubleCheck;

import com.welvalor.transfer.application.presentation.transfersummarymvp.TransferSummaryActivity;
import com.welvalor.transfer.application.presentation.transfersummarymvp.mvp.TransferSummaryView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DaggerTransferSummaryComponent implements TransferSummaryComponent {
  private Provider<TransferSummaryView> viewProvider;
  private Provider<TransferSummaryModel> interactorProvider;
  private Provider<AnimationHelper> repositoryProvider;
  private Provider<TransferSummaryPresenter> presenterProvider;
  private MembersInjector<TransferSummaryActivity> transferSummaryActivityMembersInjector;

  /**
   * Private, so construction goes only through Builder.build, which has already validated both
   * inputs. The assert is checked only under -ea.
   */
  private DaggerTransferSummaryComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * The view, interactor and repository providers are set before the presenter factory captures
   * them; reordering would pass nulls into it. The activity injector shares the cached view
   * provider, so the activity and the presenter hold one view instance.
   */
  private void initialize(final Builder builder) {  
    this.viewProvider = DoubleCheck.provider(TransferSummaryViewFactory.create(builder.summaryModule));
    this.interactorProvider = DoubleCheck.provider(SummaryInteractorFactory.create(builder.summaryModule));
    this.repositoryProvider = DoubleCheck.provider(SummaryRepositoryFactory.create(builder.summaryModule));
    this.presenterProvider =
        DoubleCheck.provider(
            SummaryPresenterFactory.create(
                builder.summaryModule, viewProvider, interactorProvider, repositoryProvider));
    this.transferSummaryActivityMembersInjector =
        TransferSummaryActivityInjector.create(viewProvider, presenterProvider);
  }

  /**
   * Because every provider here is DoubleCheck-wrapped, every injection from this component hands
   * out the same view and presenter.
   */
  @Override
  public void inject(TransferSummaryActivity transferSummaryActivity) {
    transferSummaryActivityMembersInjector.injectMembers(transferSummaryActivity);
  }

  public static final class Builder {
    private TransferSummaryModule summaryModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is validated before the AppComponent, so the first missing one is reported.
     */
    public TransferSummaryComponent build() {
      if (summaryModule == null) {
        throw new IllegalStateException(TransferSummaryModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTransferSummaryComponent(this);
    }

    public Builder setModule(TransferSummaryModule summaryModule) {
      // Preconditions.checkNotNull rejects a null module when it is set.
      this.summaryModule = dagger.internal.Preconditions.checkNotNull(summaryModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
