/*
 * Main-screen presenter that turns the workflow service's stream of interactions into screen
 * changes. startWorkflow subscribes to that stream and starts the service, and each interaction is
 * delivered on the main thread. There a screen id selects a fragment to show or another action,
 * and an error code selects a message. Both paths act on the attached MainView, cast from the
 * inherited getView(), and interactions that arrive while no view is attached are dropped.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.fendevex.shindan.R;
import com.fendevex.shindan.proCare.presentation.bookdevice.BookDeviceFragment;
import com.fendevex.shindan.proCare.presentation.cosmeticcondition.CosmeticConditionFragment;
import com.fendevex.shindan.proCare.presentation.deviceinfo.DeviceInfoFragment;
import com.fendevex.shindan.proCare.presentation.endsession.EndSessionFragment;
import com.fendevex.shindan.proCare.presentation.error.ErrorFragment;
import com.fendevex.shindan.proCare.presentation.loading.LoadingFragment;
import com.fendevex.shindan.proCare.presentation.login.LoginFragment;
import com.fendevex.shindan.proCare.presentation.pairingcode.PairingCodeFragment;
import com.fendevex.shindan.proCare.presentation.pairingloading.PairingLoadingFragment;
import com.fendevex.shindan.proCare.presentation.selectmode.SelectModeFragment;
import com.fendevex.shindan.proCare.presentation.splash.SplashFragment;
import com.fendevex.shindan.proCare.presentation.summary.summaryNoPrice.SummaryNoPriceFragment;
import com.fendevex.shindan.proCare.presentation.summary.summaryWithPrice.SummaryWithPriceFragment;
import com.fendevex.shindan.proCare.presentation.testing.TestingFragment;
import com.fendevex.shindan.proCare.presentation.testssummary.TestsSummaryFragment;
import com.dordefen.bonsai.Bonsai;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainPresenterImpl<V extends MainView> extends BasePresenter<V> implements MainPresenter<V> {

    private static final String TAG = MainPresenterImpl.class.getSimpleName();

    @Inject
    public MainPresenterImpl() {
    }

    /**
     * Loading is shown only when a view is attached, but the subscription below is made either
     * way.
     */
    @Override
    public void startWorkflow() {

        if (isViewAttached()) {
            ((MainView) getView()).showLoading();
        }

        Observable<Interaction> observable = AppServices.getInstance().getWorkflowService().getInteractions();
        Subscriber<Interaction> subscriber = new Subscriber<Interaction>() {
            @Override
            public void onCompleted() {
            }

            // Under the Rx contract nothing more reaches this subscriber after onError;
            // e.getMessage() can be null.
            @Override
            public void onError(Throwable e) {
                showMessage(e.getMessage());
            }

            // RxJava 1 calls onStart from subscribe(), before any item is delivered, so the
            // service starts only once this subscriber is registered, on the thread that called
            // startWorkflow.
            @Override
            public void onStart() {
                super.onStart();

                AppServices.getInstance().getWorkflowService().start();
            }

            @Override
            public void onNext(Interaction interaction) {
                // Runs on the main thread because of the observeOn below.
                dispatch(interaction);
            }

            // An interaction that arrives while the view is detached is dropped, not queued. A
            // screen id takes precedence over an error: an interaction carrying both goes to
            // handleInteraction, and one carrying neither is ignored.
            public void dispatch(Interaction interaction) {

                if (isViewAttached() ) {
                    if (interaction != null && interaction.getScreenId() != null) {
                        handleInteraction(interaction);
                    } else if (interaction != null && interaction.getError() != null) {
                        handleWorkflowError(interaction.getError());
                    }
                }
            }
        };

        // Subscription work runs on the computation pool, while onNext and onError are moved to
        // the Android main thread, where view and fragment calls must run.
        observable
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Maps a workflow error to a string resource and shows it through the view; a null code or
     * category shows nothing. Example: AUTHENTICATION_EXPIRED in the AUTHENTICATION category
     * selects toast_err_auth_expired, and then setSize(1, that id) runs.
     */
    private void handleWorkflowError(ErrorCode errorCode) {

        // Stays null when no message applies, and the null skips the view call at the end.
        Integer errorTextId = null;

        // Switching on a null enum throws NullPointerException, so the category is checked first.
        if (errorCode != null && errorCode.category != null) {
            //different error depending on the category
            switch (errorCode.category) {
                case AUTHENTICATION:
                    switch (errorCode) {
                        case AUTHENTICATION_INVALID:
                            errorTextId = R.string.toast_err_auth_invalid;
                            break;
                        case AUTHENTICATION_EXPIRED:
                            errorTextId = R.string.toast_err_auth_expired;
                            break;
                        case AUTHENTICATION_FEATURES:
                            errorTextId = R.string.toast_err_auth_feature_unavailable;
                            break;
                        case AUTHENTICATION_MAX_ATTEMPTS:
                            errorTextId = R.string.toast_err_auth_max_attempts;
                            break;
                        case AUTHENTICATION_GENERAL:
                            errorTextId = R.string.toast_err_auth_general;
                            break;
                        // An AUTHENTICATION code without its own case gets no message, only a log
                        // line.
                        default:
                            Bonsai.d(TAG, "unknown error of type AUTHENTICATION, error = " + errorCode.toString());
                            break;
                    }

                    break;
                // Every NETWORK code gets the same connection-lost message.
                case NETWORK:
                    errorTextId = R.string.error_network_connection_lost;
                    break;
                case GENERAL:

                    // LOADING shows the loading indicator again without a message; other GENERAL
                    // codes do nothing in this inner switch.
                    switch (errorCode) {
                        case LOADING:

                            //keep the loading going...
                            ((MainView) getView()).showLoading();

                    }

                    //falls through to the category log below
                default:
                    Bonsai.d(TAG, "handleWorkflowError: unknown category = " + errorCode.category);
                    break;
            }

        }

        if (errorTextId != null) {
            ((MainView) getView()).setSize(1, errorTextId);
        }
    }

    /**
     * Handle a new workflow interaction input from the service.
     *
     * @param interaction The received interaction.
     */
    public void handleInteraction(Interaction interaction) {
        // Repeats the null checks that dispatch already made, so a direct caller passing a null
        // interaction or screen id gets a log line instead of an exception.
        if (interaction != null) {
            if (interaction.getScreenId() != null) {
                // Each fragment case builds a new fragment from the interaction's data and shows
                // it under a fixed tag with the flag false, so showFragment gets a fresh instance
                // for every interaction.
                switch (interaction.getScreenId()) {
                    case SPLASH_SCREEN_ID:
                        ((MainView) getView()).showFragment(SplashFragment.newInstance(), "SplashFragment", false);
                        break;

                    case AUTHENTICATION_SCREEN_ID:
                        ((MainView) getView()).showFragment(LoginFragment.newInstance(), "LoginFragment", false);
                        break;

                    case TESTING_SCREEN_ID:
                        ((MainView) getView()).showFragment(TestingFragment.newInstance(interaction.getData()), "TestingFragment", false);
                        break;
                    case TERMINATION_SCREEN_ID:
                        ((MainView) getView()).showFragment(ErrorFragment.newInstance(interaction.getData()), "ErrorFragment", false);
                        break;
                    case DEVICE_INFO_ID:
                        ((MainView) getView()).showFragment(DeviceInfoFragment.newInstance(interaction.getData()), "DeviceInfoFragment", false);
                        break;
                    case COSMETIC_CONDITION_SCREEN_ID:
                        ((MainView) getView()).showFragment(CosmeticConditionFragment.newInstance((Object) interaction.getData()), "SingleSelectionFragment", false);
                        break;
                    case LOCKED_STATUS_SCREEN_ID:
                        ((MainView) getView()).showFragment(CosmeticConditionFragment.newInstance((Object) interaction.getData()), "SingleSelectionFragment", false);
                        break;
                    case RESULTS_SCREEN_WITH_PRICE_ID:
                        ((MainView) getView()).showFragment(SummaryWithPriceFragment.newInstance(interaction.getData()), "SummaryWithPriceFragment", false);
                        break;
                    case RESULTS_SCREEN_WITH_NO_PRICE_ID:
                        ((MainView) getView()).showFragment(SummaryNoPriceFragment.newInstance(interaction.getData()), "SummaryNoPriceFragment", false);
                        break;
                    // Closes the app through the view instead of showing a fragment.
                    case CLOSE_APP_ID:
                        ((MainView) getView()).closeApp();
                        break;
                    case LOADING_SCREEN_ID:
                        ((MainView) getView()).showFragment(LoadingFragment.newInstance(interaction.getData()), "LoadingFragment", false);
                        break;
                    case PAIRING_LOADING_SCREEN_ID:
                        ((MainView) getView()).showFragment(PairingLoadingFragment.newInstance(interaction.getData()), "BookDeviceFragment", false);
                        break;
                    case SELECT_MODE_SCREEN_ID:
                        ((MainView) getView()).showFragment(SelectModeFragment.newInstance(interaction.getData()), "SelectModeFragment", false);
                        break;
                    case PAIRING_CODE_SCREEN_ID:
                        ((MainView) getView()).showFragment(PairingCodeFragment.newInstance(interaction.getData()), "PairingCodeFragment", false);
                        break;
                    case END_SESSION_SCREEN_ID:
                        ((MainView) getView()).showFragment(EndSessionFragment.newInstance(interaction.getData()), "EndSessionFragment", false);
                        break;
                    case BOOK_DEVICE_SCREEN_ID:
                        ((MainView) getView()).showFragment(BookDeviceFragment.newInstance(interaction.getData()), "BookDeviceFragment", false);
                        break;
                    case TEST_SUMMARY_SCREEN_ID:
                        ((MainView) getView()).showFragment(TestsSummaryFragment.newInstance(interaction.getData()), "TestsSummaryFragment", false);
                        break;
                    // A content transfer screen: its own activity takes the session over (and hands it on, see
                    // BaseModel), so this activity finishes and its view detaches; other ids are only logged.
                    case DUMMY_SCREEN_ID:
                        // Only an IllegalArgumentException from the lookups is caught, and it
                        // leads to the default log. The data must be a ScreenModel, and a failed
                        // cast is not caught here.
                        try {
                            ScreenId screen = ScreenId.Companion.fromName(((ScreenModel) interaction.getData()).getRequest().getScreenId());
                            // The cast requires the attached view to be an Activity.
                            Activity activity = (Activity) getView();
                            // Set before startActivity, so the interaction is already stored when
                            // the launch is requested.
                            TransferState.INSTANCE.setCurrentInteraction(interaction);
                            activity.startActivity(new Intent(activity, ScreenActivityMap.INSTANCE.getActivityClass(screen)));
                            activity.finish();
                            break;
                        } catch (IllegalArgumentException notATransferScreen) {
                            // falls through to the log
                        }
                    // Reached for screen ids that have no case, and for DUMMY_SCREEN_ID lookups
                    // that throw.
                    default:
                        Bonsai.d(TAG, "unknown screenId = " + interaction.getScreenId());
                        break;
                }
            } else {
                // Same log text as the branch below, although here only the screen id is null.
                Bonsai.d(TAG, "null interaction");
            }
        } else {
            Bonsai.d(TAG, "null interaction");
        }
    }
}
