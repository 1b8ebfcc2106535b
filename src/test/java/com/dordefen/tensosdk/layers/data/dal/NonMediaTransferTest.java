package com.dordefen.tensosdk.layers.data.dal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.CallLog;

import com.dordefen.tensosdk.api.ConectionUtils.ApplicationMode;
import com.dordefen.tensosdk.api.ConectionUtils.EndPoint;
import com.dordefen.tensosdk.api.ConectionUtils.TransferRole;
import com.dordefen.tensosdk.api.devices.TransferDevice;
import com.dordefen.tensosdk.api.devices.devicecallback.InitCallback;
import com.dordefen.tensosdk.api.devices.events.DeviceInitError;
import com.dordefen.tensosdk.api.devices.events.DeviceInitEvent;
import com.dordefen.tensosdk.layers.business.BusinessFacade;
import com.dordefen.contactsutil.ExportVCardListener;
import com.dordefen.contactsutil.FakeContactsProvider;
import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.insert.InsertCalendarRunnable;
import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.insert.InsertContactsRunnable;
import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.insert.InsertCallLogRunnable;
import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.insert.InsertMmsRunnable;
import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.insert.InsertSmsRunnable;
import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.insert.base.InsertDataRunnableBase;
import com.dordefen.tensosdk.layers.business.transfer.session.base.ISession;
import com.dordefen.tensosdk.layers.data.DataFacade;
import com.dordefen.tensosdk.layers.data.dal.base.ContentType;
import com.dordefen.tensosdk.layers.data.manager.ContentManager;
import com.dordefen.tensosdk.parser.ContentDetails;
import com.dordefen.tensosdk.parser.InfoResponseDetails;
import com.dordefen.tensosdk.parser.entities.DataResponse;
import com.dordefen.tensosdk.utils.PeerPlatform;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTelephony;

import unnamed.ContentQuery;
import unnamed.DataResponseParser;
import unnamed.JsonSerializer;
import unnamed.MessageFactory;
import unnamed.SocketMessage;
import unnamed.TransferListener;
import unnamed.TransferPhone;

import static org.robolectric.Shadows.shadowOf;

