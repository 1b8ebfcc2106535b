package com.dordefen.tensosdk.layers.data.manager

import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.ContentResolver
import android.content.Context
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.dal.AbstractContentInteractor
import com.dordefen.tensosdk.dal.CalendarContentInteractor
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.data.dal.CallLogContentInteractor
import com.dordefen.tensosdk.layers.data.dal.ContactsContentInteractor
import com.dordefen.tensosdk.layers.data.dal.MmsContentInteractor
import com.dordefen.tensosdk.layers.data.dal.SmsContentInteractor
import com.dordefen.tensosdk.layers.data.dal.base.ContentInteractorBase
import com.dordefen.tensosdk.layers.data.dal.base.ContentInteractorSizeableBase
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.dordefen.tensosdk.layers.data.dal.media.MediaContentInteractor
import com.dordefen.tensosdk.layers.data.manager.base.IContentManagerBase
import com.dordefen.tensosdk.parser.InfoResponseData
import com.dordefen.tensosdk.parser.InfoResponseDetails
import unnamed.ContentQuery
import unnamed.ContentValuesProvider
import unnamed.JsonSerializer
import unnamed.TransferListener

/**
 * Counts, lists, reads and writes the phone's content through one interactor per content type.
 */
class ContentManager(private val context: Context) : IContentManagerBase {
    private val tag = "ContentManager"

    private val interactors: Map<ContentType, ContentInteractorBase> = mapOf(
            ContentType.contacts to ContactsContentInteractor(context),
            ContentType.calllogs to CallLogContentInteractor(context),
            ContentType.calendar to CalendarContentInteractor(context),
            ContentType.sms to SmsContentInteractor(context),
            ContentType.mms to MmsContentInteractor(context),
            ContentType.audio to MediaContentInteractor(context, ContentType.audio),
            ContentType.photos to MediaContentInteractor(context, ContentType.photos),
            ContentType.videos to MediaContentInteractor(context, ContentType.videos))

    override var vcardExtractionPath: String = ""

    override fun getContentInteractor(contentType: ContentType?): ContentInteractorBase? = interactors[contentType]

    private fun sizeOf(interactor: ContentInteractorBase, details: Collection<com.dordefen.tensosdk.parser.ContentDetails>?): Long =
            if (details != null && details.any { it.size != null }) details.sumOf { it.size ?: 0L }
            else (interactor as? ContentInteractorSizeableBase)?.getSize(null) ?: 0L

    override fun getCount(contentTypes: Array<ContentType>?): ArrayList<InfoResponseDetails>? =
            contentTypes?.mapNotNullTo(ArrayList()) { type ->
                interactors[type]?.let { InfoResponseDetails(type, InfoResponseData(it.getCount(null), sizeOf(it, null), null), null, true) }
            }

    override fun getDetails(contentTypes: Array<ContentType>?): ArrayList<InfoResponseDetails>? =
            getCountWithExcludedIds(HashMap(contentTypes.orEmpty().associateWith { emptyList<String>() }))

    override fun getCountWithExcludedIds(contentTypes: HashMap<ContentType, Collection<String>>): ArrayList<InfoResponseDetails>? =
            contentTypes.entries.mapNotNullTo(ArrayList()) { (type, excluded) ->
                interactors[type]?.let { interactor ->
                    val details = interactor.getDetails(null).filter { it.id !in excluded }.toSet()
                    val size = if (excluded.isEmpty()) sizeOf(interactor, details) else details.sumOf { it.size ?: 0L }
                    InfoResponseDetails(type, InfoResponseData(details.size, size, details), null, true)
                }
            }

    override fun cleanup(categories: Array<ContentType>?) {
        val role = BusinessFacade.getInstance()?.mTransferRole ?: return
        categories?.forEach { interactors[it]?.cleanup(role) }
    }

    override fun updateGallery(fileName: List<String?>, category: ContentType) {
        (interactors[category] as? MediaContentInteractor)?.scanFiles(fileName.filterNotNull())
    }

    /**
     * Reads count rows of the type from the 1-based position start, in id order.
     */
    override fun extractData(type: ContentType, start: Int, count: Int): JsonSerializer? {
        val interactor = interactors[type] as? AbstractContentInteractor<*> ?: return null
        return interactor.read(ContentQuery(null, null, null, "_id ASC"), start, count) as? JsonSerializer
    }

    override fun insertData(contentType: ContentType, contentValuesProvider: ContentValuesProvider, listener: TransferListener): Map<ContentInteractorBase.OperationResult, Int> {
        val interactor = interactors[contentType] as? AbstractContentInteractor<*> ?: return emptyMap()
        return interactor.insert(contentValuesProvider, listener)
    }

    /**
     * Applies the batch; a provider failure gives an empty result, which the interactors count as
     * every item failed.
     */
    override fun safeApplyBatch(contentResolver: ContentResolver, authority: String, ops: ArrayList<ContentProviderOperation>): Array<ContentProviderResult> =
            try {
                contentResolver.applyBatch(authority, ops)
            } catch (e: Exception) {
                Bonsai.e(tag, "safeApplyBatch: $authority failed", e)
                emptyArray()
            }
}
