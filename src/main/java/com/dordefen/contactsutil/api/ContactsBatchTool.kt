/*
 * Wraps vCard import and export of device contacts behind one object. Export methods first turn a
 * SelectionMode into an optional selection string and a one-element selection-args array, both
 * read from a Bundle that ContactsFilterUtils builds. They pass these to the shared
 * ExportVcardProcessor, and the ID array from that Bundle reaches the listener before the export
 * starts. Import methods encode vCard text as UTF-8 bytes and hand them to the shared
 * ImportVCardProcessor, in one case after storing a list of IDs on it. The remaining methods
 * forward ID queries and helper calls to the util classes.
 */
package com.dordefen.contactsutil.api

import android.accounts.Account
import android.content.Context
import com.dordefen.bonsai.Bonsai
import com.dordefen.contactsutil.ExportVCardListener
import com.dordefen.contactsutil.ExportVcardProcessor
import com.dordefen.contactsutil.ImportVCardListener
import com.dordefen.contactsutil.ImportVCardProcessor
import com.dordefen.contactsutil.api.ContactsConstants.BUNDLE_KEY_CONTACT_IDS
import com.dordefen.contactsutil.api.ContactsConstants.BUNDLE_KEY_SELECTION
import com.dordefen.contactsutil.api.ContactsConstants.BUNDLE_KEY_SELECTION_ARGS
import com.dordefen.contactsutil.util.ContactsFilterUtils
import com.dordefen.contactsutil.util.LoggerUtils
import com.dordefen.contactsutil.util.SQLiteUtils
import com.dordefen.contactsutil.util.StringUtils

/**
 * Both processors are created when the object is built and reused by every call, so anything
 * stored on them, such as saved IDs, is shared across calls on the same instance.
 */
class ContactsBatchTool(val context: Context) {

    private val TAG = "ContactsBatchTool"

    /**
     * This class never reads the value; it is passed unchanged to
     * ImportVCardProcessor.importVCard.
     */
    enum class OpMode {
        WITH_CP_ID_CUSTOM_ATTRIBUTE,
        WITHOUT_CP_ID_CUSTOM_ATTRIBUTE
    }

    /**
     * ALL leaves selection and args null, so the export is unfiltered;
     * NOT_SYNCED_WITH_EXT_ACCOUNTS builds a filter from the given account names.
     */
    enum class SelectionMode {
        ALL,
        NOT_SYNCED_WITH_EXT_ACCOUNTS
    }

    /**
     * Declared var, so the processor can be replaced after construction; the import methods read
     * the property at call time.
     */
    var mImportVCardProcessor =
        ImportVCardProcessor(
            context.contentResolver
        )

    var mExportVCardProcessor =
        ExportVcardProcessor(
            context
        )

    /**
     * Logger setup is skipped when Bonsai already reports itself initialized, so a second instance
     * does not run LoggerUtils.initLogger again.
     */
    init {
        if (Bonsai.hasBeenInitialized()) {
            Bonsai.d(TAG, "Init: Bonsai has been initialized...")
        } else {
            LoggerUtils.initLogger(context)
        }
        Bonsai.d(
            TAG,
            "Init: pkgName = " + "com.dordefen.contactsutil" + ", verName = " + "1.0.10" + ", verCode = " + 11
        )
    }

