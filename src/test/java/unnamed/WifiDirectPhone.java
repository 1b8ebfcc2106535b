package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dordefen.tensosdk.api.ConectionUtils.EndPoint;
import com.dordefen.tensosdk.layers.business.BusinessFacade;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity;
import com.fendevex.diagnostics.sdk.businessComponents.base.IAtomicActivityCallback;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;
import com.fendevex.diagnostics.sdk.businessEntities.base.AtomicActivityElementStatus;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.fendevex.shindan.proCare.application.App;
import com.welvalor.transfer.application.transferoperations.TransferOperationFactory;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.annotation.Config;

/**
 * The phones of {@link TransferPhone}, linked as the app links them: each runs the session's operations 8891
 * (connection details) and 8893 (connect to device). The target's 8891 forms the Wi-Fi Direct group and puts out
 * its MAC, which reaches the source through tenso.peer.portFile as the session server relays it; the source's 8893
 * takes it. From there the SDK's connection state machine finds the group or the peer, registers or browses the
 * two services by mDNS (JmDNS on the interface net.mdns.interface names) and opens the sockets. The radios are
 * {@link ShadowWifiDirect}.
 */
@Config(application = App.class, shadows = {ShadowWifiDirect.class, ShadowWifiDirect.Wifi.class})
public class WifiDirectPhone extends TransferPhone {

    @Override
    protected void link(Application app, EndPoint endPoint) throws Exception {
        startSdk(app);
        File peerFile = new File(System.getProperty("tenso.peer.portFile"));
        Map<String, String> details = new HashMap<>();
        details.put("88914", "ANDROID");
        details.put("88915", endPoint == EndPoint.TARGET ? "Target" : "Source");
        AtomicReference<AtomicActivity> connectionDetails = operation(8891, details);
        idleUntil(() -> connectionDetails.get() != null);
        Map<String, String> connect = new HashMap<>();
        if (endPoint == EndPoint.TARGET) {
            for (ActionOutput output : connectionDetails.get().action.actionResults.getOutputValues()) {
                if (output.getID() == 88910) writePeerFile(peerFile, output.getValue());
            }
            connect.put("88933", "");
            AtomicReference<AtomicActivity> connected = operation(8893, connect);
            idleUntil(() -> connected.get() != null);
        } else {
            connect.put("88930", readPeerFile(peerFile));
            // the source's 8893 ends with the transfer
            operation(8893, connect);
            BusinessFacade facade = BusinessFacade.getInstance();
            idleUntil(() -> facade.getTransferElement() != null);
        }
    }

    /** Runs the operation as the session engine does, on its own thread; the reference holds it once it finished. */
    private static AtomicReference<AtomicActivity> operation(int id, Map<String, String> inputs) {
        AtomicActivity activity = TransferOperationFactory.INSTANCE.buildAtomicActivity(id, "corr-" + id, "op",
                new InputValues(new HashMap<>(inputs)));
        AtomicReference<AtomicActivity> finished = new AtomicReference<>();
        activity.setAtomicActivityCallback(new IAtomicActivityCallback() {
            @Override public void onAtomicActivityStarted(AtomicActivity a) {}
            @Override public void onAtomicActivityFinished(AtomicActivity a) { finished.set(a); }
            @Override public void onAtomicActivityError(AtomicActivity a, AtomicActivityError e) {
                throw new AssertionError("operation " + id + ": " + e);
            }
            @Override public void saveAtomicActivityStatus(String uid, AtomicActivityElementStatus s) {}
            @Override public void saveAtomicActivity(AtomicActivity a) {}
            @Override public AtomicActivityElementStatus getAtomicActivityStatus(String uid) { return null; }
        });
        Thread run = new Thread(activity::execute, "operation-" + id);
        run.setDaemon(true);
        run.start();
        return finished;
    }

    /**
     * The main looper runs what the platform and the operations post to it while the phones link, and the clock
     * goes on (the state machine's delayed messages wait for it).
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 180000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the phones did not link");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
