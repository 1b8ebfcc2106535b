package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.CalendarContract;
import android.provider.CallLog;
import android.provider.MediaStore;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.dordefen.contactsutil.FakeContactsProvider;
import com.dordefen.tensosdk.api.ConectionUtils.ApplicationMode;
import com.dordefen.tensosdk.api.ConectionUtils.EndPoint;
import com.dordefen.tensosdk.api.ConectionUtils.TransferRole;
import com.dordefen.tensosdk.layers.business.BusinessFacade;
import com.dordefen.tensosdk.layers.data.dal.MmsProvider;
import com.dordefen.tensosdk.layers.data.dal.TableProvider;
import com.dordefen.tensosdk.layers.data.dal.base.ContentType;
import com.dordefen.tensosdk.config.Config;
import com.dordefen.tensosdk.utils.PeerPlatform;
import com.velviria.medialibrary.be.ppareit.swiftp.FsService;

import android.database.Cursor;

import com.dordefen.tensosdk.layers.business.transfer.ITransferEventListener;
import com.dordefen.tensosdk.layers.business.transfer.session.base.ISession;
import com.dordefen.tensosdk.parser.CommandType;
import com.dordefen.tensosdk.parser.entities.CommandResponse;

import io.reactivex.observers.BaseTestConsumer;
import io.reactivex.observers.TestObserver;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephony;

