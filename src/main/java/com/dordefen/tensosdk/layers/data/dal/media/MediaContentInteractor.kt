/*
 * Reads Android MediaStore rows for one media kind (photos, videos or audio) and reports their
 * total byte size, their row count or per-item details, and can also pass file paths to the media
 * scanner. The constructor picks the content URI and column names once from the content type.
 * getSize, getDetails and getCount then query that URI with the selection, arguments and sort
 * order of an optional ContentQuery. Each query first checks READ_EXTERNAL_STORAGE; when it is not
 * granted, the query logs an error and returns zero or an empty list.
 */
package com.dordefen.tensosdk.layers.data.dal.media

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.MediaStore
import android.support.v4.content.ContextCompat

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.api.ConectionUtils.TransferRole
import com.dordefen.tensosdk.config.Config
import com.dordefen.tensosdk.layers.data.dal.base.ContentInteractorSizeableBase
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.dordefen.tensosdk.parser.ContentDetails

import unnamed.ContentQuery
import unnamed.ParsingUtils

internal class MediaContentInteractor(private val context:Context, private val mediaType:ContentType) : ContentInteractorSizeableBase{
    private val TAG = "MediaContentInteractor"
    /**
     * These fields are lateinit and are set only by the init block, so they must be assigned there
     * before any query method reads them.
     */
    lateinit var mediaUri: Uri
    lateinit var sizeColumn: String
    lateinit var idColumn: String
    lateinit var dataColumn: String
    lateinit var displayNameColumn: String
    lateinit var albumNameColumn: String
    /**
     * Videos and audio take their album from the ALBUM column, while photos use the bucket display
     * name. Any other content type only logs an error and leaves every column field unset.
     */
    init{
        when(mediaType){
            ContentType.photos -> {
                mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                sizeColumn = MediaStore.Images.Media.SIZE
                idColumn = MediaStore.Images.Media._ID
                dataColumn = MediaStore.Images.Media.DATA
                displayNameColumn = MediaStore.Images.Media.DISPLAY_NAME
                albumNameColumn = MediaStore.Images.Media.BUCKET_DISPLAY_NAME
            }
            ContentType.videos ->{
                mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                sizeColumn = MediaStore.Video.Media.SIZE
                idColumn = MediaStore.Video.Media._ID
                dataColumn = MediaStore.Video.Media.DATA
                displayNameColumn = MediaStore.Video.Media.DISPLAY_NAME
                albumNameColumn = MediaStore.Video.Media.ALBUM
            }
            ContentType.audio -> {
                mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                sizeColumn = MediaStore.Audio.Media.SIZE
                idColumn = MediaStore.Audio.Media._ID
                dataColumn = MediaStore.Audio.Media.DATA
                displayNameColumn = MediaStore.Audio.Media.DISPLAY_NAME
                albumNameColumn = MediaStore.Audio.Media.ALBUM
            }
            else -> {
                Bonsai.e(TAG, "Wrong media type")
            }
        }
    }


