/*
 * Reads the device's Contacts provider for counts, ids and per-contact data, and writes incoming
 * vCard text back into it through a shared ContactsBatchTool. Reads need READ_CONTACTS and, when
 * the config flag is on, add an account filter built by ContactsFilterUtils; inserts need
 * WRITE_CONTACTS. An insert picks an import path by the peer's platform, and the batch tool then
 * reports back through the ImportVCardListener callbacks, which mark items on the active session
 * using mSessionListener. That listener must therefore be stored by insert or importVcardsFromFile
 * before an import runs, and onImportFinished clears it. cleanup deletes the export or import file
 * depending on the transfer role.
 */
package com.dordefen.tensosdk.layers.data.dal

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.support.v4.content.ContextCompat
import android.text.TextUtils

import com.dordefen.bonsai.Bonsai
import com.dordefen.contactsutil.ExportVCardListener
import com.dordefen.contactsutil.ImportVCardListener
import com.dordefen.contactsutil.api.ContactsBatchTool
import com.dordefen.contactsutil.api.ContactsConstants
import com.dordefen.contactsutil.util.ContactsFilterUtils
import com.dordefen.contactsutil.util.SQLiteUtils
import com.dordefen.tensosdk.api.ConectionUtils.TransferRole
import com.dordefen.tensosdk.config.Config
import com.dordefen.tensosdk.dal.AbstractContentInteractor
import com.dordefen.tensosdk.dal.ContactsContent
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.data.dal.base.ContentInteractorBase.OperationResult
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.dordefen.tensosdk.parser.ContentDetails
import com.dordefen.tensosdk.utils.PeerPlatform

import java.io.File

import unnamed.ContentQuery
import unnamed.ContentValuesProvider
import unnamed.TransferListener
import unnamed.VcardUriReader

/**
 * Holds one ContactsContent reused by every read and one batch tool shared by all imports and
 * exports; as the import listener it receives the batch tool's results for whichever import was
 * started last.
 */
class ContactsContentInteractor (context: Context): AbstractContentInteractor<ContactsContent>(context), ImportVCardListener {

    override fun getContentType(): ContentType = ContentType.contacts

    /**
     * Each access builds a new ContactsContent, unlike mContactsContent, which is created once and
     * filled again on every read.
     */
    val emptyContact: ContactsContent
        get() = ContactsContent(context)
    private val TAG = "ContactsContentInteract"
    private val mContactsContent = ContactsContent(context)
    /**
     * Set by insert and importVcardsFromFile, read with !! in the list-based onImportSuccess and
     * onImportFailed, and set to null in onImportFinished.
     */
    private var mSessionListener: TransferListener? = null
    var mBatchTool: ContactsBatchTool = ContactsBatchTool(context)
    /**
     * Recorded by importVcardsFromFile so that cleanup can delete that file on the receiving side;
     * both paths start as empty strings.
     */
    private var mImportFilePath: String = ""
    private var mExportFilePath: String = ""

    /**
     * Keys into the map built by getSelectionAndSelectionArgs: key 0 holds the selection string
     * and key 1 the id array.
     */
    private var mSelectionIdx = 0
    private var mSelectionArgsIdx = 1

