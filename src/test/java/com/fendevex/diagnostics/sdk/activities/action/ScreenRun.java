package com.fendevex.diagnostics.sdk.activities.action;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.api.ApiHandler;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivityBase;
import com.fendevex.diagnostics.sdk.businessComponents.base.Flow;
import com.fendevex.diagnostics.sdk.businessComponents.base.IAtomicActivityCallback;
import com.fendevex.diagnostics.sdk.businessEntities.base.AtomicActivityElementStatus;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.fendevex.diagnostics.sdk.businessEntities.factory.AtomicActivitiesFactory;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.HashMap;

import unnamed.PhoneState;
import unnamed.ResultsFactoryOFR;
import unnamed.ThreadPoolManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A screen test run as the SDK runs it: the factory builds the action for its id (the flags as the API passes them),
 * the scheduler runs it, and the test plays the host that shows the screen the action starts; the outcome is the
 * result JSON or the error tag the API hands its caller.
 */
public class ScreenRun implements IAtomicActivityCallback {

    public final AtomicActivityBase activity;
    private ActivityController<? extends Activity> screen;
    private volatile String json;
    private volatile String error;

    private ScreenRun(AtomicActivityBase activity) {
        this.activity = activity;
    }

    /** Starts test {@code id}; {@code inputs} are key, value, key, value... */
    public static ScreenRun start(int id, int flags, String... inputs) {
        DiagnosticsSDK.init(RuntimeEnvironment.getApplication(), false);
        HashMap<String, String> values = new HashMap<>();
        for (int i = 0; i < inputs.length; i += 2) {
            values.put(inputs[i], inputs[i + 1]);
        }
        ScreenRun run = new ScreenRun(AtomicActivitiesFactory.buildAtomicActivity(id, new InputValues(values), flags));
        ApiHandler.execute((AtomicActivity) run.activity, run);
        return run;
    }

    /** Starts flow {@code id} as the API does. */
    public static ScreenRun startFlow(int id, Flow flow) {
        DiagnosticsSDK.init(RuntimeEnvironment.getApplication(), false);
        ScreenRun run = new ScreenRun(AtomicActivitiesFactory.buildAtomicActivitySet(id, "flow", flow));
        run.activity.setAtomicActivityCallback(run);
        ThreadPoolManager.getInstance().enqueue(run.activity);
        return run;
    }

    /** Puts the phone in the given service state, as the SDK's PhoneState (made once per process) sees it. */
    public static void serviceState(ServiceState serviceState) throws Exception {
        DiagnosticsSDK.init(RuntimeEnvironment.getApplication(), false);
        PhoneState.getInstance();
        Field manager = PhoneState.class.getDeclaredField("telephonyManager");
        manager.setAccessible(true);
        shadowOf((TelephonyManager) manager.get(null)).setServiceState(serviceState);
    }

    /** The SDK cancels the running test. */
    public void cancel() {
        ((AtomicActivity) activity).cancel();
    }

    /** Waits for the action to start its screen, and creates that screen from the intent it was given. */
    public <A extends Activity> A screen(Class<A> type) throws InterruptedException {
        Intent intent = started();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        screen = controller;
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Hands the screen an intent, as the system does for a single-top activity on top. */
    public void deliver(Intent intent) {
        screen.newIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user comes back to the screen from the app it opened. */
    public void returnToScreen() {
        screen.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next intent the app started, waiting for it. */
    public static Intent started() throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 400 && intent == null; i++) {
            idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no screen started", intent);
        return intent;
    }

    /** The result JSON the API hands its caller. */
    public JSONObject result() throws Exception {
        await();
        assertNull(error);
        return new JSONObject(json);
    }

    /** The error tag the API hands its caller. */
    public String error() throws InterruptedException {
        await();
        return error;
    }

    private void await() throws InterruptedException {
        for (int i = 0; i < 400 && json == null && error == null; i++) {
            idle();
        }
        if (screen != null && screen.get().isFinishing()) {
            // The system ends a finished screen.
            screen.pause().stop().destroy();
            screen = null;
        }
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(25);
    }

    @Override
    public void onAtomicActivityFinished(AtomicActivity atomicActivity) {
        json = ResultsFactoryOFR.getResultJson(atomicActivity.action).toString();
    }

    @Override
    public void onAtomicActivityError(AtomicActivity atomicActivity, AtomicActivityError atomicActivityError) {
        error = atomicActivityError.getTag();
    }

    @Override
    public void onAtomicActivityStarted(AtomicActivity atomicActivity) {
    }

    @Override
    public AtomicActivityElementStatus getAtomicActivityStatus(String atomicActivityID) {
        return null;
    }

    @Override
    public void saveAtomicActivityStatus(String atomicActivityID, AtomicActivityElementStatus state) {
    }

    @Override
    public void saveAtomicActivity(AtomicActivity atomicActivity) {
    }
}
