package com.welvalor.transfer.application.transferoperations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import com.dordefen.tensosdk.api.configuration.WifiDirectConfig;
import com.dordefen.tensosdk.api.devices.events.DeviceInitEvent;
import com.dordefen.tensosdk.layers.data.dal.TableProvider;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity;
import com.fendevex.diagnostics.sdk.businessComponents.base.IAtomicActivityCallback;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;
import com.fendevex.diagnostics.sdk.businessEntities.base.AtomicActivityElementStatus;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import com.dordefen.tensosdk.layers.business.transfer.session.Session;
import com.dordefen.tensosdk.layers.data.dal.base.ContentType;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;

import com.fendevex.shindan.proCare.application.App;
import com.welvalor.transfer.transferoperations.operations.GetSelfCountInputs;

import java.util.Arrays;
import java.util.UUID;

import android.arch.persistence.room.Room;

import com.dordefen.tensosdk.layers.data.DataFacade;
import com.dordefen.tensosdk.layers.data.app.IDbOperationListener;
import com.dordefen.tensosdk.layers.data.app.TensoAppDb;
import com.dordefen.tensosdk.layers.data.app.model.SessionPersistentItem;

import java.util.Collection;
import java.util.List;

import unnamed.RamSessionHandler;
import unnamed.RunningTransfer;
import unnamed.TransferSdkFacade;
import unnamed.TransferState;