    /**
     * Counts rows of ContactsContract.Contacts that match the optional account filter and the
     * caller's query, and returns 0 when READ_CONTACTS is denied.
     */
    override fun getCount(query: ContentQuery?): Int {
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED){
            var selection: String? = null
            // The filter applies only when the config flag is on and SQLite supports instr; the
            // bundle gives one selection string and one argument, and the !! throws if the
            // argument key is absent.
            val selectionArgs: ArrayList<String>? =
                    if(Config.ConfigMembers.SHOULD_FILTER_CONTACTS_EXT_ACCOUNT &&
                            SQLiteUtils.isInstrFunctionSupported()){
                        Bonsai.d(TAG, "getCount: using filter mechanism, filtered accounts: " + Config.ConfigMembers.SHOULD_FILTER_CONTACTS_EXT_ACCOUNT)
                        val bundle: Bundle?
                        bundle = ContactsFilterUtils.getSelectionBundleForQuery(context.applicationContext,
                                Config.ConfigMembers.CONTACTS_EXT_ACCOUNT_FILTER)
                        selection = bundle.getString(ContactsConstants.BUNDLE_KEY_SELECTION, null)
                        val selectionArgsT: String = bundle.getString(ContactsConstants.BUNDLE_KEY_SELECTION_ARGS)!!
                        arrayListOf(selectionArgsT)
                    } else { null }

             // The query's arguments are appended after the filter argument, so their order
             // follows the joined placeholders: filter "x=?" with ["a"] and query "y=?" with ["b"]
             // gives "x=? AND y=?" with ["a","b"].
             val cursor: Cursor =  if(query!= null){
                 selectionArgs?.let { _selectionArgs ->
                         query.selectionArgs?.let { _selectionArgs.addAll(it) }
                 }
                 // Only the parts that are set are joined; with no filter the query's own arguments
                 // go alone.
                 context.contentResolver.query(ContactsContract.Contacts.CONTENT_URI,
                                    query.projection, listOfNotNull(selection, query.selection).joinToString(" AND ").ifEmpty { null },
                                    selectionArgs?.toTypedArray() ?: query.selectionArgs, query.sortOrder)!!
             }else {
                 // Without a query, projection and sort order are null and only the filter, if
                 // any, restricts the rows.
                 context.contentResolver.query(ContactsContract.Contacts.CONTENT_URI,
                         null, selection,
                         selectionArgs?.toTypedArray(), null)!!
            }

            // Only the row count is needed, so the cursor is closed straight away.
            val count = cursor.count
            cursor.close()
            return count
        }else {
            Bonsai.e(TAG, "permission READ_CONTACTS not granted! Skipping query")
            return 0
        }
    }

    /**
     * Wraps each matching contact _ID, as a decimal string, in a ContentDetails; the list is empty
     * when permission is denied, the _ID column is missing or there are no rows.
     */
    override fun getDetails(query: ContentQuery?): MutableCollection<ContentDetails> {
        val details = ArrayList<ContentDetails>()
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED){
            var selection: String? = null
            var selectionArgs: Array<String>? = null
            // Unlike getCount, this filter depends only on the config flag, with no check for
            // instr support.
            if(Config.ConfigMembers.SHOULD_FILTER_CONTACTS_EXT_ACCOUNT){
                Bonsai.d(TAG, "getDetails: using filter mechanism, filtered accounts: " + Config.ConfigMembers.SHOULD_FILTER_CONTACTS_EXT_ACCOUNT)
                val bundle: Bundle = ContactsFilterUtils.getSelectionBundleForQuery(context.applicationContext,
                        Config.ConfigMembers.CONTACTS_EXT_ACCOUNT_FILTER)
                selection = bundle.getString(ContactsConstants.BUNDLE_KEY_SELECTION, null)
                val selectionArgsT: String = bundle.getString(ContactsConstants.BUNDLE_KEY_SELECTION_ARGS)!!
                selectionArgs = arrayOf(selectionArgsT)
            }
            // Only _ID is projected, so the cursor holds a single column.
            val cursor = context.contentResolver.query(ContactsContract.Contacts.CONTENT_URI,
                    arrayOf(ContactsContract.Contacts._ID), selection, selectionArgs, null)!!
            val idIdx = cursor.getColumnIndex(ContactsContract.Contacts._ID)
            if(idIdx<0){
                Bonsai.d(TAG, "column _id index is $idIdx")
                cursor.close()
                return details
            }
            // moveToFirst puts the cursor on row 0; the loop then reads one row per step and
            // advances after each read.
            if(!cursor.moveToFirst()) {
                cursor.close()
                return details
            }

           // With 3 rows the loop reads rows 0, 1 and 2; the last moveToNext moves past the end
           // and that position is never read.
           for (i in 0 until cursor.count){
               details.add(ContentDetails(cursor.getLong(idIdx).toString()))
               cursor.moveToNext()
           }
           cursor.close()
        }else {
            Bonsai.e(TAG, "permission READ_CONTACTS not granted! Skipping query")
        }

        return details
    }

    /**
     * Runs the same filtered _ID query as getDetails but returns the raw long ids.
     */
    override fun getIds(): MutableCollection<Long> {
        val ids = ArrayList<Long>()
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED){
            Bonsai.d(TAG, "getIds: SHOULD_FILTER_CONTACTS_EXT_ACCOUNT = ${Config.ConfigMembers.SHOULD_FILTER_CONTACTS_EXT_ACCOUNT}")
            var selection: String? = null
            var selectionArgs: Array<String>? = null
            if(Config.ConfigMembers.SHOULD_FILTER_CONTACTS_EXT_ACCOUNT){
                Bonsai.d(TAG, "getIds: using filter mechanism, filtered accounts: " + Config.ConfigMembers.SHOULD_FILTER_CONTACTS_EXT_ACCOUNT)
                val bundle: Bundle = ContactsFilterUtils.getSelectionBundleForQuery(context.applicationContext,
                        Config.ConfigMembers.CONTACTS_EXT_ACCOUNT_FILTER)
                selection = bundle.getString(ContactsConstants.BUNDLE_KEY_SELECTION, null)
                val selectionArgsT: String = bundle.getString(ContactsConstants.BUNDLE_KEY_SELECTION_ARGS)!!
                selectionArgs = arrayOf(selectionArgsT)
            }
            val cursor = context.contentResolver.query(ContactsContract.Contacts.CONTENT_URI,
                    arrayOf(ContactsContract.Contacts._ID), selection, selectionArgs, null)!!
            val idIdx = cursor.getColumnIndex(ContactsContract.Contacts._ID)
            if(idIdx<0){
                Bonsai.d(TAG, "column _id index is $idIdx")
                cursor.close()
                return ids
            }
            if(!cursor.moveToFirst()) {
                cursor.close()
                return ids
            }

            for (i in 0 until cursor.count){
                ids.add(cursor.getLong(idIdx))
                cursor.moveToNext()
            }
            cursor.close()
        }else {
            Bonsai.e(TAG, "permission READ_CONTACTS not granted! Skipping query")
        }
        return ids
    }

    /**
     * Reads the whole file into memory and passes the bytes to the batch tool's import processor
     * with this object as listener; the path is kept for cleanup and the session listener for the
     * result callbacks.
     */
    fun importVcardsFromFile(filePath: String, sessionListener: TransferListener){
        Bonsai.d(TAG, "importVcardsFromFile: filePath=" + filePath)
        mImportFilePath = filePath
        val uri = Uri.fromFile(File(filePath))
        // The !! throws if the resolver returns no stream for the file URI.
        val inputStream = context.contentResolver.openInputStream(uri)!!
        mSessionListener = sessionListener
        mBatchTool.mImportVCardProcessor.importVCard(inputStream.readBytes(),
                this,
                VcardUriReader.create(null, null),
                Config.ConfigMembers.VCARD_IMPORTER_NOTIFY_THRESHOLD,
                ContactsBatchTool.OpMode.WITH_CP_ID_CUSTOM_ATTRIBUTE)
    }

    /**
     * Inserts while writing the custom attribute that carries the content provider id; runInsert
     * uses this path for peers other than iOS.
     */
    fun importVcardsFromStringAndroid(vcardString: String){
        mBatchTool.insertContactsIntoContentProvider(vcardString, this,
                VcardUriReader.create(null, null),
                Config.ConfigMembers.VCARD_IMPORTER_NOTIFY_THRESHOLD, ContactsBatchTool.OpMode.WITH_CP_ID_CUSTOM_ATTRIBUTE)
    }

    /**
     * Inserts with the given ids, which may be null, and without the custom id attribute;
     * runInsert uses this path for iOS peers.
     */
    fun importVcardsFromStringIos(vcardString: String, ids: List<String>?){
        mBatchTool.insertContactsIntoContentProviderWithId(vcardString,ids,
                 this, VcardUriReader.create(null, null),
                Config.ConfigMembers.VCARD_IMPORTER_NOTIFY_THRESHOLD,
                ContactsBatchTool.OpMode.WITHOUT_CP_ID_CUSTOM_ATTRIBUTE)
    }

    /**
     * The count-based callbacks do nothing; outcomes are handled by the list-based overloads
     * below.
     */
    override fun onImportSuccess(countSuccess: Int) {}

    override fun onImportFailed(countFailed: Int) {}

    /**
     * Loads up to limit contacts from offset into the shared mContactsContent and returns that
     * same object, so each read replaces what the last one loaded.
     */
    override fun read(query: ContentQuery, offset: Int, limit:Int): ContactsContent? {
        mContactsContent?.let {_mContactsContent ->
            if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED){
                val cursor = context.contentResolver
                        .query(ContactsContract.Contacts.CONTENT_URI, query.projection, query.selection, query.selectionArgs, query.sortOrder)!!
                // loadContacts reads from the cursor, so the cursor is closed only after it, on
                // every exit path.
                _mContactsContent.loadContacts(cursor, offset, limit)
                // A null contactIos after loading makes the read return null.
                if (_mContactsContent.contactIos == null) {
                    Bonsai.e(TAG, "read: items list is null or empty")
                    cursor.close()
                    return null
                }
                if (_mContactsContent.contactIos!!.data != "") {
                    Bonsai.e(TAG, "read: items list is null or empty")
                    cursor.close()
                    return null
                }
                cursor.close()
            } else {
                // Without READ_CONTACTS the shared object is returned without reloading.
                Bonsai.e(TAG, "permission READ_CONTACTS not granted! Skipping query")
            }
        }
        return mContactsContent
    }
