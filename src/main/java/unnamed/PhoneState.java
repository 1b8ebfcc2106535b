package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.dordefen.bonsai.Bonsai;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A process-wide singleton that answers blocking queries for service state and call forwarding
 * through a telephony listener.
 */
public class PhoneState {
    final String tag = "PhoneStateHelper";
    private static PhoneState instance;
    private static TelephonyManager telephonyManager;

    private ServiceState serviceState ;
    private CountDownLatch serviceLatch;

    private boolean callForwarding;
    private CountDownLatch forwardingLatch;

    private PhoneState() {   }

    /**
     * Synchronized so the instance and telephonyManager are created only once.
     */
    public static synchronized PhoneState getInstance() {

        if (instance == null){
            instance = new PhoneState();
            telephonyManager = (TelephonyManager) DiagnosticsSDK.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        }

        return instance;
    }

    /**
     * Retrieves the service state object.
     *
     * This method is synchronous, and blocks for up to 1000 milliseconds.
     *
     * If the method could not retrieve the service state in 1000 milliseconds, an empty service state is returned.
     *
     * @return ServiceState with the latest value of each field.
     */
    public synchronized ServiceState getServiceState() {

        // An array so the posted runnable can hand the listener back to this thread.
        final PhoneStateListener[] listener = new PhoneStateListener[1];

        //prepare service state object and latch
        serviceState= new ServiceState();
        serviceLatch = new CountDownLatch(1);

        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The listener is created and registered on the main thread, so the caller must be on
        // another thread. Called from the main thread, the post runs only after this method
        // returns, and the wait always times out.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener[0] = new StateListener();
                //listen to state change
                telephonyManager.listen(listener[0], PhoneStateListener.LISTEN_SERVICE_STATE);
            }
        });

        try {
            // Registration delivers the current state, which counts the latch down. On timeout,
            // the empty ServiceState created above is returned.
            serviceLatch.await(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Bonsai.e(tag,"error",e);
        }

        // Unregisters on the main thread, after the posted registration, so later updates no longer overwrite the fields.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                telephonyManager.listen(listener[0], PhoneStateListener.LISTEN_NONE);
            }
        });
        return serviceState;
    }

    /** Roaming, as the latest service state tells it. */
    public synchronized boolean isRoaming() {
        return getServiceState().getRoaming();
    }

    /**
     * Unconditional forwarding status.
     *
     * This method is synchronous, and blocks for up to 1000 milliseconds.
     *
     * @return true if the device forwards calls unconditionally
     */
    public synchronized boolean isCallForwarding() {

        final PhoneStateListener[] listener = new PhoneStateListener[1];

        forwardingLatch = new CountDownLatch(1);

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                listener[0] = new StateListener();
                //listen to state change
                telephonyManager.listen(listener[0], PhoneStateListener.LISTEN_CALL_FORWARDING_INDICATOR);
            }
        });

        try {
            // On timeout the last stored value is returned, or false if none has ever arrived.
            forwardingLatch.await(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Bonsai.e(tag,"error",e);
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                telephonyManager.listen(listener[0], PhoneStateListener.LISTEN_NONE);
            }
        });
        return callForwarding;
    }

    /**
     * Writes into the outer instance and counts down its latches. Both queries are synchronized,
     * so only one uses these fields at a time.
     */
    class StateListener extends PhoneStateListener{

        private StateListener() {}

        @Override
        public void onServiceStateChanged(ServiceState serviceState){
            super.onServiceStateChanged(serviceState);

            Bonsai.i(tag, "onServiceStateChanged() - " + serviceState.toString());
            PhoneState.this.serviceState = serviceState;
            serviceLatch.countDown();
        }


        @Override
        public void onCallForwardingIndicatorChanged(boolean cfi) {
            super.onCallForwardingIndicatorChanged(cfi);

            Bonsai.i(tag, "onCallForwardingIndicatorChanged() - " + cfi);
            callForwarding = cfi;
            forwardingLatch.countDown();
        }
    }

}