    /**
     * filterAccounts is read only in NOT_SYNCED_WITH_EXT_ACCOUNTS mode; with ALL it is ignored.
     */
    fun exportContactsIntoFile(
        fileName: String,
        vcardListener: ExportVCardListener,
        selectionMode: SelectionMode,
        filterAccounts: Array<String>? = null
    ) {
        var selectionX: String? = null
        var selectionArgsX: String? = null

        when (selectionMode) {
            SelectionMode.ALL -> {
                Bonsai.d(
                    TAG,
                    "exportContactsIntoFile: selection mode = ALL, exporting all contacts (NO filter)"
                )
            }

            SelectionMode.NOT_SYNCED_WITH_EXT_ACCOUNTS -> {
                Bonsai.d(
                    TAG,
                    "exportContactsIntoFile: selection mode = NOT_SYNCED_WITH_EXT_ACCOUNTS"
                )
                // A null filterAccounts only logs an error; selection and args stay null, so the
                // export still runs over all contacts.
                if (filterAccounts != null) {

                    val selectionBundle =
                        ContactsFilterUtils.getSelectionBundleForQuery(
                            context.applicationContext,
                            filterAccounts
                        )
                    // Either value may be absent from the bundle; a missing one is only logged,
                    // and the export goes ahead with whatever was found, so one can be set without
                    // the other.
                    selectionX = selectionBundle.getString(BUNDLE_KEY_SELECTION, null)
                    selectionArgsX = selectionBundle.getString(BUNDLE_KEY_SELECTION_ARGS)

                    if (selectionX != null && selectionArgsX != null) {
                        Bonsai.d(TAG, "exportContactsIntoFile: created selection & selectionArgs")
                    } else {
                        Bonsai.e(
                            TAG,
                            "exportContactsIntoFile: requested NOT_SYNCED_WITH_EXT_ACCOUNTS, " +
                                "but either selection or selectionArgs is null (could be all contacts are linked to ext. accounts?)"
                        )
                    }

                    // The IDs go to the listener, flagged true, before the export call, and only
                    // when the bundle holds an ID array.
                    val contactIds =
                        selectionBundle.getStringArray(BUNDLE_KEY_CONTACT_IDS)
                    if (contactIds != null) {
                        vcardListener.onExportContactsIds(contactIds, true)
                    }

                } else {
                    Bonsai.e(TAG, "exportContactsIntoFile: filter accounts array is null!")
                }
            }
        }

        // The bundle holds the args as one string, so it is wrapped in a one-element array: a
        // value "x" becomes ["x"], while null stays null and the processor gets no args.
        var selectionArgs: Array<String>? = null
        if (selectionArgsX != null) {
            selectionArgs = arrayOf(selectionArgsX)
        }
        mExportVCardProcessor.exportVCardsToFile(
            fileName,
            vcardListener,
            selectionX,
            selectionArgs
        )
    }

    /**
     * Uses the same selection logic as exportContactsIntoFile; count and byteArrayBytesSize pass
     * unchanged to exportVcardsIntoString. Unlike the file variant, filterAccounts has no default
     * and must be given.
     */
    fun exportContactsIntoString(
        vcardListner: ExportVCardListener,
        count: Int,
        byteArrayBytesSize: Int,
        selectionMode: SelectionMode,
        filterAccounts: Array<String>?
    ) {
        var selectionX: String? = null
        var selectionArgsX: String? = null

        when (selectionMode) {
            SelectionMode.ALL -> {
                Bonsai.d(
                    TAG,
                    "exportContactsIntoFile: selection mode = ALL, exporting all contacts (NO filter)"
                )
            }

            SelectionMode.NOT_SYNCED_WITH_EXT_ACCOUNTS -> {
                Bonsai.d(
                    TAG,
                    "exportContactsIntoFile: selection mode = NOT_SYNCED_WITH_EXT_ACCOUNTS"
                )
                if (filterAccounts != null) {

                    val selectionBundle =
                        ContactsFilterUtils.getSelectionBundleForQuery(
                            context.applicationContext,
                            filterAccounts
                        )
                    selectionX = selectionBundle.getString(BUNDLE_KEY_SELECTION, null)
                    selectionArgsX = selectionBundle.getString(BUNDLE_KEY_SELECTION_ARGS)

                    if (selectionX != null && selectionArgsX != null) {
                        Bonsai.d(TAG, "exportContactsIntoFile: created selection & selectionArgs")
                    } else {
                        Bonsai.e(
                            TAG,
                            "exportContactsIntoFile: requested NOT_SYNCED_WITH_EXT_ACCOUNTS, " +
                                "but either selection or selectionArgs is null"
                        )
                    }

                    val contactIds =
                        selectionBundle.getStringArray(BUNDLE_KEY_CONTACT_IDS)
                    if (contactIds != null) {
                        vcardListner.onExportContactsIds(contactIds, true)
                    }

                } else {
                    Bonsai.e(TAG, "exportContactsIntoFile: filter accounts array is null!")
                }
            }
        }

        var selectionArgs: Array<String>? = null
        if (selectionArgsX != null) {
            selectionArgs = arrayOf(selectionArgsX)
        }
        mExportVCardProcessor.exportVcardsIntoString(
            vcardListner,
            count,
            byteArrayBytesSize,
            selectionX,
            selectionArgs
        )
    }

