package com.dordefen.contactsutil;

import android.accounts.Account;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.Pair;

import com.dordefen.bonsai.Bonsai;
import com.dordefen.contactsutil.api.ContactsBatchTool;
import com.dordefen.contactsutil.entities.ContactsSlice;
import com.dordefen.contactsutil.exception.VCardException;
import com.dordefen.contactsutil.exception.VCardInvalidLineException;
import com.dordefen.contactsutil.exception.VCardNestedException;
import com.dordefen.contactsutil.exception.VCardVersionException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Parses vCards (2.1/3.0: names, phone numbers, emails) and inserts them into the Contacts
 * provider, committing every commitNotifyThreshold contacts and reporting each batch's ids.
 */
public class ImportVCardProcessor {

    private static final String TAG = "ImportVCardProcessor";
    /** Operations per applyBatch, below the provider's limit of 500. */
    private static final int MAX_OPS_PER_SLICE = 400;

    private final ContentResolver mResolver;
    private List<String> mSavedIds;

    public ImportVCardProcessor(ContentResolver resolver) {
        mResolver = resolver;
    }

    /**
     * Ids the next import reports for its vCards, in their order (used instead of the CP-id
     * property, e.g. for an iOS peer).
     */
    public void saveIds(List<String> ids) {
        mSavedIds = ids;
    }

    public void importVCard(byte[] data, ImportVCardListener listener, Account account,
                            int commitNotifyThreshold, ContactsBatchTool.OpMode opMode) {
        List<String> savedIds = mSavedIds;
        mSavedIds = null;
        List<List<String[]>> cards;
        try {
            cards = parse(new String(data, StandardCharsets.UTF_8));
        } catch (VCardException e) {
            Bonsai.e(TAG, "importVCard: unreadable vCard data", e);
            listener.onImportFailed();
            return;
        }
        int imported = 0;
        ContactsSlice slice = new ContactsSlice();
        for (int i = 0; i < cards.size(); i++) {
            List<String[]> card = cards.get(i);
            String id = String.valueOf(i);
            if (opMode == ContactsBatchTool.OpMode.WITH_CP_ID_CUSTOM_ATTRIBUTE) {
                String cpId = firstValue(card, ExportVcardProcessor.CP_ID_PROPERTY);
                id = cpId != null ? cpId : id;
            } else if (savedIds != null && i < savedIds.size()) {
                id = savedIds.get(i);
            }
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            buildOperations(card, account, slice.ops.size(), ops);
            if (!slice.ops.isEmpty() && (slice.idsToOpsList.size() >= commitNotifyThreshold
                    || slice.ops.size() + ops.size() > MAX_OPS_PER_SLICE)) {
                imported += commit(slice, listener);
                slice = new ContactsSlice();
                ops.clear();
                buildOperations(card, account, 0, ops);
            }
            slice.ops.addAll(ops);
            slice.idsToOpsList.add(new Pair<>(id, ops.size()));
        }
        if (!slice.ops.isEmpty()) {
            imported += commit(slice, listener);
        }
        listener.onImportFinished(imported);
    }

    /** Applies one slice; returns how many contacts it inserted. */
    private int commit(ContactsSlice slice, ImportVCardListener listener) {
        List<String> ids = new ArrayList<>();
        for (Pair<String, Integer> idToOps : slice.idsToOpsList) {
            ids.add(idToOps.first);
        }
        boolean applied = false;
        try {
            mResolver.applyBatch(ContactsContract.AUTHORITY, slice.ops);
            applied = true;
        } catch (Exception e) {
            Bonsai.e(TAG, "commit: batch of " + ids.size() + " contacts failed", e);
        }
        if (applied) {
            listener.onImportSuccess(ids.size());
            listener.onImportSuccess(ids);
            return ids.size();
        }
        listener.onImportFailed(ids.size());
        listener.onImportFailed(ids);
        return 0;
    }