/**
 * A phone's call log and SMS: counted by selfCount, read into the messages the peer receives, and
 * written by the receiving side's insert runnables into an empty provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NonMediaTransferTest {
    private static final Uri SMS = Uri.parse("content://sms");
    private Application app;
    private ContentResolver resolver;

    private final TransferListener listener = new TransferListener() {
        @Override public void onSessionReady(ISession session) {}
        @Override public void onSessionDone() {}
        @Override public void onTransferProgress(ContentType c, int n, int t, long b, long tb) {}
        @Override public void onCategoryDone(ContentType contentType) {}
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
                Manifest.permission.READ_SMS);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        Robolectric.setupContentProvider(TableProvider.CallLog.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(TableProvider.Sms.class, "sms");
        for (int i = 1; i <= 3; i++) {
            ContentValues call = new ContentValues();
            call.put("number", "+3312345678" + i);
            call.put("date", 1_600_000_000_000L + i);
            call.put("duration", 60L * i);
            call.put("type", i);
            call.put("new", 0);
            call.put("name", "Caller " + i);
            resolver.insert(CallLog.Calls.CONTENT_URI, call);
            ContentValues sms = new ContentValues();
            sms.put("address", "+4477009000" + i);
            sms.put("body", "message " + i + " é");
            sms.put("date", 1_700_000_000_000L + i);
            sms.put("date_sent", 1_700_000_000_000L);
            sms.put("type", 1);
            sms.put("read", 1);
            sms.put("seen", 1);
            sms.put("status", -1);
            sms.put("locked", 0);
            resolver.insert(SMS, sms);
        }
        BusinessFacade.getInstance().setAppContext(app);
        BusinessFacade.getInstance().setTransferRole(
                new TransferRole(EndPoint.SOURCE, PeerPlatform.Android, ApplicationMode.Standalone, false));
    }

    @Test(timeout = 20000)
    public void selfCountWaitsForTheDataLayerAndSkipsExcludedIds() throws Exception {
        TransferDevice device = new TransferDevice(new InitCallback() {
            @Override public void onInitSuccess(DeviceInitEvent event) {}
            @Override public void onInitProgress(DeviceInitEvent event) {}
            @Override public void onInitError(DeviceInitError err) {}
        });
        device.init(app, false);

        HashMap<ContentType, Collection<String>> request = new HashMap<>();
        request.put(ContentType.calllogs, Collections.<String>emptyList());
        request.put(ContentType.sms, Collections.singletonList("2"));
        ArrayList<InfoResponseDetails> counts = device.selfCount(request);

        assertEquals(2, counts.size());
        for (InfoResponseDetails details : counts) {
            List<String> ids = new ArrayList<>();
            for (ContentDetails d : details.getInfoResponseData().getDetails()) ids.add(d.getId());
            Collections.sort(ids);
            if (details.getContentType() == ContentType.calllogs) {
                assertEquals(3, (int) details.getInfoResponseData().getCount());
                assertEquals(Arrays.asList("1", "2", "3"), ids);
            } else {
                assertEquals(2, (int) details.getInfoResponseData().getCount());
                assertEquals(Arrays.asList("1", "3"), ids);
            }
        }
    }

    private List<String> rows(Uri uri, String... columns) {
        List<String> rows = new ArrayList<>();
        try (Cursor c = resolver.query(uri, columns, null, null, "_id")) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < columns.length; i++) row.append(c.getString(i)).append('|');
                rows.add(row.toString());
            }
        }
        return rows;
    }

    /** Extracts the type in batches of two, as messages, the way the source sends them. */
    private List<SocketMessage> extract(ContentManager manager, ContentType type) {
        List<SocketMessage> messages = new ArrayList<>();
        int total = manager.getCount(new ContentType[]{type}).get(0).getInfoResponseData().getCount();
        for (int start = 1; start <= total; start += 2) {
            JsonSerializer batch = manager.extractData(type, start, Math.min(2, total - start + 1));
            messages.add(MessageFactory.getInstance().getExtractDataResponseSocketMessagePayLoad(type, batch));
        }
        return messages;
    }

    private void receive(List<SocketMessage> messages, ContentType type) throws Exception {
        for (SocketMessage message : messages) {
            JSONObject envelope = new JSONObject(new String(message.getData(), "UTF-8"));
            assertEquals("dataResponse", envelope.getString("type"));
            DataResponse response = (DataResponse) new DataResponseParser()
                    .deserialize(MessageFactory.getInstance().getMoshi(), envelope.getJSONObject("data"));
            InsertDataRunnableBase insert = type == ContentType.sms ? new InsertSmsRunnable(listener)
                    : type == ContentType.calendar ? new InsertCalendarRunnable(listener)
                    : type == ContentType.contacts ? new InsertContactsRunnable(listener)
                    : type == ContentType.mms ? new InsertMmsRunnable(listener) : new InsertCallLogRunnable(listener);
            insert.initData(response);
            insert.run();
        }
    }

    @Test
    public void extractedBatchesAreWrittenAsTheSameRowsOnAnEmptyPhone() throws Exception {
        ContentManager manager = new ContentManager(app);
        DataFacade.getInstance().mContentManager = manager;
        String[] callColumns = {"number", "date", "duration", "type", "new", "name"};
        String[] smsColumns = {"address", "body", "date", "date_sent", "type", "read", "seen", "status", "locked"};
        List<String> calls = rows(CallLog.Calls.CONTENT_URI, callColumns);
        List<String> sms = rows(SMS, smsColumns);

        List<SocketMessage> callMessages = extract(manager, ContentType.calllogs);
        List<SocketMessage> smsMessages = extract(manager, ContentType.sms);
        resolver.delete(CallLog.Calls.CONTENT_URI, null, null);
        resolver.delete(SMS, null, null);
        receive(callMessages, ContentType.calllogs);
        receive(smsMessages, ContentType.sms);

        assertEquals(calls, rows(CallLog.Calls.CONTENT_URI, callColumns));
        assertEquals(sms, rows(SMS, smsColumns));
    }

    @Test
    public void callsAskedForWithoutTheCallLogPermissionGoOutAsAnEmptyBatch() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALL_LOG);
        List<SocketMessage> messages = Collections.singletonList(MessageFactory.getInstance()
                .getExtractDataResponseSocketMessagePayLoad(ContentType.calllogs,
                        new ContentManager(app).extractData(ContentType.calllogs, 1, 2)));
        resolver.delete(CallLog.Calls.CONTENT_URI, null, null);
        receive(messages, ContentType.calllogs);

        assertEquals(Collections.emptyList(), rows(CallLog.Calls.CONTENT_URI, new String[]{"number"}));
    }

    @Test
    public void calendarEventsAndTheirRemindersAreWrittenAgainOnAnEmptyPhone() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Robolectric.setupContentProvider(TableProvider.Calendar.class, CalendarContract.AUTHORITY);
        for (int i = 1; i <= 3; i++) {
            ContentValues event = new ContentValues();
            event.put("calendar_id", 1);
            event.put("title", "Meeting " + i);
            event.put("description", "about " + i);
            event.put("eventLocation", "Room " + i);
            event.put("dtstart", 1_700_000_000_000L + i * 3_600_000L);
            event.put("dtend", 1_700_000_000_000L + i * 3_600_000L + 1_800_000L);
            event.put("eventTimezone", "Europe/Paris");
            event.put("allDay", 0);
            event.put("hasAlarm", i == 2 ? 1 : 0);
            resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        }
        ContentValues reminder = new ContentValues();
        reminder.put("event_id", 2);
        reminder.put("method", 1);
        reminder.put("minutes", 15);
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        ContentManager manager = new ContentManager(app);
        DataFacade.getInstance().mContentManager = manager;
        String[] eventColumns = {"title", "description", "eventLocation", "dtstart", "dtend", "eventTimezone", "allDay", "hasAlarm"};
        List<String> events = rows(CalendarContract.Events.CONTENT_URI, eventColumns);

        List<SocketMessage> messages = extract(manager, ContentType.calendar);
        resolver.delete(CalendarContract.Events.CONTENT_URI, null, null);
        resolver.delete(CalendarContract.Reminders.CONTENT_URI, null, null);
        receive(messages, ContentType.calendar);

        assertEquals(events, rows(CalendarContract.Events.CONTENT_URI, eventColumns));
        assertEquals(Collections.singletonList("1|15|Meeting 2|"), reminderRows());
    }

    @Test
    public void receivedCalendarEventsGoToThisAppsOwnCalendarNotAnotherAppsLocalOne() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Robolectric.setupContentProvider(TableProvider.Calendar.class, CalendarContract.AUTHORITY);
        ContentValues otherCalendar = new ContentValues();
        otherCalendar.put("account_name", "Other app");
        otherCalendar.put("account_type", CalendarContract.ACCOUNT_TYPE_LOCAL);
        resolver.insert(CalendarContract.Calendars.CONTENT_URI, otherCalendar);
        ContentValues event = new ContentValues();
        event.put("calendar_id", 1);
        event.put("title", "Meeting");
        event.put("description", "about it");
        event.put("eventLocation", "Room 1");
        event.put("dtstart", 1_700_000_000_000L);
        event.put("dtend", 1_700_000_000_000L + 1_800_000L);
        event.put("eventTimezone", "Europe/Paris");
        event.put("allDay", 0);
        event.put("hasAlarm", 0);
        resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        ContentManager manager = new ContentManager(app);
        DataFacade.getInstance().mContentManager = manager;

        List<SocketMessage> messages = extract(manager, ContentType.calendar);
        resolver.delete(CalendarContract.Events.CONTENT_URI, null, null);
        receive(messages, ContentType.calendar);

        try (Cursor c = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{"_id"}, "account_name = ?",
                new String[]{"Local_Calendar"}, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(Collections.singletonList(c.getString(0) + "|Meeting|"),
                    rows(CalendarContract.Events.CONTENT_URI, "calendar_id", "title"));
        }
    }

    private List<String> reminderRows() {
        List<String> rows = new ArrayList<>();
        for (String row : rows(CalendarContract.Reminders.CONTENT_URI, "method", "minutes", "event_id")) {
            String[] f = row.split("\\|");
            try (Cursor c = resolver.query(CalendarContract.Events.CONTENT_URI, new String[]{"title"}, "_id = ?",
                    new String[]{f[2]}, null)) {
                c.moveToFirst();
                rows.add(f[0] + "|" + f[1] + "|" + c.getString(0) + "|");
            }
        }
        return rows;
    }


    @Test
    public void exportedContactsAreImportedOnAnEmptyPhone() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        TransferPhone.addContact(resolver, "Ada Lovelace", "+44 20 7946 0001");
        TransferPhone.addContact(resolver, "Grace Hopper", "555-0100");
        ContentManager manager = new ContentManager(app);
        DataFacade.getInstance().mContentManager = manager;
        String[] dataColumns = {"mimetype", "data1"};
        List<String> source = rows(ContactsContract.Data.CONTENT_URI, dataColumns);
        assertEquals(2, (int) manager.getCount(new ContentType[]{ContentType.contacts}).get(0).getInfoResponseData().getCount());

        final List<SocketMessage> messages = new ArrayList<>();
        ((ContactsContentInteractor) manager.getContentInteractor(ContentType.contacts)).exportVCardsToString(
                com.dordefen.tensosdk.config.Config.ConfigMembers.getVCARD_IMPORTER_NOTIFY_THRESHOLD(),
                com.dordefen.tensosdk.config.Config.ConfigMembers.getMEMORY_ALLOCATED_BYTES(),
                new ExportVCardListener() {
                    @Override public void onExportFailed() {}
                    @Override public void onExportFinished(Integer count) {}
                    @Override public void onExportBatchFinished(int count, String vcards) {
                        messages.add(MessageFactory.getInstance().newExtractMessage4ContactsExport(vcards));
                    }
                    @Override public void onExportBatchError(int count) {}
                    @Override public void onExportContactsIds(String[] ids, boolean linked) {}
                });
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        receive(messages, ContentType.contacts);

        assertEquals(1, messages.size());
        assertEquals(new TreeSet<>(source), new TreeSet<>(rows(ContactsContract.Data.CONTENT_URI, dataColumns)));
    }

    @Test
    public void aCountWithAQueryJoinsOnlyTheSelectionsThatAreSet() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        TransferPhone.addContact(resolver, "Ada Lovelace", "+44 20 7946 0001");
        TransferPhone.addContact(resolver, "Grace Hopper", "555-0100");
        ContactsContentInteractor contacts = new ContactsContentInteractor(app);

        assertEquals(2, contacts.getCount(new ContentQuery(null, null, null, null)));
        assertEquals(1, contacts.getCount(new ContentQuery(null, "_id = ?", new String[]{"2"}, null)));
    }

    private static final Uri MMS = Uri.parse("content://mms");

    private void addMms(int i, byte[] image) throws Exception {
        ContentValues pdu = new ContentValues();
        pdu.put("date", 1_700_000_000L + i);
        pdu.put("msg_box", i);
        pdu.put("sub", "photo " + i);
        pdu.put("m_type", i == 1 ? 132 : 128);
        pdu.put("m_size", 1000 * i);
        String id = resolver.insert(MMS, pdu).getLastPathSegment();
        String[][] addresses = {{"+15550100" + i, "137"}, {"insert-address-token", "151"}};
        for (String[] address : addresses) {
            ContentValues addr = new ContentValues();
            addr.put("address", address[0]);
            addr.put("type", Integer.parseInt(address[1]));
            addr.put("charset", 106);
            resolver.insert(Uri.parse("content://mms/" + id + "/addr"), addr);
        }
        ContentValues text = new ContentValues();
        text.put("seq", 0);
        text.put("ct", "text/plain");
        text.put("text", "look " + i);
        resolver.insert(Uri.parse("content://mms/" + id + "/part"), text);
        ContentValues picture = new ContentValues();
        picture.put("seq", 1);
        picture.put("ct", "image/jpeg");
        picture.put("name", "p" + i + ".jpg");
        try (OutputStream out = resolver.openOutputStream(resolver.insert(Uri.parse("content://mms/" + id + "/part"), picture))) {
            out.write(image);
        }
    }

    private List<String> mmsRows() throws Exception {
        List<String> rows = new ArrayList<>();
        for (String pdu : rows(MMS, "_id", "date", "msg_box", "sub", "m_type", "m_size")) {
            String id = pdu.substring(0, pdu.indexOf('|'));
            rows.add(pdu.substring(id.length()));
            rows.addAll(rows(Uri.parse("content://mms/" + id + "/addr"), "address", "type", "charset"));
            for (String part : rows(Uri.parse("content://mms/" + id + "/part"), "_id", "seq", "ct", "text", "name")) {
                String partId = part.substring(0, part.indexOf('|'));
                rows.add(part.substring(partId.length()));
                if (part.contains("image/jpeg")) {
                    try (InputStream in = resolver.openInputStream(Uri.parse("content://mms/part/" + partId))) {
                        byte[] data = new byte[100];
                        rows.add("data " + in.read(data) + " " + data[99]);
                    }
                }
            }
        }
        return rows;
    }

    @Test
    public void mmsWithTheirAddressesAndPartsAreWrittenAgainOnAnEmptyPhone() throws Exception {
        Robolectric.setupContentProvider(MmsProvider.class, "mms");
        byte[] image = new byte[100];
        Arrays.fill(image, (byte) 7);
        addMms(1, image);
        addMms(2, image);
        ContentManager manager = new ContentManager(app);
        DataFacade.getInstance().mContentManager = manager;
        InfoResponseDetails count = manager.getCount(new ContentType[]{ContentType.mms}).get(0);
        assertEquals(2, (int) count.getInfoResponseData().getCount());
        assertEquals(3000L, (long) count.getInfoResponseData().getSize());
        List<String> source = mmsRows();

        List<SocketMessage> messages = extract(manager, ContentType.mms);
        Robolectric.setupContentProvider(MmsProvider.class, "mms");
        Robolectric.setupContentProvider(MmsProvider.class, "mms-sms");
        receive(messages, ContentType.mms);

        assertEquals(12, source.size());
        assertEquals(source, mmsRows());
    }
}
