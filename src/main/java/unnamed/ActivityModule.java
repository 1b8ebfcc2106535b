/*
 * Dagger module that exposes the wrapped Activity as both Context and Activity, and binds each
 * presenter interface to its implementation class. Each presenter method receives an
 * implementation that Dagger builds through that class's own factory, and returns it unchanged as
 * the interface type, so injection sites ask only for the interface. No method has a scope
 * annotation, so every request is served anew by the implementation's provider.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import dagger.Provides;

@dagger.Module
public class ActivityModule {
    /**
     * One instance backs both the Context and the Activity bindings.
     */
    private Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    Context provideContext() {
        return activity;
    }

    @Provides
    Activity provideActivity() {
        return activity;
    }

    /**
     * Dagger keys a binding by its return type, not by the method name, so this method maps
     * LoginPresenter to LoginPresenterImpl.
     */
    @Provides
    LoginPresenter<LoginView2> provideLoginPresenter(LoginPresenterImpl<LoginView2> presenter) {
        return presenter;
    }

    @Provides
    ContentPresenter<ContentView> provideContentPresenter(ContentPresenterImpl<ContentView> presenter) {
        return presenter;
    }

    @Provides
    SelectModePresenter<SelectModeView> provideSettingsPresenter(SelectModePresenterImpl<SelectModeView> presenter) {
        return presenter;
    }

    @Provides
    InfoPresenter<InfoView> provideInfoPresenter(DeviceInfoPresenterImpl<InfoView> presenter) {
        return presenter;
    }

    @Provides
    AlertPresenter<AlertView> provideAlertPresenter(AlertPresenterImpl<AlertView> presenter) {
        return presenter;
    }

    @Provides
    SummaryWithPricePresenter<SummaryWithPriceView> provideReportPresenter(SummaryWithPricePresenterImpl<SummaryWithPriceView> presenter) {
        return presenter;
    }

    @Provides
    SummaryNoPricePresenter<SummaryNoPriceView> provideSummaryPresenter(SummaryNoPricePresenterImpl<SummaryNoPriceView> presenter) {
        return presenter;
    }

    @Provides
    MainPresenter<MainView> provideMainPresenter(MainPresenterImpl<MainView> presenter) {
        return presenter;
    }

    @Provides
    TestingPresenter<TestingView> provideTestPresenter(TestPresenterImpl<TestingView> presenter) {
        return presenter;
    }

    @Provides
    PairingCodePresenter<PairingCodeView> providePairingPresenter(PairingCodePresenterImpl<PairingCodeView> presenter) {
        return presenter;
    }

    @Provides
    LockPresenter<LockView> provideLockPresenter(LockPresenterImpl<LockView> presenter) {
        return presenter;
    }
}
