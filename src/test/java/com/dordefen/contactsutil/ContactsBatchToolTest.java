package com.dordefen.contactsutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.dordefen.contactsutil.api.ContactsBatchTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactsBatchToolTest {

    private static final String NAME = "vnd.android.cursor.item/name";
    private static final String PHONE = "vnd.android.cursor.item/phone_v2";
    private static final String EMAIL = "vnd.android.cursor.item/email_v2";

    private FakeContactsProvider provider;
    private ContactsBatchTool tool;
    private final Listener listener = new Listener();

    @Before
    public void setUp() {
        provider = Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        tool = new ContactsBatchTool(RuntimeEnvironment.getApplication());
    }

    @Test
    public void exportedVCardsImportIntoAnEmptyDeviceWithTheSameContacts() {
        addContact(1, null, new String[]{NAME, "Ada Lovelace", "Ada", "Lovelace", null, null, null},
                new String[]{PHONE, "+44 20 7946 0001", "2", null, null, null, null},
                new String[]{EMAIL, "ada@example.org", "2", null, null, null, null});
        addContact(2, null, new String[]{NAME, "Dr. Grace B. Hopper, Jr.", "Grace", "Hopper", "Dr.", "B.", "Jr."},
                new String[]{PHONE, "555-0100", "1", null, null, null, null},
                new String[]{PHONE, "555-0101", "4", null, null, null, null},
                new String[]{EMAIL, "grace;hopper@example.org", "1", null, null, null, null});
        // linked to an excluded account; its id holds the other ids as substrings
        addContact(12, "com.google", new String[]{NAME, "Synced Only", "Synced", "Only", null, null, null});
        List<String> source = contents();

        tool.exportContactsIntoString(listener, 150, 1024 * 1024,
                ContactsBatchTool.SelectionMode.NOT_SYNCED_WITH_EXT_ACCOUNTS, new String[]{"com.google"});

        assertEquals(Arrays.asList("12"), listener.exportIds);
        assertEquals(Integer.valueOf(2), listener.exported);
        assertEquals(1, listener.batches.size());

        provider.db.execSQL("DELETE FROM data");
        provider.db.execSQL("DELETE FROM raw_contacts");
        tool.insertContactsIntoContentProvider(listener.batches, listener, null, 150,
                ContactsBatchTool.OpMode.WITH_CP_ID_CUSTOM_ATTRIBUTE);

        assertEquals(Arrays.asList("[1, 2]"), listener.imported);
        assertEquals(source.subList(0, 2), contents());
    }

    @Test
    public void importCommitsInBatchesAndReportsTheSavedIds() {
        String card = "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:P%1$d\r\nN:P%1$d;;;;\r\nTEL;TYPE=CELL:10%1$d\r\n"
                + "item1.EMAIL;TYPE=INTERNET:p%1$d@example.org\r\n X\r\nEND:VCARD\r\n";
        tool.insertContactsIntoContentProviderWithId(String.format(card, 1) + String.format(card, 2)
                        + String.format(card, 3), Arrays.asList("a", "b", "c"), listener, null, 2,
                ContactsBatchTool.OpMode.WITHOUT_CP_ID_CUSTOM_ATTRIBUTE);

        assertEquals(Arrays.asList("[a, b]", "[c]"), listener.imported);
        assertEquals(Arrays.asList(
                "[" + EMAIL + "|p1@example.orgX|3, " + NAME + "|P1|P1, " + PHONE + "|101|2]",
                "[" + EMAIL + "|p2@example.orgX|3, " + NAME + "|P2|P2, " + PHONE + "|102|2]",
                "[" + EMAIL + "|p3@example.orgX|3, " + NAME + "|P3|P3, " + PHONE + "|103|2]"), contents());
    }

    @Test
    public void unreadableDataImportsNothing() {
        tool.insertContactsIntoContentProvider("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:A\r\n", listener, null, 150,
                ContactsBatchTool.OpMode.WITH_CP_ID_CUSTOM_ATTRIBUTE);

        assertTrue(listener.importFailed);
        assertEquals(Arrays.asList(), contents());
    }

    private void addContact(long id, String accountType, String[]... rows) {
        ContentValues raw = new ContentValues();
        raw.put("_id", id);
        raw.put("contact_id", id);
        raw.put("account_type", accountType);
        provider.db.insert("raw_contacts", null, raw);
        for (String[] row : rows) {
            ContentValues data = new ContentValues();
            data.put("raw_contact_id", id);
            data.put("mimetype", row[0]);
            for (int i = 1; i < row.length; i++) {
                data.put("data" + i, row[i]);
            }
            provider.db.insert("data", null, data);
        }
    }

    /** Per raw contact, in id order: its data rows (mimetype|data1..data6 without nulls), sorted. */
    private List<String> contents() {
        List<String> contacts = new ArrayList<>();
        try (Cursor raw = provider.db.rawQuery("SELECT _id FROM raw_contacts ORDER BY _id", null)) {
            while (raw.moveToNext()) {
                TreeSet<String> rows = new TreeSet<>();
                try (Cursor data = provider.db.rawQuery("SELECT * FROM data WHERE raw_contact_id = ?",
                        new String[]{raw.getString(0)})) {
                    while (data.moveToNext()) {
                        StringBuilder row = new StringBuilder(data.getString(data.getColumnIndex("mimetype")));
                        for (int i = 1; i <= 6; i++) {
                            String value = data.getString(data.getColumnIndex("data" + i));
                            if (value != null) {
                                row.append('|').append(value);
                            }
                        }
                        rows.add(row.toString());
                    }
                }
                contacts.add(rows.toString());
            }
        }
        return contacts;
    }

    private static class Listener implements ExportVCardListener, ImportVCardListener {
        final List<String> exportIds = new ArrayList<>();
        final List<String> batches = new ArrayList<>();
        final List<String> imported = new ArrayList<>();
        Integer exported;
        boolean importFailed;

        @Override public void onExportFailed() { exported = -1; }
        @Override public void onExportFinished(Integer count) { exported = count; }
        @Override public void onExportBatchFinished(int count, String vcards) { batches.add(vcards); }
        @Override public void onExportBatchError(int count) { }
        @Override public void onExportContactsIds(String[] ids, boolean linked) { exportIds.addAll(Arrays.asList(ids)); }
        @Override public void onImportSuccess(int countSuccess) { }
        @Override public void onImportFailed(int countFailed) { }
        @Override public void onImportFailed() { importFailed = true; }
        @Override public void onImportFinished(int totalImportCount) { }
        @Override public void onImportSuccess(List<String> ids) { imported.add(ids.toString()); }
        @Override public void onImportFailed(List<String> ids) { imported.add("failed " + ids); }
    }
}
