/*
 * Exports contacts as vCards and sends them to the peer as control messages. run takes the
 * contacts interactor and starts the export with this object as listener. The interactor then
 * calls back per batch through onExportBatchFinished, which sends each batch's concatenated vCards
 * as a message. It finally calls onExportFinished, which records a storage path and sends one more
 * extract message built from an empty contact. Failure and ID callbacks only log.
 */
package com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.extract

import android.os.Environment
import com.dordefen.bonsai.Bonsai
import com.dordefen.contactsutil.ExportVCardListener
import com.dordefen.tensosdk.config.Config
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.extract.base.ExtractContentBaseRunnable
import com.dordefen.tensosdk.layers.data.DataFacade
import com.dordefen.tensosdk.layers.data.dal.ContactsContentInteractor
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.dordefen.tensosdk.utils.PeerPlatform
import org.json.JSONException
import unnamed.ControlMessagesFactory
import unnamed.IJSONableContent

class ExtractContactsRunnable : ExtractContentBaseRunnable(), ExportVCardListener {

    override fun run() {


        // Both known peer platforms start the same export with the same notify threshold and
        // memory budget; a null role or any other platform skips the export, so no callbacks
        // arrive.
        when (BusinessFacade.getInstance()?.mTransferRole?.peerPlatform) {
            PeerPlatform.IOS -> {
                (DataFacade.getInstance()?.mContentManager?.getContentInteractor(ContentType.contacts) as ContactsContentInteractor)
                    .exportVCardsToString(
                        Config.ConfigMembers.VCARD_IMPORTER_NOTIFY_THRESHOLD,
                        Config.ConfigMembers.MEMORY_ALLOCATED_BYTES,
                        this
                    )
            }
            PeerPlatform.Android -> {
                (DataFacade.getInstance()?.mContentManager?.getContentInteractor(ContentType.contacts) as ContactsContentInteractor)
                    .exportVCardsToString(
                            Config.ConfigMembers.VCARD_IMPORTER_NOTIFY_THRESHOLD,
                            Config.ConfigMembers.MEMORY_ALLOCATED_BYTES, this)
            }
            else -> {
            }
        }

    }

    override fun onExportFailed() {
        Bonsai.d(TAG, "onExportFailed")
    }

    override fun onExportFinished(count: Int?) {
        Bonsai.d("onExportFinished","Exported $count contacts")
        // The path is the external storage root joined with the configured export file name,
        // stored on the content manager.
        val path = Environment.getExternalStorageDirectory().absolutePath + "/" + Config.ConfigMembers.CONTACTS_EXPORT_FILE_NAME
        DataFacade.getInstance()?.mContentManager?.vcardExtractionPath = path
        val contactInteractor = DataFacade.getInstance()?.mContentManager?.getContentInteractor(ContentType.contacts) as ContactsContentInteractor
        // emptyContact is cast to IJSONableContent below; a value of another type throws
        // ClassCastException.
        val message = contactInteractor.emptyContact
        BusinessFacade.getInstance()!!.sendMessage(ControlMessagesFactory.getInstance()?.newExtractMessage(ContentType.contacts, message as IJSONableContent))
    }

    @Throws(JSONException::class)
    override fun onExportBatchFinished(count: Int, concatenatedVCardsAsString: String?) {
        Bonsai.d(TAG, "onExportBatchFinished: count = $count")
        // The !! on the batch string throws if the interactor passes null, and a null factory
        // makes sendMessage receive null.
        BusinessFacade.getInstance()!!.sendMessage(
				ControlMessagesFactory.getInstance()
				?.newExtractMessage4ContactsExport(concatenatedVCardsAsString!!))
    }

    override fun onExportBatchError(count: Int) {
        Bonsai.e(TAG, "onExportBatchError: count = $count")

    }

    override fun onExportContactsIds(contactsIds: Array<String>?,
                            isIdsOfContactsLinkedToExtAccount: Boolean) {

        Bonsai.d(TAG, "onExportContactsIds: isIdsOfContactsLinkedToExtAccount = "
                + isIdsOfContactsLinkedToExtAccount)

        // Only logs how many IDs arrived; a null or empty array logs nothing beyond the flag.
        if (contactsIds != null && contactsIds.isNotEmpty()) {
            Bonsai.d(TAG, "onExportContactsIds: contactsIds.size = " + contactsIds.size)
        }

    }

}