/**
 * Operations the session server sends by id, built by the factory and run as the engine runs an
 * AtomicActivity; the outputs are what goes back to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransferOperationFactoryTest {

    /** Records how the activity ended, as the engine's callback sees it. */
    private static class Outcome implements IAtomicActivityCallback {
        AtomicActivity finished;
        AtomicActivityError error;
        @Override public void onAtomicActivityStarted(AtomicActivity a) {}
        @Override public void onAtomicActivityFinished(AtomicActivity a) { finished = a; }
        @Override public void onAtomicActivityError(AtomicActivity a, AtomicActivityError e) { error = e; }
        @Override public void saveAtomicActivityStatus(String id, AtomicActivityElementStatus s) {}
        @Override public void saveAtomicActivity(AtomicActivity a) {}
        @Override public AtomicActivityElementStatus getAtomicActivityStatus(String id) { return null; }
    }

    /** The phone's MMS provider, empty (TransferOperationsOnEngineTest counts through it). */
    public static class Mms extends TableProvider {
        public Mms() {
            super("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, m_size INTEGER)");
        }
    }

    private Outcome run(int opId, Map<String, String> inputs) {
        AtomicActivity activity = TransferOperationFactory.INSTANCE.buildAtomicActivity(opId, "corr-" + opId, "op",
                new InputValues(new HashMap<>(inputs)));
        Outcome outcome = new Outcome();
        activity.setAtomicActivityCallback(outcome);
        activity.execute();
        return outcome;
    }

    private static Map<Integer, String> outputs(Outcome outcome) {
        assertEquals(null, outcome.error);
        Map<Integer, String> values = new HashMap<>();
        for (ActionOutput output : outcome.finished.action.actionResults.getOutputValues()) {
            values.put(output.getID(), output.getValue());
        }
        return values;
    }

    private static Map<String, String> input(String key, String value) {
        Map<String, String> inputs = new HashMap<>();
        inputs.put(key, value);
        return inputs;
    }

    @Test
    public void platformOpAnswersAndroidAndAnUnknownIdBuildsNothing() {
        Outcome outcome = run(3200, input("x", "y"));
        assertEquals("ANDROID", outputs(outcome).get(32000));
        assertNull(TransferOperationFactory.INSTANCE.buildAtomicActivity(4242, "u", "n"));
    }

    @Test
    public void connectionDetailsOpWithoutThePeerPlatformFailsOnItsInputs() {
        Outcome outcome = run(8891, input("88915", "Target"));
        assertNull(outcome.finished);
        assertNotNull(outcome.error);
    }

    @Test(timeout = 20000)
    @Config(application = App.class)
    public void connectToDeviceOpJoinsTheOwnersMacAndEndsWithTheSession() throws Exception {
        TransferSdkFacade.INSTANCE.init(RuntimeEnvironment.getApplication());
        // this phone's own 8891 (Android peer, source end) makes it the client of the group
        Map<String, String> role = input("88914", "ANDROID");
        role.put("88915", "Source");
        run(8891, role);
        Outcome[] outcome = new Outcome[1];
        Thread op = new Thread(() -> outcome[0] = run(8893, input("88930", "02:1a:11:f0:22:33")));
        op.start();
        while (op.getState() != Thread.State.WAITING || !Arrays.toString(op.getStackTrace()).contains("ActionNotify")) {
            Thread.sleep(20);
        }
        // the SDK is started to join the group of the owner at that MAC, and the op waits for the link
        assertEquals("02:1a:11:f0:22:33",
                ((WifiDirectConfig) TransferSdkFacade.INSTANCE.getTransferDevice().getConfig()).getGoMacAddress());
        TransferSdkFacade.INSTANCE.onInitSuccess(new DeviceInitEvent(DeviceInitEvent.Companion.getConnectedSuccessfully(), null));
        // then for the end of the session
        Session session = new Session(UUID.randomUUID(), new RamSessionHandler());
        while (op.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            TransferSdkFacade.INSTANCE.onTransferFinished(session);
            op.join(50);
        }
        outputs(outcome[0]);
        assertEquals(session, TransferState.INSTANCE.getSession());
    }

    @Test(timeout = 20000)
    public void transferOpLeavesAnUnknownContentTypeOutAndEndsWithTheSession() throws Exception {
        Session session = new Session(UUID.randomUUID(), new RamSessionHandler());
        RunningTransfer.runs(new RunningTransfer(session));
        try {
            Outcome[] outcome = new Outcome[1];
            Thread op = new Thread(() -> outcome[0] = run(8894, input("88940", "[\"Pictures\",\"holograms\",\"SMS\"]")));
            op.start();
            // the op waits for the session's end, which the SDK reports on the main thread
            while (op.isAlive()) {
                TransferSdkFacade.INSTANCE.onTransferFinished(session);
                shadowOf(Looper.getMainLooper()).idle();
                op.join(50);
            }
            outputs(outcome[0]);
            assertEquals(Arrays.asList(ContentType.photos, ContentType.sms), Arrays.asList(TransferState.INSTANCE.getSelectedContentTypes()));
            assertEquals("corr-8894", TransferState.INSTANCE.getPendingInteractionId());
            assertEquals(session, TransferState.INSTANCE.getSession());
        } finally {
            RunningTransfer.runs(null);
        }
    }

    @Test
    public void transferredIdsOpAnswersTheIdsThisPhoneHasFromThePeer() throws Exception {
        TensoAppDb db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), TensoAppDb.class)
                .allowMainThreadQueries().build();
        db.insertSessionItems(new SessionPersistentItem[]{
                new SessionPersistentItem(null, "peer-1", "11", ContentType.sms.getIntValue(), 1, -1),
                new SessionPersistentItem(null, "peer-1", "7", ContentType.photos.getIntValue(), 1, -1),
                new SessionPersistentItem(null, "peer-2", "13", ContentType.sms.getIntValue(), 1, -1)}, new IDbOperationListener() {
            @Override public void onQueryResult(TensoAppDb.ResultStatus s, int c, List<SessionPersistentItem> i) {}
            @Override public void onInsertResult(TensoAppDb.ResultStatus s, int c, List<Long> i) {}
            @Override public void onUpdateResult(TensoAppDb.ResultStatus s, int c, List<Long> i) {}
            @Override public void onDeleteResult(TensoAppDb.ResultStatus s, int c, List<Long> i) {}
            @Override public void onPersistentQueryResult(TensoAppDb.ResultStatus s, int c, Map<ContentType, ? extends Collection<String>> i) {}
        });
        DataFacade.getInstance().mApplicationDatabase = db;

        // the answer is the excluded-ids input (88921) of the peer's self count
        JSONObject ids = new JSONObject(outputs(run(8900, input("89001", "peer-1"))).get(89000));
        assertEquals("[\"11\"]", ids.getJSONArray("smsIds").toString());
        assertEquals("[\"7\"]", ids.getJSONArray("photoIds").toString());
        assertEquals(0, ids.getJSONArray("contactIds").length());
    }

    @Test
    public void selfCountInputsKeepTheExcludedSmsAndMmsIds() throws Exception {
        GetSelfCountInputs inputs = new GetSelfCountInputs(new InputValues(new HashMap<>(
                input("88921", "{\"smsIds\": [\"11\"], \"mmsIds\": [\"12\"]}"))));
        assertEquals(Arrays.asList("11"), inputs.getIdsByContentType().get(ContentType.sms));
        assertEquals(Arrays.asList("12"), inputs.getIdsByContentType().get(ContentType.mms));
    }

    @Test(timeout = 20000)
    @Config(application = App.class)
    public void connectionDetailsOpOnTheGroupOwnerMakesTheGroupAndAnswersItsMac() throws Exception {
        TransferState.INSTANCE.setP2pChannel(null);
        Map<String, String> inputs = input("88914", "ANDROID");
        inputs.put("88915", "Target");
        Outcome[] outcome = new Outcome[1];
        Thread op = new Thread(() -> outcome[0] = run(8891, inputs));
        op.start();
        while (TransferState.INSTANCE.getP2pChannel() == null) {
            Thread.sleep(20);
        }
        // the group the platform forms once the op asks for it
        WifiP2pDevice owner = new WifiP2pDevice();
        owner.deviceAddress = "02:1a:11:f0:22:33";
        WifiP2pGroup group = new WifiP2pGroup();
        group.setOwner(owner);
        group.setIsGroupOwner(true);
        group.setNetworkName("DIRECT-xy-NewPhone");
        group.setPassphrase("k3ep1t5ecret");
        WifiP2pManager p2p = (WifiP2pManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_P2P_SERVICE);
        shadowOf(p2p).setGroupInfo(TransferState.INSTANCE.getP2pChannel(), group);
        while (op.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            op.join(50);
        }
        assertEquals("02:1a:11:f0:22:33", outputs(outcome[0]).get(88910));
        assertEquals(true, TransferSdkFacade.INSTANCE.getTransferRole().isGroupOwner());
    }
}