/**
 * One phone of a transfer, as the host app drives the SDK: its providers, TransferSdkFacade with a role, and
 * the two loopback sockets handed in where the Wi-Fi Direct group would give them. {@link TwoPhonesTransferTest}
 * runs the {@link #source} and the {@link #target} phone each in its own process ({@link #main}).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class TransferPhone {
    static final Uri SMS = Uri.parse("content://sms");

    public static Application phone(String imei) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(imei);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        Robolectric.setupContentProvider(TableProvider.Sms.class, "sms");
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(TableProvider.Media.class, MediaStore.AUTHORITY);
        Robolectric.setupContentProvider(TableProvider.CallLog.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(TableProvider.Calendar.class, CalendarContract.AUTHORITY);
        Robolectric.setupContentProvider(MmsProvider.class, "mms");
        // The phone's /sdcard is Robolectric's external storage.
        Field photos = Config.class.getDeclaredField("MEDIA_LOCAL_PATH_PHOTOS");
        photos.setAccessible(true);
        photos.set(null, photosDir().getPath());
        return app;
    }

    static File photosDir() {
        return new File(Environment.getExternalStorageDirectory(), "tenso/photos");
    }

    /** Starts the SDK in the given role and hands it the control and media sockets once its business layer is up. */
    static void connect(Application app, EndPoint endPoint, Socket control, Socket media) throws Exception {
        startSdk(app);
        TransferSdkFacade.INSTANCE.setTransferRole(
                new TransferRole(endPoint, PeerPlatform.Android, ApplicationMode.Standalone, false));
        if (endPoint == EndPoint.TARGET) {
            TransferSdkFacade.INSTANCE.startWifiDirectConnection();
        } else {
            TransferSdkFacade.INSTANCE.connectToWifiDevice("02:00:00:00:00:01");
        }
        BusinessFacade facade = BusinessFacade.getInstance();
        while (!businessLayerUp(facade)) {
            Thread.sleep(100);
        }
        facade.onConnectionEstablishmentCompleted(new Pair<>(control, media));
    }

    /** The SDK's first start, as the transfer screens make it; its data layer is up on return. */
    static void startSdk(Application app) throws Exception {
        TransferSdkFacade.INSTANCE.init(app);
        TransferSdkFacade.INSTANCE.getTransferDevice().selfCount(new HashMap<ContentType, Collection<String>>());
        if (Boolean.getBoolean("tenso.debug")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
            com.dordefen.bonsai.Bonsai.init(app);
            com.dordefen.bonsai.Bonsai.addLogger(new com.dordefen.bonsai.loggers.LogcatLogger());
        }
    }

    private static boolean businessLayerUp(BusinessFacade facade) {
        try {
            return facade.getExecutionManager() != null;
        } catch (RuntimeException notYet) {
            return false;
        }
    }

    public static void addContact(ContentResolver resolver, String name, String phone) {
        ContentValues raw = new ContentValues();
        raw.putNull("account_type");
        Uri rawUri = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, raw);
        String[][] rows = {{ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, name},
                {ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, phone}};
        for (String[] row : rows) {
            ContentValues data = new ContentValues();
            data.put("raw_contact_id", Long.parseLong(rawUri.getLastPathSegment()));
            data.put("mimetype", row[0]);
            data.put("data1", row[1]);
            data.put("data2", "2");
            resolver.insert(ContactsContract.Data.CONTENT_URI, data);
        }
    }

    /**
     * Links the phones where the Wi-Fi Direct group would: the target listens on loopback (its port goes to the
     * source in tenso.peer.portFile), the source connects twice, and each hands the SDK its control and media socket.
     */
    protected void link(Application app, EndPoint endPoint) throws Exception {
        File portFile = new File(System.getProperty("tenso.peer.portFile"));
        if (endPoint == EndPoint.SOURCE) {
            int port = Integer.parseInt(readPeerFile(portFile));
            connect(app, EndPoint.SOURCE, new Socket(InetAddress.getLoopbackAddress(), port),
                    new Socket(InetAddress.getLoopbackAddress(), port));
            return;
        }
        try (ServerSocket listening = new ServerSocket(0, 2, InetAddress.getLoopbackAddress())) {
            writePeerFile(portFile, String.valueOf(listening.getLocalPort()));
            listening.setSoTimeout(180000);
            Socket control = listening.accept();
            connect(app, EndPoint.TARGET, control, listening.accept());
        }
    }

    static void writePeerFile(File file, String value) throws Exception {
        File written = new File(file.getPath() + ".tmp");
        Files.write(written.toPath(), value.getBytes(StandardCharsets.UTF_8));
        Files.move(written.toPath(), file.toPath());
    }

    static String readPeerFile(File file) throws Exception {
        while (!file.exists()) {
            Thread.sleep(100);
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Puts the source phone's content on a phone: two contacts, three SMS, two photos, two calls and a calendar
     * event. AppRunner's {@code -Dphone=source} uses it too.
     */
    public static void seed(Application app) throws Exception {
        ContentResolver resolver = app.getContentResolver();
        addContact(resolver, "Ada Lovelace", "+44 20 7946 0001");
        addContact(resolver, "Grace Hopper", "555-0100");
        for (int i = 1; i <= 3; i++) {
            ContentValues sms = new ContentValues();
            sms.put("address", "+4477009000" + i);
            sms.put("body", "message " + i);
            sms.put("date", 1_700_000_000_000L + i);
            sms.put("type", 1);
            sms.put("read", 1);
            resolver.insert(SMS, sms);
        }
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM");
        camera.mkdirs();
        for (int i = 1; i <= 2; i++) {
            File photo = new File(camera, "IMG_" + i + ".jpg");
            byte[] bytes = new byte[20000 * i];
            Arrays.fill(bytes, (byte) i);
            Files.write(photo.toPath(), bytes);
            ContentValues row = new ContentValues();
            row.put("_data", photo.getPath());
            row.put("_size", bytes.length);
            row.put("_display_name", photo.getName());
            row.put("bucket_display_name", "Camera");
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
        for (int i = 1; i <= 2; i++) {
            ContentValues call = new ContentValues();
            call.put("number", "+3312345678" + i);
            call.put("date", 1_600_000_000_000L + i);
            call.put("type", 1);
            resolver.insert(CallLog.Calls.CONTENT_URI, call);
        }
        ContentValues event = new ContentValues();
        event.put("calendar_id", 1);
        event.put("title", "Dentist");
        event.put("dtstart", 1_700_000_000_000L);
        event.put("dtend", 1_700_003_600_000L);
        resolver.insert(CalendarContract.Events.CONTENT_URI, event);
    }

    /** The source phone (see {@link #seed}); serves the target whose port is in tenso.peer.portFile. */
    @Test
    public void source() throws Exception {
        Application app = phone("source-imei");
        seed(app);
        TestObserver<Long> totalSize = TransferSdkFacade.INSTANCE.observeTotalSize().test();
        link(app, EndPoint.SOURCE);
        // The platform runs the FTP service the media server starts.
        Intent ftp;
        while ((ftp = shadowOf(app).getNextStartedService()) == null) {
            Thread.sleep(100);
        }
        if (Boolean.getBoolean("tenso.peer.stop")) {
            // Stopped midway: the details have gone out and the photos are still to move.
            totalSize.awaitCount(1, BaseTestConsumer.TestWaitStrategy.SLEEP_100MS, 60000);
            Thread.sleep(1000);
            TransferSdkFacade.INSTANCE.stopTransfer();
            Thread.sleep(1000);
            return;
        }
        Robolectric.buildService(FsService.class, ftp).create().startCommand(0, 1);
        TransferSdkFacade.INSTANCE.observeSessionFinished().timeout(150, TimeUnit.SECONDS).blockingFirst();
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

    /**
     * The empty target phone: listens for the source (its port written to tenso.peer.portFile), asks for contacts,
     * SMS and photos; ends with the source's items and a successful session. With tenso.peer.pause it pauses early and
     * resumes once it has seen the transfer hold; with tenso.peer.stop the source stops midway, and the stop it sends ends this process.
     */
    @Test
    public void target() throws Exception {
        Application app = phone("target-imei");
        link(app, EndPoint.TARGET);
        TestObserver<ISession> finished = TransferSdkFacade.INSTANCE.observeSessionFinished().test();
        TestObserver<Long> details = TransferSdkFacade.INSTANCE.observeTotalSize().test();
        boolean pause = Boolean.getBoolean("tenso.peer.pause");
        if (pause) {
            // The user pauses once the source has taken the request (its session is up), before it extracts anything.
            TransferSdkFacade.INSTANCE.getTransferDevice().registerForReceiveMessage((ITransferEventListener) Proxy.newProxyInstance(
                    TransferPhone.class.getClassLoader(), new Class<?>[]{ITransferEventListener.class}, (proxy, method, args) -> {
                        if (args != null && args[0] instanceof CommandResponse
                                && ((CommandResponse) args[0]).getCommandType() == CommandType.persistentDataReceived) {
                            TransferSdkFacade.INSTANCE.pauseTransfer();
                        }
                        return null;
                    }));
        }
        TransferSdkFacade.INSTANCE.startTransfer(new ContentType[]{ContentType.contacts, ContentType.sms, ContentType.photos});
        if (Boolean.getBoolean("tenso.peer.stop")) {
            Thread.sleep(60000);
            fail("the source's stop should have ended this phone's process");
        }
        if (pause) {
            // The details are in and this phone has asked for the data: while paused, none comes and the session waits.
            details.awaitCount(1, BaseTestConsumer.TestWaitStrategy.SLEEP_100MS, 60000).assertValueCount(1);
            Thread.sleep(3000);
            finished.assertNoValues();
            assertEquals(0, rows(app, SMS, "body").size() + rows(app, ContactsContract.Data.CONTENT_URI, "data1").size());
            TransferSdkFacade.INSTANCE.resumeTransfer();
        }
        finished.awaitCount(1, BaseTestConsumer.TestWaitStrategy.SLEEP_100MS, 120000).assertValueCount(1);

        assertEquals(ITransferEventListener.TransferCompletionStatus.success, finished.values().get(0).getCompletionStatus());
        assertEquals(Arrays.asList("+44770090001|message 1|1|", "+44770090002|message 2|1|", "+44770090003|message 3|1|"),
                rows(app, SMS, "address", "body", "type"));
        assertEquals(new TreeSet<>(Arrays.asList("vnd.android.cursor.item/name|Ada Lovelace|",
                        "vnd.android.cursor.item/phone_v2|+44 20 7946 0001|", "vnd.android.cursor.item/name|Grace Hopper|",
                        "vnd.android.cursor.item/phone_v2|555-0100|")),
                new TreeSet<>(rows(app, ContactsContract.Data.CONTENT_URI, "mimetype", "data1")));
        for (int i = 1; i <= 2; i++) {
            byte[] photo = Files.readAllBytes(new File(photosDir(), "IMG_" + i + ".jpg").toPath());
            assertEquals(20000 * i, photo.length);
            assertEquals(i, photo[photo.length - 1]);
        }
    }

    /** Runs one phone, {@code source} or {@code target} (of the class named second, if any) in this process; exits 0 when its test passed. */
    public static void main(String[] args) throws Exception {
        Result result = new JUnitCore().run(Request.method(args.length > 1 ? Class.forName(args[1]) : TransferPhone.class, args[0]));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
