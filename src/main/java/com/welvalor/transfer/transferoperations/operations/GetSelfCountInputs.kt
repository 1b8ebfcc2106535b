package com.welvalor.transfer.transferoperations.operations

import android.text.TextUtils

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues
import com.dordefen.tensosdk.layers.data.dal.base.ContentType

import unnamed.TransferSdkFacade

class GetSelfCountInputs(inputValues: InputValues?) : ActionInputsWithTimeout() {

	private val excludedIndexesKey = "88921"

	private val idsByContentType = HashMap<ContentType, Collection<String>>()

	init {
		// Every content type starts with an empty list, so lookups for types the JSON never sets
		// still find an entry.
		ContentType.values().forEach { contentType -> idsByContentType[contentType] = ArrayList<String>() }
		parse(inputValues)
	}

	fun getIdsByContentType(): HashMap<ContentType, Collection<String>> = idsByContentType

	override fun parse(inputValues: InputValues?) {
		// An op sent without inputs gets none; the base parse would reject that.
		if (inputValues != null) {
			super.parse(inputValues)
		}
		inputValues?.run {
			// A missing or empty value leaves all lists empty; a null result from fromJson does
			// the same.
			getRawValue(excludedIndexesKey)?.takeIf { !TextUtils.isEmpty(it) }?.let {
				TransferSdkFacade.transferDevice.moshi.adapter(ExcludedIndexesByContentTypeData::class.java).
					fromJson(it)?.let {
					// smsIds and mmsIds are copied into the map along with the other lists.
					idsByContentType[ContentType.contacts] = it.contactIds
					idsByContentType[ContentType.sms] = it.smsIds
					idsByContentType[ContentType.mms] = it.mmsIds
					idsByContentType[ContentType.calllogs] = it.callLogsIds
					idsByContentType[ContentType.photos] = it.photoIds
					idsByContentType[ContentType.videos] = it.videoIds
					idsByContentType[ContentType.audio] = it.audioIds
					idsByContentType[ContentType.calendar] = it.calendarIds
				}
			}
		}
	}
}