//----------------------------------------------INSERT------------------------------------------------------------------------------------

    override fun insert(items: ContentValuesProvider, sessionListener: TransferListener): Map<OperationResult, Int> {
        // The cast throws ClassCastException for any other provider, so callers must pass a
        // ContactsContent.
        items as ContactsContent
        // Nothing is put in this map; per-item outcomes reach the session through
        // markTransferredItems in the import callbacks.
        val result = HashMap<OperationResult, Int>()
        // Stored before the import starts because the callbacks it triggers read it with !!.
        mSessionListener = sessionListener
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS) ==
                PackageManager.PERMISSION_GRANTED) {
            runInsert(items)
        } else {
            Bonsai.e(TAG, "permission WRITE_CONTACTS not granted! Skipping insert")
        }
        return result
    }

    private fun runInsert(items: ContactsContent) {
        if(mBatchTool == null){
            mBatchTool = ContactsBatchTool(context)
        }
        // iosData is taken as one block of vCard text, and an empty string means there is nothing
        // to insert.
        val vcardList = items.iosData

        if(vcardList != ""){
            Bonsai.i(TAG, "insert: performing contacts batch write")
             // The platform comes from the current transfer role; a null facade, role or platform
             // falls through to the Android path.
             when(BusinessFacade.getInstance()?.mTransferRole?.peerPlatform){
                 PeerPlatform.IOS -> {
                     // The iOS path also passes the ids held by contactIos, which may be null.
                     importVcardsFromStringIos(vcardList, items.contactIos?.id);
                 }
                 else -> {
                     importVcardsFromStringAndroid(vcardList);
                 }
             }

        }else {
            Bonsai.e(TAG, "insert: vcardList is empty!")
        }
    }

    /**
     * This overload with no arguments only logs and marks no items.
     */
    override fun onImportFailed() {
        Bonsai.e(TAG, "onImportFailed")
    }

    /**
     * Joins the vcardType value of each ContentValues into one string, skipping empty ones,
     * inserts it in one batch, then marks every item of the content as Successful on the active
     * session.
     */
    private fun runInsertAsAndroid(items: ContactsContent, sessionListener: TransferListener, result: HashMap<OperationResult, Int>) {
        if (mBatchTool == null) {
            mBatchTool = ContactsBatchTool(context)
        }
        val _cvList = items.getValues() as ArrayList<ContentValues>?
        val vcardList = StringBuilder()

        _cvList?.let { _cvList ->
            if (_cvList.isNullOrEmpty()) return@let
            for (cv in _cvList) {
                val vcard = cv.getAsString(ContactsContent.vcardType)
                if (!TextUtils.isEmpty(vcard)) {
                    vcardList.append(vcard)
                } else {
                    Bonsai.e(TAG, "insert: got empty vcard!")
                }
            }
            if(vcardList.isNotEmpty()){
                Bonsai.i(TAG, "insert: performing contacts batch write")
                    // Both branches call the same insert and differ only in OpMode: for iOS peers
                    // the custom id attribute is left out.
                    when(BusinessFacade.getInstance()?.mTransferRole?.peerPlatform){
                        PeerPlatform.IOS -> {
                            mBatchTool.insertContactsIntoContentProvider(vcardList.toString(),
                                    this, VcardUriReader.create(null, null),
                                    Config.ConfigMembers.VCARD_IMPORTER_NOTIFY_THRESHOLD,
                                    ContactsBatchTool.OpMode.WITHOUT_CP_ID_CUSTOM_ATTRIBUTE);
                        }
                        else -> {
                            mBatchTool.insertContactsIntoContentProvider(vcardList.toString(), this,
                                    VcardUriReader.create(null, null),
                                    Config.ConfigMembers.VCARD_IMPORTER_NOTIFY_THRESHOLD,
                                    ContactsBatchTool.OpMode.WITH_CP_ID_CUSTOM_ATTRIBUTE);
                        }
                    }

                    // Uses the listener passed to this method, not mSessionListener.
                    BusinessFacade.getInstance()?.transferElement?.activeSession?.markTransferredItems(items.getItems(),
                    ContentType.contacts, OperationResult.Successful, sessionListener);
              } else {
                Bonsai.e(TAG, "insert: vcardList is empty!")
            }
        }
    }

    /**
     * Ends the import; mSessionListener stays null until the next insert or file import stores
     * one.
     */
    override fun onImportFinished(totalImportCount: Int) {
        Bonsai.d(TAG, "onImportFinished")
        mSessionListener = null
    }

    /**
     * Marks the ids the batch tool failed to insert as Unsuccessful on the active session when
     * there is one; a null list is only logged.
     */
    override fun onImportFailed(unsuccessfullyInsertedIds: MutableList<String>?) {
        Bonsai.e(TAG, "onImportFailed")
        if(unsuccessfullyInsertedIds != null){
            Bonsai.e(TAG, "onImportFailed: unsuccessfullyInsertedIds.size = ${unsuccessfullyInsertedIds.size}!")
            BusinessFacade.getInstance()?.transferElement?.activeSession?.markTransferredItems(unsuccessfullyInsertedIds,
            ContentType.contacts, OperationResult.Unsuccessful, mSessionListener!!);
        } else {
            Bonsai.e(TAG, "onImportFailed: list is null!")
        }
    }

    /**
     * Marks the inserted ids as Successful on the active session when there is one; a null list is
     * only logged.
     */
    override fun onImportSuccess(successfullyInsertedIds: MutableList<String>?) {
        Bonsai.d(TAG, "onImportSuccess")
        if(successfullyInsertedIds != null){
            Bonsai.i(TAG, "onImportSuccess: successfullyInsertedIds.size = ${successfullyInsertedIds.size}!")
            BusinessFacade.getInstance()?.transferElement?.activeSession?.markTransferredItems(successfullyInsertedIds,
                    ContentType.contacts, OperationResult.Successful, mSessionListener!!)
        } else {
            Bonsai.e(TAG, "onImportSuccess: list is null!")
        }
    }

