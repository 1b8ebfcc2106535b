/*
 * Gathers the SDK's tuning values and fixed keys in one companion object. These cover thread pool
 * sizes, retry counts, log file naming, batch sizes, socket and FTP options, media paths, and the
 * intent actions that each broadcast receiver type listens for. Every var has a private setter
 * except ProgressRate, NON_MEDIA_DEFAULT_SIZE_BYTES and DELAY_PROCESS_CONTACTS, so other code can
 * read the rest but never reassign them. Non-const values are set once, in declaration order, when
 * the class first loads. Callers read them as Config.NAME.
 */
package com.dordefen.tensosdk.config

import android.content.Intent
import android.net.wifi.WifiManager
import com.dordefen.bonsai.Severity
import com.dordefen.contactsutil.api.ContactsBatchTool
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import unnamed.BroadcastReceiverManager
import unnamed.MessageFormat2
import unnamed.NotifyMode
import unnamed.PollInterval
import unnamed.SessionHandlerFactory

class Config {
    companion object ConfigMembers {

        var QA_LOGS = "qa_logs"
            private set

        /** command thread pool configuration*/
        var CMD_CORE_POOL_SIZE = 1
            private set
        var CMD_KEEP_ALIVE_TIME = 1L
            private set
        val CMD_KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS
        var CMD_WORK_QUEUE_CAPACITY = 100
            private set
        val CMD_THREAD_POOL_TYPE = NotifyMode.Notify

        /** inbound message thread pool configuration*/
        var IM_CORE_POOL_SIZE = 1
            private set
        var IM_CORE_MAX_POOL_SIZE = 1
            private set
        var IM_KEEP_ALIVE_TIME = 1L
            private set
        val IM_KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS
        var IM_WORK_QUEUE_CAPACITY = 50
            private set
        val IM_THREAD_POOL_TYPE = NotifyMode.Notify

        var MAX_RETRIES_ATTEMPTS = 3
            private set
        var RETRY_DELAY_MILLIS = 2000L
            private set

        /** Logger config*/
        var DEBUG = true
            private set
        /**
         * A const val is inlined into calling code at compile time, so callers built against an
         * older value keep it until they are recompiled.
         */
        const val ApplicationDatabaseVersion = 1
        val LOGGER_SEVERITY_LEVEL = Severity.DEBUG
        var LOG_FILE_EXT = "txt" //default file extension
            private set
        var LOG_FILE_DEBUG_PREFIX = "tenso_sdk_debug"
            private set
        var LOG_FILE_RELEASE_PREFIX = "tenso_sdk_release"
            private set
        /**
         * Both chunk sizes are 8192 bytes (8 KiB), but the send size is an Int and the read size
         * is a Long.
         */
        var SEND_CHUNK_SIZE_BYTES = 8192
            private set
        var READ_CHUNK_SIZE_BYTES: Long = 8192
            private set

        var DEFAULT_NON_MEIDA_BATCH_SIZE = 100
            private set
        /**
         * MMS gets batches of 25 and the other three types get 100. Looking up a ContentType not
         * listed here returns null.
         */
        val NON_MEDIA_BATCH_SIZE_MAP = mapOf<ContentType, Int>(
            ContentType.calendar to 100,
            ContentType.sms to 100,
            ContentType.mms to 25,
            ContentType.calllogs to 100
        )

        /**
         * -1 matches what an Android Cursor returns from getColumnIndex for a missing column.
         * "error" is the text counterpart.
         */
        var CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE = -1
            private set
        var CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE_TXT = "error"
            private set
        var LOCAL_CAL_ID = 1
            private set
        var DEFAULT_LOCAL_CAL_NAME = "Local_Calendar"
            private set
        var printSocketMessage = true
            private set
        /**
         * These JSON key names are const, so like the database version they are inlined into
         * callers.
         */
        const val JSON_KEY_FULL_PATH = "full_path"
        const val JSON_KEY_NAME = "name"
        const val JSON_KEY_ID = "id"
        const val JSON_KEY_SIZE = "size"
        const val JSON_KEY_DIR = "dir"

        val CONTACTS_TOOL_SELECTION_MODE = ContactsBatchTool.SelectionMode.NOT_SYNCED_WITH_EXT_ACCOUNTS
        var SHOULD_FILTER_CONTACTS_EXT_ACCOUNT = true
            private set
        /**
         * The reference is a val, but Kotlin arrays are mutable, so any caller can still replace
         * these four account-type strings in place.
         */
        val CONTACTS_EXT_ACCOUNT_FILTER = arrayOf(
            "com.google",
            "com.whatsapp",
            "com.viber.voip",
            "com.truecaller.account")
        var VCARD_IMPORTER_NOTIFY_THRESHOLD = 150
            private set
        var CONTACTS_FILTERS_USE_CACHE = true
            private set
        /**
         * 1024 * 1024 = 1,048,576 bytes, which is 1 MiB.
         */
        var MEMORY_ALLOCATED_BYTES = 1024 * 1024
            private set
        var CONTACTS_EXPORT_FILE_NAME = "mobi_contacts.vcf"
            private set

        /** Media server consts */
        const val ProtocolServer = "protocol_server"
        const val MediaServer = "media_server"

        var MediaServerPendingQueueCapacity = 10
            private set

        /** media asset paths */
        var MEDIA_DIRECTORY = "tenso"
            private set
        /**
         * Each path is built once, at initialization, from MEDIA_DIRECTORY, giving
         * "/sdcard/tenso/video" and so on. MEDIA_DIRECTORY must stay declared above these lines,
         * or the template would read it before it is set.
         */
        var MEDIA_LOCAL_PATH_VIDEOS = "/sdcard/${ConfigMembers.MEDIA_DIRECTORY}/video"
            private set
        var MEDIA_LOCAL_PATH_AUDIO = "/sdcard/${ConfigMembers.MEDIA_DIRECTORY}/audio"
            private set
        var MEDIA_LOCAL_PATH_PHOTOS = "/sdcard/${ConfigMembers.MEDIA_DIRECTORY}/photos"
            private set

        /**
         * The receive buffer is 6 * 1024 * 1024 = 6,291,456 bytes, six times the 1,048,576-byte
         * send buffer.
         */
        var ClientSocketReceiveBuffSizeBytes = 1024 * 1024 * 6
            private set
        var ClientSocketSendBuffSizeBytes = 1024 * 1024
            private set
        /**
         * 1000 * 60 * 30 = 1,800,000, which is 30 minutes counted in milliseconds. The server's
         * general timeout below is 30,000, or 30 seconds.
         */
        var ClientSocketReadTimeout = 1000 * 60 * 30
            private set
        var ServerSocketSendBuffSizeBytes = 1024 * 16
            private set
        var ServerSocketGeneralTimeout = 1000 * 30
            private set

        /**
         * The default timeout is 60,000 ms (one minute), while the connect timeout of 1,000,000 ms
         * is about 16.7 minutes.
         */
        var FtpImplDefaultTimeoutMillis = 1000*60
            private set
        var FtpImplConnectTimeoutMillis = 1000000
            private set
        var FtpImplTcpNoDelay = true
            private set
        var FtpImplFileType = 2
            private set
        var FtpImplUserName = "ftp"
            private set
        var FtpImplPassword = "ftp"
            private set

        var OkIoBuffSizeBytes = 1024 * 1024
            private set
        var OkIoReadFromFileSystemIntoSocket = 1024 * 1024
            private set
        /**
         * These three keep public setters, so any caller can reassign them at run time, unlike the
         * fields around them.
         */
        var ProgressRate = PollInterval.Mid
        var NON_MEDIA_DEFAULT_SIZE_BYTES = 2048

        var DELAY_PROCESS_CONTACTS = 3000L

        var DefaultTcpRmemValue = 1024 * 1024  //default read buffer value
            private set
        var DefaultTcpWmemValue = 1024 * 1024  //default write buffer value
            private set

        var OptimizeMediaDataSocket = true
            private set
        val MediaDataSocketTimeoutMillis = 0
        var MediaDataSocketTcpNoDelay = true
            private set
        var MediaDataSocketReuseAddress = true
            private set
        /**
         * A Java ByteBuffer is big-endian by default, so this value selects the opposite byte
         * order.
         */
        val CROSS_ENDIANESS = ByteOrder.LITTLE_ENDIAN

        var ApplicationDatabaseName = "Tenso"
            private set

        val SessionHandlerType = SessionHandlerFactory.SessionHandlerType.PERSISTENT

        /**
         * Maps each receiver type to the intent actions it registers for: two Wi-Fi actions for
         * the saved-network type and one battery action for BatteryVitals.
         */
        val broadcastManagerReceiverTypeArray = mapOf<BroadcastReceiverManager.ReceiverType, List<String> >(
            BroadcastReceiverManager.ReceiverType.WiFiSavedNetworkDisconnect to listOf(
                WifiManager.NETWORK_STATE_CHANGED_ACTION, WifiManager.SUPPLICANT_STATE_CHANGED_ACTION),
            BroadcastReceiverManager.ReceiverType.BatteryVitals to listOf(Intent.ACTION_BATTERY_CHANGED)
        )

        val LoggerSeverityLevel = Severity.DEBUG
        var LoggerFileExtension = "txt" //default file extension
            private set
        var LoggerDebugFilePrefix = "TensoTestApp_Debug"
            private set
        var LoggerReleaseFilePrefix = "TensoTestApp_Debug"
            private set

        var BroadcastManagerUnregisterDelay = 3000L
            private set

        var PersistentBatchSize = 250
            private set
        /**
         * The first progress report comes after 3000 ms, and later ones follow every 3000 ms.
         */
        var MEDIA_PROGRESS_FIRST_TIME_DELAY = 3000L
            private set
        var MEDIA_PROGRESS_INTERVAL_MILLIS = 3000L
            private set

        var DISCOVER_PEERS_TIMER_TASK_DELAY = 3000L
            private set
        var MEDIA_UPDATE_GALLERY_BATCH_SIZE = 100
            private set
        var ERROR_STATE_RESTART_DELAY_MILLIS = 3000L
            private set

        var ProtocolSocketSocketTimeoutMillis = 1000*60*60 //1 hour
            private set
        var ProtocolSocketSocketKeepAlive = true
            private set
        var ProtocolSocketSocketTcpNoDelay = true
            private set
        var ProtocolSocketReuseAddress = true
            private set
        val ProtocolType = MessageFormat2.JSON
        val KeepAliveType = unnamed.KeepAliveType.KeepAliveZeroLength
        /**
         * The interval is 10,000 ms, so 360 keep-alive intervals fit inside the 3,600,000 ms
         * protocol socket timeout above.
         */
        var KeepAliveTimeInterval = 1000L * 10
            private set
        /**
         * Shutdown waits 5,000 ms and the peer-not-found delay is 3,000 ms. The group-client wait
         * below expires after 30,000 ms.
         */
        var ServerShutdownTimerTaskDelay = 1000L * 5
            private set
        var RequestedPeerNotFoundDelay = 1000L * 3
            private set
        var MAX_ACCEPT_RETRIES = 3
            private set
        var WaitForGroupClientToConnectExpireTimeout = 1000L * 30
            private set
        var MAX_CONNECTION_ESTABLISHMENT_ATTEMPTS = 10
            private set
        /**
         * The connect-to-peer task interval is 10,000 ms, the same as the keep-alive interval.
         */
        var ConnectToPeerTimerTaskInterval = 1000L * 10
            private set
    }
}
