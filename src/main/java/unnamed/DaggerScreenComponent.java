package unnamed;

import com.fendevex.shindan.proCare.presentation.bookdevice.BookDeviceFragment;
import com.fendevex.shindan.proCare.presentation.cosmeticcondition.CosmeticConditionFragment;
import com.fendevex.shindan.proCare.presentation.deviceinfo.DeviceInfoFragment;
import com.fendevex.shindan.proCare.presentation.endsession.EndSessionFragment;
import com.fendevex.shindan.proCare.presentation.loading.LoadingFragment;
import com.fendevex.shindan.proCare.presentation.login.LoginFragment;
import com.fendevex.shindan.proCare.presentation.main.MainActivity;
import com.fendevex.shindan.proCare.presentation.pairingcode.PairingCodeFragment;
import com.fendevex.shindan.proCare.presentation.pairingloading.PairingLoadingFragment;
import com.fendevex.shindan.proCare.presentation.selectmode.SelectModeFragment;
import com.fendevex.shindan.proCare.presentation.summary.summaryNoPrice.SummaryNoPriceFragment;
import com.fendevex.shindan.proCare.presentation.summary.summaryWithPrice.SummaryWithPriceFragment;
import com.fendevex.shindan.proCare.presentation.testing.TestingFragment;
import com.fendevex.shindan.proCare.presentation.testssummary.TestsSummaryFragment;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerScreenComponent implements ScreenComponent {
  private Provider<MainPresenter<MainView>> mainPresenterProvider;

  private Provider<InfoPresenter<InfoView>> infoPresenterProvider;

  private Provider<LoginPresenter<LoginView2>> loginPresenterProvider;

  private Provider<PairingCodePresenter<PairingCodeView>> pairingCodePresenterProvider;

  private Provider<SelectModePresenter<SelectModeView>> selectModePresenterProvider;

  private Provider<SummaryNoPricePresenter<SummaryNoPriceView>> summaryNoPricePresenterProvider;

  private Provider<SummaryWithPricePresenter<SummaryWithPriceView>> summaryWithPricePresenterProvider;

  private Provider<ContentPresenter<ContentView>> contentPresenterProvider;

  private Provider<AlertPresenter<AlertView>> alertPresenterProvider;

  private Provider<TestingPresenter<TestingView>> testingPresenterProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<LoadingFragment> loadingFragmentMembersInjector;

  private MembersInjector<LoginFragment> loginFragmentMembersInjector;

  private MembersInjector<PairingCodeFragment> pairingCodeFragmentMembersInjector;

  private MembersInjector<SelectModeFragment> selectModeFragmentMembersInjector;

  private MembersInjector<SummaryNoPriceFragment> summaryNoPriceFragmentMembersInjector;

  private MembersInjector<SummaryWithPriceFragment> summaryWithPriceFragmentMembersInjector;

  private MembersInjector<EndSessionFragment> endSessionFragmentMembersInjector;

  private MembersInjector<PairingLoadingFragment> pairingLoadingFragmentMembersInjector;

  private MembersInjector<TestingFragment> testingFragmentMembersInjector;

  private MembersInjector<BookDeviceFragment> bookDeviceFragmentMembersInjector;

  private DaggerScreenComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Presenters are not cached: each injection gets a new one.
   */
  private void initialize(final Builder builder) {
    this.mainPresenterProvider = MainPresenterProvider.create(builder.activityModule,
        MainPresenterFactory.<MainView>create(MembersInjectors.<MainPresenterImpl<MainView>>noOp()));
    this.mainActivityMembersInjector = MainActivityMembersInjector.create(mainPresenterProvider);
    this.infoPresenterProvider = InfoPresenterProvider.create(builder.activityModule,
        DeviceInfoPresenterFactory.<InfoView>create(MembersInjectors.<DeviceInfoPresenterImpl<InfoView>>noOp()));
    this.loadingFragmentMembersInjector = LoadingFragmentMembersInjector.create(infoPresenterProvider);
    this.loginPresenterProvider = LoginPresenterProvider.create(builder.activityModule,
        LoginPresenterFactory.<LoginView2>create(MembersInjectors.<LoginPresenterImpl<LoginView2>>noOp()));
    this.loginFragmentMembersInjector = LoginFragmentMembersInjector.create(loginPresenterProvider);
    this.pairingCodePresenterProvider = PairingPresenterProvider.create(builder.activityModule,
        PairingCodePresenterFactory.<PairingCodeView>create(MembersInjectors.<PairingCodePresenterImpl<PairingCodeView>>noOp()));
    this.pairingCodeFragmentMembersInjector = PairingCodeFragmentInjector.create(pairingCodePresenterProvider);
    this.selectModePresenterProvider = ProvidesSelectModePresenterFactory.create(builder.activityModule,
        SelectModePresenterFactory.<SelectModeView>create(MembersInjectors.<SelectModePresenterImpl<SelectModeView>>noOp()));
    this.selectModeFragmentMembersInjector = SelectModeFragmentInjector.create(selectModePresenterProvider);
    this.summaryNoPricePresenterProvider = ProvidesSummaryNoPricePresenterFactory.create(builder.activityModule,
        SummaryNoPricePresenterFactory.<SummaryNoPriceView>create(MembersInjectors.<SummaryNoPricePresenterImpl<SummaryNoPriceView>>noOp()));
    this.summaryNoPriceFragmentMembersInjector = SummaryNoPriceFragmentInjector.create(summaryNoPricePresenterProvider);
    this.summaryWithPricePresenterProvider = ProvidesSummaryWithPricePresenterFactory.create(builder.activityModule,
        SummaryWithPricePresenterFactory.<SummaryWithPriceView>create(MembersInjectors.<SummaryWithPricePresenterImpl<SummaryWithPriceView>>noOp()));
    this.summaryWithPriceFragmentMembersInjector = SummaryWithPriceFragmentInjector.create(summaryWithPricePresenterProvider);
    this.endSessionFragmentMembersInjector = EndSessionMembersInjector.create(
        EndSessionPresenterFactory.<EndSessionView>create(MembersInjectors.<EndSessionPresenterImpl<EndSessionView>>noOp()));
    this.pairingLoadingFragmentMembersInjector = PairingLoadingFragmentInjector.create(
        BookDevicePresenterFactory.<BookDeviceView2>create(MembersInjectors.<BookDevicePresenterImpl2<BookDeviceView2>>noOp()));
    this.bookDeviceFragmentMembersInjector = BookDeviceFragment_MembersInjector.create(
        BookDevicePresenter_Factory.<BookDeviceView>create(MembersInjectors.<BookDevicePresenterImpl<BookDeviceView>>noOp()));
    this.contentPresenterProvider = ContentPresenterProvider.create(builder.activityModule,
        new Provider<ContentPresenterImpl<ContentView>>() {
          @Override
          public ContentPresenterImpl<ContentView> get() {
            return new ContentPresenterImpl<ContentView>();
          }
        });
    this.alertPresenterProvider = ProvidesPresenterFactory.create(builder.activityModule,
        new Provider<AlertPresenterImpl<AlertView>>() {
          @Override
          public AlertPresenterImpl<AlertView> get() {
            return new AlertPresenterImpl<AlertView>();
          }
        });
    this.testingPresenterProvider = ProvidesTestingPresenterFactory.create(builder.activityModule,
        new Provider<TestPresenterImpl<TestingView>>() {
          @Override
          public TestPresenterImpl<TestingView> get() {
            return new TestPresenterImpl<TestingView>();
          }
        });
    this.testingFragmentMembersInjector = TestingFragmentInjector.create(testingPresenterProvider);
  }

  @Override
  public void inject(MainActivity target) {
    mainActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(LoadingFragment target) {
    loadingFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(LoginFragment target) {
    loginFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PairingCodeFragment target) {
    pairingCodeFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(SelectModeFragment target) {
    selectModeFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(SummaryNoPriceFragment target) {
    summaryNoPriceFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(DeviceInfoFragment target) {
    Preconditions.checkNotNull(target).presenter = contentPresenterProvider.get();
  }

  @Override
  public void inject(CosmeticConditionFragment target) {
    Preconditions.checkNotNull(target).presenter = alertPresenterProvider.get();
  }

  @Override
  public void inject(EndSessionFragment target) {
    endSessionFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PairingLoadingFragment target) {
    pairingLoadingFragmentMembersInjector.injectMembers(target);
  }

  /** TestsSummaryFragment has no injected members. */
  @Override
  public void inject(TestsSummaryFragment target) {
    MembersInjectors.<TestsSummaryFragment>noOp().injectMembers(target);
  }

  @Override
  public void inject(TestingFragment target) {
    testingFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(SummaryWithPriceFragment target) {
    summaryWithPriceFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(BookDeviceFragment target) {
    bookDeviceFragmentMembersInjector.injectMembers(target);
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public ScreenComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerScreenComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
