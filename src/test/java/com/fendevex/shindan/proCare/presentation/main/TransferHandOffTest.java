package com.fendevex.shindan.proCare.presentation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;

import com.dordefen.tensosdk.layers.business.transfer.session.base.ISession;
import com.fendevex.shindan.proCare.presentation.ScreenTestSupport;
import com.welvalor.transfer.application.presentation.transfermaimvp.TransferMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTelephony;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DialogId;
import unnamed.DummyScreen;
import unnamed.Interaction;
import unnamed.TransferSdkFacade;
import unnamed.TransferState;

@RunWith(RobolectricTestRunner.class)
public class TransferHandOffTest {

    private static Interaction screen(String id) throws Exception {
        return new Interaction(DialogId.DUMMY_SCREEN_ID, ScreenTestSupport.model(new DummyScreen(), "{\"ScreenID\":\"" + id + "\"}"), null);
    }

    @Test
    public void aTransferScreenOpensItsActivityWhichThenLeadsAlone() throws Exception {
        ScreenTestSupport support = new ScreenTestSupport();
        Interaction transfer = screen("MainTransferScreenID");
        support.interactions.onNext(screen("SomeOtherScreenID")); // not a transfer screen: only logged
        support.interactions.onNext(transfer);
        ActivityController<ScreenTestSupport.Main> main = Robolectric.buildActivity(ScreenTestSupport.Main.class).setup();
        ScreenTestSupport.waitFor(() -> main.get().isFinishing());

        assertEquals(Collections.singletonList(TransferMainActivity.class.getName()), screensStarted(main.get()));
        assertSame(transfer, TransferState.INSTANCE.getCurrentInteraction());

        // Once the main screen is gone, the transfer screens start each next one (BaseModel), not it.
        main.pause().stop().destroy();
        support.interactions.onNext(screen("TransferTargetPairingScreenID"));
        ScreenTestSupport.run(500);
        assertEquals(Collections.emptyList(), screensStarted(main.get()));
    }

    @Test
    public void aSessionEndingAfterTheMainScreenPausedStillGivesBackTheSmsApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("tenso_sms", Context.MODE_PRIVATE).edit().putString("previousDefaultSms", "com.android.messaging").commit();
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        new ScreenTestSupport();
        ActivityController<ScreenTestSupport.Main> main = Robolectric.buildActivity(ScreenTestSupport.Main.class).setup();

        main.pause().resume();
        TransferSdkFacade.INSTANCE.observeSessionFinished().onNext((ISession) Proxy.newProxyInstance(
                ISession.class.getClassLoader(), new Class<?>[]{ISession.class}, (proxy, method, args) -> null));
        ScreenTestSupport.idle();

        boolean asked = false;
        for (Intent intent; (intent = shadowOf(main.get()).getNextStartedActivity()) != null; ) {
            asked |= Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT.equals(intent.getAction());
        }
        assertTrue(asked);
    }

    /** The app's own activities started since the last call (the permission prompt is the system's). */
    private static List<String> screensStarted(Activity activity) {
        List<String> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) {
                started.add(intent.getComponent().getClassName());
            }
        }
        return started;
    }
}