    /** Raw contact insert plus its data rows; data rows refer back to the raw contact at rawIndex. */
    private static void buildOperations(List<String[]> card, Account account, int rawIndex,
                                        List<ContentProviderOperation> ops) {
        ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_TYPE, account == null ? null : account.type)
                .withValue(RawContacts.ACCOUNT_NAME, account == null ? null : account.name)
                .build());
        String fullName = firstValue(card, "FN");
        String name = firstValue(card, "N");
        if (name != null || (fullName != null && !fullName.isEmpty())) {
            List<String> parts = splitComponents(name == null ? "" : name);
            while (parts.size() < 5) {
                parts.add("");
            }
            ops.add(dataInsert(rawIndex, StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(StructuredName.DISPLAY_NAME, emptyToNull(unescape(fullName)))
                    .withValue(StructuredName.FAMILY_NAME, emptyToNull(unescape(parts.get(0))))
                    .withValue(StructuredName.GIVEN_NAME, emptyToNull(unescape(parts.get(1))))
                    .withValue(StructuredName.MIDDLE_NAME, emptyToNull(unescape(parts.get(2))))
                    .withValue(StructuredName.PREFIX, emptyToNull(unescape(parts.get(3))))
                    .withValue(StructuredName.SUFFIX, emptyToNull(unescape(parts.get(4))))
                    .build());
        }
        for (String[] property : card) {
            if ("TEL".equals(property[0])) {
                ops.add(dataInsert(rawIndex, Phone.CONTENT_ITEM_TYPE)
                        .withValue(Phone.NUMBER, unescape(property[2]))
                        .withValue(Phone.TYPE, phoneType(property[1])).build());
            } else if ("EMAIL".equals(property[0])) {
                ops.add(dataInsert(rawIndex, Email.CONTENT_ITEM_TYPE)
                        .withValue(Email.ADDRESS, unescape(property[2]))
                        .withValue(Email.TYPE, emailType(property[1])).build());
            }
        }
    }

    private static ContentProviderOperation.Builder dataInsert(int rawIndex, String mimeType) {
        return ContentProviderOperation.newInsert(Data.CONTENT_URI)
                .withValueBackReference(Data.RAW_CONTACT_ID, rawIndex)
                .withValue(Data.MIMETYPE, mimeType);
    }

    private static int phoneType(String types) {
        if (types.contains("FAX")) {
            return types.contains("WORK") ? Phone.TYPE_FAX_WORK : Phone.TYPE_FAX_HOME;
        }
        if (types.contains("CELL")) return Phone.TYPE_MOBILE;
        if (types.contains("PAGER")) return Phone.TYPE_PAGER;
        if (types.contains("WORK")) return Phone.TYPE_WORK;
        if (types.contains("HOME")) return Phone.TYPE_HOME;
        return Phone.TYPE_OTHER;
    }

    private static int emailType(String types) {
        if (types.contains("WORK")) return Email.TYPE_WORK;
        if (types.contains("HOME")) return Email.TYPE_HOME;
        if (types.contains("CELL")) return Email.TYPE_MOBILE;
        return Email.TYPE_OTHER;
    }

    /**
     * Splits the text into vCards, each a list of properties {name, TYPE values joined by ",",
     * raw value}; folded lines are joined and group prefixes dropped.
     */
    static List<List<String[]>> parse(String text) throws VCardException {
        List<List<String[]>> cards = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        for (String line : text.split("\r\n|\r|\n")) {
            if (!lines.isEmpty() && (line.startsWith(" ") || line.startsWith("\t"))) {
                lines.set(lines.size() - 1, lines.get(lines.size() - 1) + line.substring(1));
            } else if (!line.trim().isEmpty()) {
                lines.add(line);
            }
        }
        List<String[]> card = null;
        for (String line : lines) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                throw new VCardInvalidLineException("no ':' in line: " + line);
            }
            String[] nameAndParams = line.substring(0, colon).split(";");
            String name = nameAndParams[0].substring(nameAndParams[0].lastIndexOf('.') + 1).toUpperCase();
            String value = line.substring(colon + 1);
            if (name.equals("BEGIN") && value.trim().equalsIgnoreCase("VCARD")) {
                if (card != null) {
                    throw new VCardNestedException("nested vCard");
                }
                card = new ArrayList<>();
            } else if (card == null) {
                throw new VCardInvalidLineException("line outside a vCard: " + line);
            } else if (name.equals("END") && value.trim().equalsIgnoreCase("VCARD")) {
                cards.add(card);
                card = null;
            } else if (name.equals("VERSION") && !Arrays.asList("2.1", "3.0", "4.0").contains(value.trim())) {
                throw new VCardVersionException("vCard version " + value);
            } else {
                StringBuilder types = new StringBuilder();
                for (int i = 1; i < nameAndParams.length; i++) {
                    String param = nameAndParams[i].toUpperCase();
                    types.append(',').append(param.startsWith("TYPE=") ? param.substring(5) : param);
                }
                card.add(new String[]{name, types.toString(), value});
            }
        }
        if (card != null) {
            throw new VCardException("vCard without END");
        }
        return cards;
    }

    private static String firstValue(List<String[]> card, String name) {
        for (String[] property : card) {
            if (property[0].equals(name)) {
                return property[2];
            }
        }
        return null;
    }

    /** Splits a structured value at the ';' that are not escaped. */
    private static List<String> splitComponents(String value) {
        List<String> parts = new ArrayList<>();
        StringBuilder part = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' && i + 1 < value.length()) {
                part.append(c).append(value.charAt(++i));
            } else if (c == ';') {
                parts.add(part.toString());
                part.setLength(0);
            } else {
                part.append(c);
            }
        }
        parts.add(part.toString());
        return parts;
    }

    static String unescape(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' && i + 1 < value.length()) {
                char next = value.charAt(++i);
                out.append(next == 'n' || next == 'N' ? '\n' : next);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static String emptyToNull(String value) {
        return value == null || value.isEmpty() ? null : value;
    }
}
