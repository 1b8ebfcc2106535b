package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.dordefen.contactsutil.FakeContactsProvider;
import com.dordefen.tensosdk.api.ConectionUtils.ApplicationMode;
import com.dordefen.tensosdk.api.ConectionUtils.EndPoint;
import com.dordefen.tensosdk.api.ConectionUtils.TransferRole;
import com.dordefen.tensosdk.layers.business.BusinessFacade;
import com.dordefen.tensosdk.layers.data.dal.TableProvider;
import com.dordefen.tensosdk.layers.data.dal.base.ContentType;
import com.dordefen.tensosdk.config.Config;
import com.dordefen.tensosdk.utils.PeerPlatform;
import com.velviria.medialibrary.be.ppareit.swiftp.FsService;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.net.Socket;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephony;

/**
 * One phone of a transfer, as the host app drives the SDK: its providers, TransferSdkFacade with a role, and
 * the two loopback sockets handed in where the Wi-Fi Direct group would give them. Run on its own
 * ({@link #source}) it is the source phone of {@link TwoPhonesTransferTest}, in a second process.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class TransferPhone {
    static final Uri SMS = Uri.parse("content://sms");

    static Application phone(String imei) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(imei);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        Robolectric.setupContentProvider(TableProvider.Sms.class, "sms");
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(TableProvider.Media.class, MediaStore.AUTHORITY);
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
        TransferSdkFacade.INSTANCE.init(app);
        TransferSdkFacade.INSTANCE.getTransferDevice().selfCount(new HashMap<ContentType, Collection<String>>());
        if (Boolean.getBoolean("tenso.debug")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
            com.dordefen.bonsai.Bonsai.init(app);
            com.dordefen.bonsai.Bonsai.addLogger(new com.dordefen.bonsai.loggers.LogcatLogger());
        }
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

    private static boolean businessLayerUp(BusinessFacade facade) {
        try {
            return facade.getExecutionManager() != null;
        } catch (RuntimeException notYet) {
            return false;
        }
    }

    static void addContact(ContentResolver resolver, String name, String phone) {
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

    /** The source phone: two contacts, three SMS and two photos; serves the target that the port given as tenso.peer.port belongs to. */
    @Test
    public void source() throws Exception {
        Application app = phone("source-imei");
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
        int port = Integer.getInteger("tenso.peer.port");
        connect(app, EndPoint.SOURCE, new Socket(InetAddress.getLoopbackAddress(), port),
                new Socket(InetAddress.getLoopbackAddress(), port));
        // The platform runs the FTP service the media server starts; asked to, only once the target's
        // pause has reached this phone's session, so the pause comes while the media is still to move.
        Intent ftp;
        while ((ftp = shadowOf(app).getNextStartedService()) == null) {
            Thread.sleep(100);
        }
        while (Boolean.getBoolean("tenso.peer.mediaAfterPause")
                && !BusinessFacade.getInstance().getTransferElement().getActiveSession().isPaused()) {
            Thread.sleep(100);
        }
        Robolectric.buildService(FsService.class, ftp).create().startCommand(0, 1);
        TransferSdkFacade.INSTANCE.observeSessionFinished().timeout(150, TimeUnit.SECONDS).blockingFirst();
    }
}
