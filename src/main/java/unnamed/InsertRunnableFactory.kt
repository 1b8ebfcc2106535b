/*
 * Builds data-insertion runnables by reflection, choosing the class for a content type from a
 * table filled when the shared instance is created. createRunnable constructs the class through a
 * constructor taking a TransferListener. If the result is an InsertDataRunnableBase, it loads the
 * parsed DataResponse into it before returning. Missing mappings and every reflection or
 * initialisation failure are logged and reported as null.
 */
package unnamed

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.insert.InsertCalendarRunnable
import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.insert.InsertCallLogRunnable
import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.insert.InsertContactsRunnable
import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.insert.InsertMmsRunnable
import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.insert.InsertSmsRunnable
import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.insert.base.InsertDataRunnableBase
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.dordefen.tensosdk.parser.entities.DataResponse

class InsertRunnableFactory private constructor() {
    companion object InsertRunnableFactoryCompanion {
        val insertRunnables = HashMap<ContentType, Class<*>>()
        /**
         * Declared after the map because constructing it runs init, which fills insertRunnables.
         */
        val instance: InsertRunnableFactory = InsertRunnableFactory()
    }

    private val logTag = "InsertDataRunnableFactory"

    init {
        insertRunnables[ContentType.contacts] = InsertContactsRunnable::class.java
        insertRunnables[ContentType.calllogs] = InsertCallLogRunnable::class.java
        insertRunnables[ContentType.mms] = InsertMmsRunnable::class.java
        insertRunnables[ContentType.sms] = InsertSmsRunnable::class.java
        insertRunnables[ContentType.calendar] = InsertCalendarRunnable::class.java
    }

    fun createRunnable(contentType: ContentType, dataResponse: DataResponse, sessionListener: TransferListener) : Runnable?{
        Bonsai.d(logTag, "getRunnable: contentType = $contentType")
        var runnable: Runnable? = null
        try {
            val clazz = insertRunnables[contentType]
            if (clazz == null) {
                Bonsai.e(logTag, "getRunnable: clazz for given content type is null!")
                return null
            }
            // getConstructor needs a public constructor whose single declared parameter type is
            // exactly TransferListener; a missing one throws NoSuchMethodException, handled by the
            // general catch below.
            val constructor = clazz.getConstructor(TransferListener::class.java)
            val instance = constructor.newInstance(sessionListener)
            runnable = (instance as Runnable)
            // Runnables outside InsertDataRunnableBase are returned without data, so dataResponse
            // is ignored for them.
            if (runnable is InsertDataRunnableBase) {
                (runnable).initData(dataResponse)
            }
            return runnable
        } catch (castException: ClassCastException) {
            Bonsai.e(logTag, "getRunnable: unable to cast instance into runnable", castException)
        } catch (e: Exception) {
            Bonsai.e(logTag, "getRunnable: general exception thrown!", e)
        }
        // Reached only after an exception, including a failure inside initData; no partly
        // initialised runnable is returned.
        return null
    }

}