//----------------------------------------------INSERT------------------------------------------------------------------------------------


    override fun cleanup(transferRole: TransferRole) {
        Bonsai.d(TAG, "cleanup")
        // The sender deletes the export file and the receiver the import file, passing whichever
        // stored path matches the role.
        if(transferRole.amIDataSender){
            VcardUriReader.deleteFile(mExportFilePath)
        } else {
            VcardUriReader.deleteFile(mImportFilePath)
        }

    }

    /**
     * Exports contacts not synced with the filtered external accounts as vCard text, passing
     * batchSize and memoryAllocatedBytes through to the batch tool, which reports to listener.
     */
    fun exportVCardsToString(batchSize: Int, memoryAllocatedBytes: Int, listener: ExportVCardListener){
        mBatchTool.exportContactsIntoString(listener, batchSize, memoryAllocatedBytes,
                ContactsBatchTool.SelectionMode.NOT_SYNCED_WITH_EXT_ACCOUNTS,
                Config.ConfigMembers.CONTACTS_EXT_ACCOUNT_FILTER)
    }

    /**
     * Builds an _ID IN or NOT IN clause with placeholders from makeSelectionArgsPlaceHoldersString
     * for the batch tool's account-filter ids, NOT IN being used when they are ids of linked
     * external accounts; with 3 unlinked ids key 0 gets "_id IN (" plus the placeholder string for
     * 3 plus ")", and key 1 the three ids.
     */
    private fun getSelectionAndSelectionArgs(): Map<Int, Any> {
        val args: HashMap<Int, Any> = HashMap()
        val pair: Pair<Boolean, Array<String>>?
        pair = mBatchTool.getContactsIdWithAccountFilter(Config.ConfigMembers.CONTACTS_EXT_ACCOUNT_FILTER, true)
        val isIdsOfLinkedExtAccounts = pair.first
        val idsArray = pair.second
        Bonsai.d(TAG, "getSelectionAndSelectionArgs: isIdsOfLinkedExtAccounts = " + isIdsOfLinkedExtAccounts +
                ", idsArray.size = " + idsArray!!.size)
        // With no ids the map is returned empty, so a caller finds neither key.
        if (idsArray != null && idsArray.isNotEmpty()) {
            val selection = ContactsContract.Contacts._ID + (if (isIdsOfLinkedExtAccounts)
                " NOT IN " else " IN ") + "(" +
                    mBatchTool.makeSelectionArgsPlaceHoldersString(idsArray.size) + ")"
            args[mSelectionIdx] = selection
            args[mSelectionArgsIdx] = idsArray
        }
        return args
    }
}
