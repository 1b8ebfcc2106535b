/*
 * Wires SelectionMessageActivity from a SelectionMessageModule. The Builder takes the module and
 * an AppComponent, and build refuses to proceed unless both are present. initialize caches the
 * view and model providers through DoubleCheck and feeds them into a cached presenter provider.
 * inject passes the view and presenter into the activity through SelectionMessageActivityInjector.
 */
package unnamed;

import dagger.internal.DoubleCheck;

import com.welvalor.transfer.application.presentation.selectionmessagemvp.SelectionMessageActivity;
import com.welvalor.transfer.application.presentation.selectionmessagemvp.mvp.SelectionMessageView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DaggerSelectionMessageComponent implements SelectionMessageComponent {
  private Provider<SelectionMessageView> viewProvider;
  private Provider<SelectionMessageModel> modelProvider;
  private Provider<SelectionMessagePresenter> presenterProvider;
  private MembersInjector<SelectionMessageActivity> selectionMessageActivityMembersInjector;

  /**
   * Reached only through Builder.build after both null checks. The assert is active only under
   * -ea.
   */
  private DaggerSelectionMessageComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Assignment order is required: the presenter factory captures viewProvider and modelProvider,
   * so both must already be set. Because the injector shares the same cached view provider, the
   * activity and its presenter see one view object.
   */
  private void initialize(final Builder builder) {  
    this.viewProvider = DoubleCheck.provider(SelectionMessageViewFactory.create(builder.selectionMessageModule));
    this.modelProvider = DoubleCheck.provider(SelectionModelFactory.create(builder.selectionMessageModule));
    this.presenterProvider =
        DoubleCheck.provider(
            SelectionPresenterFactory.create(
                builder.selectionMessageModule, viewProvider, modelProvider));
    this.selectionMessageActivityMembersInjector =
        SelectionMessageActivityInjector.create(viewProvider, presenterProvider);
  }

  /**
   * Every call pulls from the same DoubleCheck providers, so repeated injection yields identical
   * view and presenter instances.
   */
  @Override
  public void inject(SelectionMessageActivity selectionMessageActivity) {
    selectionMessageActivityMembersInjector.injectMembers(selectionMessageActivity);
  }

  public static final class Builder {
    private SelectionMessageModule selectionMessageModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module check precedes the AppComponent check, so the first missing value decides which
     * class name appears in the IllegalStateException.
     */
    public SelectionMessageComponent build() {
      if (selectionMessageModule == null) {
        throw new IllegalStateException(SelectionMessageModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSelectionMessageComponent(this);
    }

    public Builder setModule(SelectionMessageModule selectionMessageModule) {
      // Preconditions.checkNotNull rejects a null module when it is set, not at build time.
      this.selectionMessageModule = dagger.internal.Preconditions.checkNotNull(selectionMessageModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
