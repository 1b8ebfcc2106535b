/*
 * Builds extraction runnables for a given content type by reflection from a fixed table of five
 * runnable classes. Constructing the shared instance fills the table. createRunnable first waits
 * while the active session is paused, then instantiates the mapped class through its no-argument
 * constructor.
 */
package unnamed

import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.extract.ExtractCalendarRunnable
import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.extract.ExtractCallLogRunnable
import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.extract.ExtractContactsRunnable
import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.extract.ExtractMmsRunnable
import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.extract.ExtractSmsRunnable
import com.dordefen.tensosdk.layers.data.dal.base.ContentType

class ExtractRunnableFactory private constructor() {
    companion object ExtractRunnableFactoryCompanion {
        val extractRunnables = HashMap<ContentType,Class<*>>()
        /**
         * Must follow the map's declaration: creating the instance runs init, which writes into
         * extractRunnables, so the map has to exist first.
         */
        val instance: ExtractRunnableFactory = ExtractRunnableFactory()
    }

    init {
        extractRunnables[ContentType.contacts] = ExtractContactsRunnable::class.java
        extractRunnables[ContentType.calllogs] = ExtractCallLogRunnable::class.java
        extractRunnables[ContentType.mms] = ExtractMmsRunnable::class.java
        extractRunnables[ContentType.sms] = ExtractSmsRunnable::class.java
        extractRunnables[ContentType.calendar] = ExtractCalendarRunnable::class.java
    }

    fun createRunnable(contentType: ContentType): Runnable? {
        // Throws NullPointerException when the facade, transfer element or session is missing,
        // since isPaused is forced non-null; a paused session holds the runnable until it resumes.
        while (BusinessFacade.getInstance()?.transferElement?.activeSession?.isPaused!!) {
            Thread.yield()
        }
        val mRunnable = extractRunnables[contentType]
        mRunnable?.let {
            // Needs an accessible no-argument constructor; any exception from reflection or from
            // the constructor propagates to the caller, as nothing here catches it.
            val runnableInstance = it.newInstance()
            return runnableInstance as Runnable
        }
        return null
    }
}
