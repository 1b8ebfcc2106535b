package com.dordefen.contactsutil;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;

import com.dordefen.bonsai.Bonsai;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Writes the contacts of the Contacts provider as vCard 3.0 (names, phone numbers, emails), each
 * carrying its contact id in the custom property {@link #CP_ID_PROPERTY}.
 */
public class ExportVcardProcessor {

    /** Custom property holding the sender's contact id; read back by ImportVCardProcessor. */
    public static final String CP_ID_PROPERTY = "X-CP-ID";
    private static final String TAG = "ExportVcardProcessor";
    private static final String CRLF = "\r\n";
    private static final int MAX_LINE_LENGTH = 75;
    private static final String[] DATA_PROJECTION = {Data.MIMETYPE, Data.DATA1, Data.DATA2,
            Data.DATA3, Data.DATA4, Data.DATA5, Data.DATA6};

    private final ContentResolver mResolver;

    public ExportVcardProcessor(Context context) {
        mResolver = context.getContentResolver();
    }

    /**
     * Writes all selected contacts into one file; a relative name is taken under the external
     * storage directory.
     */
    public void exportVCardsToFile(String fileName, ExportVCardListener listener, String selection,
                                   String[] selectionArgs) {
        File file = new File(fileName);
        if (!file.isAbsolute()) {
            file = new File(Environment.getExternalStorageDirectory(), fileName);
        }
        int count = 0;
        try (Cursor contacts = queryContacts(selection, selectionArgs);
             Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            while (contacts.moveToNext()) {
                out.write(composeVCard(contacts.getLong(0)));
                count++;
            }
        } catch (Exception e) {
            Bonsai.e(TAG, "exportVCardsToFile: export into " + file + " failed", e);
            listener.onExportFailed();
            return;
        }
        Bonsai.d(TAG, "exportVCardsToFile: exported " + count + " contacts into " + file);
        listener.onExportFinished(count);
    }

    /**
     * Hands the selected contacts to the listener in batches of at most count vCards and (unless a
     * single vCard is larger) at most maxBatchBytes UTF-8 bytes.
     */
    public void exportVcardsIntoString(ExportVCardListener listener, int count, int maxBatchBytes,
                                       String selection, String[] selectionArgs) {
        int total = 0;
        int inBatch = 0;
        int batchBytes = 0;
        StringBuilder batch = new StringBuilder();
        try (Cursor contacts = queryContacts(selection, selectionArgs)) {
            while (contacts.moveToNext()) {
                String vcard = composeVCard(contacts.getLong(0));
                int size = vcard.getBytes(StandardCharsets.UTF_8).length;
                if (inBatch > 0 && (inBatch >= count || batchBytes + size > maxBatchBytes)) {
                    deliverBatch(listener, inBatch, batch.toString());
                    batch.setLength(0);
                    inBatch = 0;
                    batchBytes = 0;
                }
                batch.append(vcard);
                inBatch++;
                batchBytes += size;
                total++;
            }
        } catch (Exception e) {
            Bonsai.e(TAG, "exportVcardsIntoString: export failed", e);
            listener.onExportFailed();
            return;
        }
        if (inBatch > 0) {
            deliverBatch(listener, inBatch, batch.toString());
        }
        listener.onExportFinished(total);
    }

    private void deliverBatch(ExportVCardListener listener, int count, String vcards) {
        try {
            listener.onExportBatchFinished(count, vcards);
        } catch (Exception e) {
            Bonsai.e(TAG, "exportVcardsIntoString: batch of " + count + " not delivered", e);
            listener.onExportBatchError(count);
        }
    }

    private Cursor queryContacts(String selection, String[] selectionArgs) {
        Cursor cursor = mResolver.query(Contacts.CONTENT_URI, new String[]{Contacts._ID}, selection,
                selectionArgs, Contacts._ID);
        if (cursor == null) {
            throw new IllegalStateException("contacts query returned no cursor");
        }
        return cursor;
    }

    /** One vCard 3.0 for the contact, ending with CRLF. */
    String composeVCard(long contactId) {
        StringBuilder card = new StringBuilder("BEGIN:VCARD" + CRLF + "VERSION:3.0" + CRLF);
        StringBuilder rest = new StringBuilder();
        String fullName = "";
        String name = null;
        try (Cursor data = mResolver.query(Data.CONTENT_URI, DATA_PROJECTION, Data.CONTACT_ID + "=?",
                new String[]{String.valueOf(contactId)}, null)) {
            while (data != null && data.moveToNext()) {
                String mimeType = data.getString(0);
                if (StructuredName.CONTENT_ITEM_TYPE.equals(mimeType) && name == null) {
                    // N: family;given;middle;prefix;suffix = data3;data2;data5;data4;data6
                    name = escape(data.getString(3)) + ";" + escape(data.getString(2)) + ";"
                            + escape(data.getString(5)) + ";" + escape(data.getString(4)) + ";"
                            + escape(data.getString(6));
                    fullName = escape(data.getString(1));
                } else if (Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
                    appendLine(rest, "TEL;TYPE=" + phoneType(data.getInt(2)) + ":" + escape(data.getString(1)));
                } else if (Email.CONTENT_ITEM_TYPE.equals(mimeType)) {
                    appendLine(rest, "EMAIL;TYPE=" + emailType(data.getInt(2)) + ":" + escape(data.getString(1)));
                }
            }
        }
        appendLine(card, "FN:" + fullName);
        appendLine(card, "N:" + (name == null ? ";;;;" : name));
        card.append(rest);
        appendLine(card, CP_ID_PROPERTY + ":" + contactId);
        return card.append("END:VCARD").append(CRLF).toString();
    }

    private static String phoneType(int type) {
        switch (type) {
            case Phone.TYPE_HOME: return "HOME,VOICE";
            case Phone.TYPE_MOBILE: return "CELL";
            case Phone.TYPE_WORK: return "WORK,VOICE";
            case Phone.TYPE_FAX_WORK: return "WORK,FAX";
            case Phone.TYPE_FAX_HOME: return "HOME,FAX";
            case Phone.TYPE_PAGER: return "PAGER";
            default: return "VOICE";
        }
    }

    private static String emailType(int type) {
        switch (type) {
            case Email.TYPE_HOME: return "INTERNET,HOME";
            case Email.TYPE_WORK: return "INTERNET,WORK";
            case Email.TYPE_MOBILE: return "INTERNET,CELL";
            default: return "INTERNET";
        }
    }

    /** Escapes a text value as vCard 3.0 asks (backslash, comma, semicolon, line break). */
    static String escape(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("\\", "\\\\").replace(",", "\\,").replace(";", "\\;")
                .replace("\r\n", "\\n").replace("\n", "\\n");
    }

    /** Appends a content line, folded into lines of at most 75 characters. */
    private static void appendLine(StringBuilder out, String line) {
        int start = 0;
        while (line.length() - start > MAX_LINE_LENGTH) {
            int end = start + MAX_LINE_LENGTH - (start == 0 ? 0 : 1);
            if (Character.isHighSurrogate(line.charAt(end - 1))) {
                end--;
            }
            out.append(line, start, end).append(CRLF).append(' ');
            start = end;
        }
        out.append(line, start, line.length()).append(CRLF);
    }
}