    /**
     * Adds no separator between entries, so ["A", "B"] gives "AB"; a null or empty list gives "".
     */
    private fun concatStrings(list: List<String>?): String {
        val sb = StringBuilder()
        if (list != null && !list.isEmpty()) {
            for (s in list.listIterator()) {
                sb.append(s)
            }
        }
        return sb.toString()
    }

    /**
     * Joins the list into one string, encodes it as UTF-8 and imports it in a single importVCard
     * call; an empty list imports an empty byte array.
     */
    fun insertContactsIntoContentProvider(
        list: List<String>,
        vcardListner: ImportVCardListener,
        account: Account?,
        commitNotifyThreshold: Int,
        opMode: OpMode
    ) {
        val str = concatStrings(list)
        val vcardsData: ByteArray = str.toByteArray(Charsets.UTF_8)
        mImportVCardProcessor.importVCard(
            vcardsData,
            vcardListner,
            account,
            commitNotifyThreshold,
            opMode
        )
    }

    /**
     * Does the same as the list overload, but the vCards arrive already joined.
     */
    fun insertContactsIntoContentProvider(
        concatenatedVcards: String,
        vcardListner: ImportVCardListener,
        account: Account?,
        commitNotifyThreshold: Int,
        opMode: OpMode
    ) {
        val vcardsData: ByteArray = concatenatedVcards.toByteArray(Charsets.UTF_8)
        mImportVCardProcessor.importVCard(
            vcardsData,
            vcardListner,
            account,
            commitNotifyThreshold,
            opMode
        )
    }

    // Hands the contact IDs to the import processor before importing
    fun insertContactsIntoContentProviderWithId(
        concatenatedVcards: String,
        ids: List<String>?,
        vcardListner: ImportVCardListener,
        account: Account?,
        commitNotifyThreshold: Int,
        opMode: OpMode
    ) {
        // The IDs are stored on the shared processor before importVCard runs on that same
        // instance; a null list is passed on as it is.
        mImportVCardProcessor.saveIds(ids)
        val vcardsData: ByteArray = concatenatedVcards.toByteArray(Charsets.UTF_8)
        mImportVCardProcessor.importVCard(
            vcardsData,
            vcardListner,
            account,
            commitNotifyThreshold,
            opMode
        )
    }

    /**
     * Asks first for IDs with the third flag true. If that result reaches SQL_MAX_PARAMS_SIZE, it
     * repeats the query with false and returns isFiltered false, so callers must check the first
     * element to know which ID set they got.
     */
    fun getContactsIdWithAccountFilter(
        filteredAccounts: Array<String>,
        useCache: Boolean
    ): Pair<Boolean, Array<String>> {
        var isFiltered = true

        var ids = ContactsFilterUtils.getContactsIds(
            context.applicationContext,
            filteredAccounts,
            true
        )

        // The test is >=, so a result exactly equal to the limit also triggers the second query.
        if (ids.size >= ContactsFilterUtils.SQL_MAX_PARAMS_SIZE) {
            Bonsai.d(TAG,
                "getContactsIdWithAccountFilter: ids size is larger the sql param limit (" +
                    "${ContactsFilterUtils.SQL_MAX_PARAMS_SIZE}" + "), trying again with toggle of filter"
            )
            isFiltered = false
            ids = ContactsFilterUtils.getContactsIds(
                context.applicationContext,
                filteredAccounts,
                false
            )
        }

        return Pair(isFiltered, ids)
    }

    fun makeSelectionArgsPlaceHoldersString(length: Int): String =
        StringUtils.makeSelectionArgsPlaceHoldersString(length)

    /**
     * Uses the context passed in, not the instance's one, whereas getContactsIdWithAccountFilter
     * uses context.applicationContext.
     */
    fun getContactsIds(
        context: Context,
        accountsToFilterStr: Array<String>,
        queryForContactsLinkedToAccount: Boolean
    ): Array<String> =
        ContactsFilterUtils.getContactsIds(
            context,
            accountsToFilterStr,
            queryForContactsLinkedToAccount
        )

    fun isInstrFunctionSupported(): Boolean = SQLiteUtils.isInstrFunctionSupported()
}
