package com.dordefen.contactsutil.util

import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import com.dordefen.bonsai.Bonsai
import com.dordefen.contactsutil.api.ContactsConstants
import java.util.HashSet

/**
 * Utility class to help with the filtering mechanism for the accounts filter feature.
 */
object ContactsFilterUtils {
    private val TAG = "ContactsFilterUtils"

    // Max num of params for a sql query : 999
    val SQL_MAX_PARAMS_SIZE = 999

    // The string delimiter used to concatenate the array of contact ids returned by an sql query.
    val CONTENT_PROVIDER_ID_PREFIX_DELIMITER = "("
    val CONTENT_PROVIDER_ID_POSTFIX_DELIMITER = ")"
    private val DEFAULT_USE_CACHE = true
    private val DEFUALT_ARE_IDS_OF_LINKED_CONTACTS = false;

    /**
     * Constructs the bundle used to filter visible accounts.
     * @param accountsToFilterStr - list of accounts (string) ids to use for filter / exclude them from contact result.
     * @return bundle with the appropriate query filter selection
     */
    fun getSelectionBundleForQuery(context: Context, accountsToFilterStr: Array<String>): Bundle {
        val bundle = Bundle()


        // Without instr support the bundle is returned empty, so callers get no selection, args or
        // ids.
        if (SQLiteUtils.isInstrFunctionSupported()) {
            // support selection by instr function

            // get the contact ids to be excluded (the contacts linked to the specified accounts)
            val contactsToExclude = getContactsIds(context, accountsToFilterStr, true)

            // e.g  (401)(402)(403)(404)...
            val groupTagsConcatString = ContactsFilterUtils.concatenateArgsIntoSingleString(contactsToExclude)
            // e.g instr(?, '(' || _id || ')') <= 0
            val selection = "instr(" + "?" + ", '" + CONTENT_PROVIDER_ID_PREFIX_DELIMITER + "' || _id || '"+CONTENT_PROVIDER_ID_POSTFIX_DELIMITER + "') <= 0"

            // The single "?" is bound to the whole concatenated string, so the query stays at one
            // parameter regardless of how many ids are excluded.
            bundle.putString(ContactsConstants.BUNDLE_KEY_SELECTION, selection)
            bundle.putString(ContactsConstants.BUNDLE_KEY_SELECTION_ARGS, groupTagsConcatString)
            // The raw id array travels alongside the string so callers can count or reuse the
            // excluded ids.
            bundle.putStringArray(ContactsConstants.BUNDLE_KEY_CONTACT_IDS, contactsToExclude)
        } else {
            Bonsai.i(TAG, "sqlite instr function not supported -> selection is null")
        }
        return bundle
    }

    /**
     * Returns the ids (as strings) of all contacts that matches the specified account ids.
     * @param accountsToFilterStr
     * @param queryForContactsLinkedToAccount - true for quering all  contacts ids the are linked with (IN clause) the given accounts,
     * false otherwise for quering all contacts ids the are NOT linked with (NOT IN clause) the given accounts
     * @return array of all contact id linked with the given accounts
     */
    fun getContactsIds(context: Context, accountsToFilterStr: Array<String>, queryForContactsLinkedToAccount: Boolean): Array<String> {
        // Each account string becomes its own placeholder, so the array size is bound by the
        // SQLite parameter limit.
        val INclause = if (queryForContactsLinkedToAccount) " IN " else " NOT IN "

        val projection = arrayOf<String>(ContactsContract.RawContacts.CONTACT_ID, ContactsContract.RawContacts.ACCOUNT_TYPE_AND_DATA_SET)
        // An empty account array yields "IN ()" because the placeholder builder returns an empty
        // string.
        val cursor: Cursor = context.contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
                projection,
                ContactsContract.RawContacts.ACCOUNT_TYPE_AND_DATA_SET + INclause + "(" + StringUtils.makeSelectionArgsPlaceHoldersString(accountsToFilterStr.size) + ")",
                accountsToFilterStr,  /*use default sort order*/null)!!

        try {
            return extractLongColumnFromCursor(cursor, cursor.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID))
        } finally {
            cursor.close()
        }
    }

    /**
     * Extracting a column (according to the given column index) from the given cursor into an array
     * of strings.
     */
    fun extractLongColumnFromCursor(cursor: Cursor, coulmnIdx: Int): Array<String> {
        // A set is used because one contact can own several raw contacts in the matched accounts;
        // duplicates collapse and the result order is not defined.
        val arrToReturn = HashSet<String>()
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast) {
                arrToReturn.add(cursor.getLong(coulmnIdx).toString())
                cursor.moveToNext()
            }
        }
        // The cursor is not closed here; ownership stays with the caller.
        return arrToReturn.toTypedArray()
    }

    /**
     * Converts a sql query arguments array ( e.g [401, 402]) into a concatenated string of the form "(401)(402)".
     * @param contactsIds - arguments array
     * @return string of concatenated arguments
     */
    private fun concatenateArgsIntoSingleString(contactsIds: Array<String>): String {
        val res = StringBuilder()
        for (id in contactsIds) {

            res.append(CONTENT_PROVIDER_ID_PREFIX_DELIMITER + id + CONTENT_PROVIDER_ID_POSTFIX_DELIMITER)
        }
        return res.toString()
    }

    /**
     * Inverse method to concatenateArgsIntoSingleString.  Counts the number of concatenated entries inside
     * the given concatenatedString.
     * @param concatenatedString  - concatenated string of entries, e.g "(myApp)(mySecondApp)(Dummy)"
     * @return the number of concatenated entries in the given string (e.g 3 for "(accountA)(accountB)(accountC)")
     */
    fun countNumOfContactsInContcatenatedString(concatenatedString: String): Int {
        if (!TextUtils.isEmpty(concatenatedString)) {
            // Counts entries by how many ")" characters are removed, e.g. "(401)(402)" loses 2
            // characters, giving 2.
            return concatenatedString.length - concatenatedString.replace(CONTENT_PROVIDER_ID_POSTFIX_DELIMITER, "").length
        } else {
            return 0
        }
    }
}
