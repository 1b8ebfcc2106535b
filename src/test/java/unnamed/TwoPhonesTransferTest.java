package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.dordefen.tensosdk.api.ConectionUtils.EndPoint;
import com.dordefen.tensosdk.layers.business.transfer.ITransferEventListener;
import com.dordefen.tensosdk.layers.business.transfer.session.base.ISession;
import com.dordefen.tensosdk.layers.data.dal.base.ContentType;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.BaseTestConsumer;
import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Two phones on this machine: this process is the empty target, a second Robolectric process
 * ({@link TransferPhone#source}) the source with contacts, SMS and photos. They meet on two loopback sockets,
 * exchange device details and move the chosen content through the control protocol and the FTP media session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TwoPhonesTransferTest {

    private static Process startSourcePhone(int port) throws Exception {
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        File log = new File("target/source-phone.log");
        return new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Drobolectric.usePreinstrumentedJars=false", "-Xmx1g", "-Dtenso.peer.port=" + port, "-Dtenso.peer.mediaAfterPause=true", "-Dtenso.debug=" + Boolean.getBoolean("tenso.debug"),
                "-cp", classPath, "org.junit.runner.JUnitCore", TransferPhone.class.getName())
                .redirectErrorStream(true).redirectOutput(log).start();
    }

    private static List<String> rows(Application app, Uri uri, String... columns) {
        List<String> rows = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(uri, columns, null, null, "_id")) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < columns.length; i++) row.append(c.getString(i)).append('|');
                rows.add(row.toString());
            }
        }
        return rows;
    }

    @Test(timeout = 240000)
    public void targetReceivesTheSourcesContentAndAPauseHoldsItUntilResumed() throws Exception {
        Application app = TransferPhone.phone("target-imei");
        ServerSocket listening = new ServerSocket(0, 2, InetAddress.getLoopbackAddress());
        Process source = startSourcePhone(listening.getLocalPort());
        try {
            listening.setSoTimeout(180000);
            Socket control = listening.accept();
            Socket media = listening.accept();
            TransferPhone.connect(app, EndPoint.TARGET, control, media);
            TestObserver<ISession> finished = TransferSdkFacade.INSTANCE.observeSessionFinished().test();
            TransferSdkFacade.INSTANCE.startTransfer(new ContentType[]{ContentType.contacts, ContentType.sms, ContentType.photos});
            for (int i = 0; i < 600 && rows(app, TransferPhone.SMS, "body").size() < 3; i++) {
                Thread.sleep(100);
            }
            TransferSdkFacade.INSTANCE.pauseTransfer();
            Thread.sleep(2000);
            // The paused source holds its media; the session waits for the photos.
            finished.assertNoValues();
            TransferSdkFacade.INSTANCE.resumeTransfer();
            finished.awaitCount(1, BaseTestConsumer.TestWaitStrategy.SLEEP_100MS, 120000).assertValueCount(1);
            assertEquals(ITransferEventListener.TransferCompletionStatus.success, finished.values().get(0).getCompletionStatus());
            assertTrue(source.waitFor(60, TimeUnit.SECONDS));
            assertEquals(0, source.exitValue());
        } finally {
            source.destroyForcibly();
            listening.close();
        }
        assertEquals(Arrays.asList("+44770090001|message 1|1|", "+44770090002|message 2|1|", "+44770090003|message 3|1|"),
                rows(app, TransferPhone.SMS, "address", "body", "type"));
        assertEquals(new TreeSet<>(Arrays.asList("vnd.android.cursor.item/name|Ada Lovelace|",
                        "vnd.android.cursor.item/phone_v2|+44 20 7946 0001|", "vnd.android.cursor.item/name|Grace Hopper|",
                        "vnd.android.cursor.item/phone_v2|555-0100|")),
                new TreeSet<>(rows(app, ContactsContract.Data.CONTENT_URI, "mimetype", "data1")));
        for (int i = 1; i <= 2; i++) {
            byte[] photo = Files.readAllBytes(new File(TransferPhone.photosDir(), "IMG_" + i + ".jpg").toPath());
            assertEquals(20000 * i, photo.length);
            assertEquals(i, photo[photo.length - 1]);
        }
    }
}