    /**
     * Only logs, whatever the transfer role.
     */
    override fun cleanup(transferRole: TransferRole) {
        Bonsai.d(TAG, "cleanup")
    }
    override fun getContentType(): ContentType {
        return mediaType
    }
    /**
     * Asks the media scanner to index the given paths so they show up in MediaStore queries; MIME
     * types are passed as null. The callback runs once per scanned path, and the message is logged
     * only when the counter reaches the list size. For three paths, that happens on the third
     * callback; for an empty list, it never happens.
     */
    fun scanFiles(files:List<String>){
        var scanedFiles = 0
        MediaScannerConnection.scanFile(context, files.toTypedArray(), null, object : MediaScannerConnection.OnScanCompletedListener {
            override fun onScanCompleted(path:String?, uri:Uri?) {
                scanedFiles++
                if(scanedFiles == files.size)
                    Bonsai.d(TAG, "scan for all files successful, $scanedFiles files")
            }
        })
    }
    /**
     * Sums the size column over every row the query matches; a null query selects every row of the
     * media URI. For rows of 100, 200 and 50 bytes the result is 350. The result is 0 without
     * permission, when no rows match, or when the size column is missing.
     */
    override fun getSize(query: ContentQuery?): Long {
        var queryStorageSize = 0L
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // The !! makes a null cursor from the resolver throw rather than yield 0.
            var cursor = context.contentResolver.query(mediaUri, arrayOf(sizeColumn), query?.selection, query?.selectionArgs, query?.sortOrder)!!
            val columnIndex = cursor.getColumnIndex(sizeColumn)
            if(columnIndex >= 0 && cursor.moveToFirst()) {
                for (i in 0 until cursor.count){
                    queryStorageSize += cursor.getLong(columnIndex)
                    cursor.moveToNext()
                }
                cursor.close()
            }else {
                cursor.close()
            }
        }else{
            Bonsai.e(TAG, "permission READ_EXTERNAL_STORAGE not granted! Skipping query")
        }
        return queryStorageSize
    }

    /**
     * Builds one ContentDetails per matched row, in cursor order, holding the row id as a string,
     * the display name, size, album and file path. The list comes back empty when permission is
     * missing, the id column is absent or no row matches.
     */
    override fun getDetails(query: ContentQuery?): Collection<ContentDetails> {
        val detailContainer = ArrayList<ContentDetails>()
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Only id, path and size are requested; the display name and album indexes below are
            // looked up anyway.
            var cursor = context.contentResolver.query(mediaUri, arrayOf(idColumn, dataColumn, sizeColumn), query?.selection, query?.selectionArgs, query?.sortOrder)!!

            val idIndex = cursor.getColumnIndex(idColumn)
            val pathIndex = cursor.getColumnIndex(dataColumn)
            val sizeIndex = cursor.getColumnIndex(sizeColumn)
            val displayNameIndex = cursor.getColumnIndex(displayNameColumn)
            val albumIdIndex = cursor.getColumnIndex(albumNameColumn)
            if(idIndex < 0) {
                Bonsai.d(TAG, "column $idColumn index is $idIndex")
                return detailContainer
            }
            if(!cursor.moveToFirst()) {
                cursor.close()
                return detailContainer
            }
            for (i in 0 until cursor.count){
                // Each optional column is read only when its index is above the configured error
                // value. Otherwise path and size become null, and the display name and album are
                // taken from segments of the path.
                val path = if(pathIndex > Config.ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE) cursor.getString(pathIndex) else null
                // missing display name and album are derived from the file path
                val details = ContentDetails(cursor.getLong(idIndex).toString(), if(displayNameIndex > Config.ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE) cursor.getString(displayNameIndex) else ParsingUtils.extractPathSegment(path, ParsingUtils.PathSegment.FileNameWithExtension), if (sizeIndex > Config.ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE) cursor.getLong(sizeIndex) else null, if (albumIdIndex > Config.ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE) cursor.getString(albumIdIndex) else ParsingUtils.extractPathSegment(path, ParsingUtils.PathSegment.Parent), path)
                detailContainer.add(details)
                cursor.moveToNext()
            }
            cursor.close()

        }else{
            Bonsai.e(TAG, "permission READ_EXTERNAL_STORAGE not granted! Skipping query")
        }
        return detailContainer
    }

    /**
     * Counts the matched rows and closes the cursor through use. Unlike the other queries, this
     * one passes the query's own projection, which is null when the query is null.
     */
    override fun getCount(query: ContentQuery?): Int {
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return context.contentResolver.query(mediaUri, query?.projection, query?.selection, query?.selectionArgs, query?.sortOrder)!!.use { it.count }
        }else{
            Bonsai.e(TAG, "permission READ_EXTERNAL_STORAGE not granted! Skipping query")
        }
        return 0
    }
}
