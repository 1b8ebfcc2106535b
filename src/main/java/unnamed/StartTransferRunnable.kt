/*
 * Task for start iterations after the first. It groups the requested contents by content type and,
 * for each type whose category is NON_MEDIA, queues an extract runnable on the execution manager.
 * All other categories are ignored.
 */
package unnamed

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.parser.entities.CommandRequest

class StartTransferRunnable(cmdRequest: CommandRequest) : CommandRunnable(cmdRequest) {

    private val tag = "StartTransferRunnable"

    override fun run() {

        Bonsai.d(tag, " in startTransferRunnable ")

        val map = contents.associate {
            it.contentType to
                    (it.set?.takeIf { it.isNotEmpty() }?.toList() ?: mutableListOf())
        }
        // Only the map keys are read here, so each content type is queued at most once and the
        // collected ids are not used.
        for (type in map.keys) {
            when (type.cateogry) {
                MediaCategory.NON_MEDIA -> {
                    val runnable = ExtractRunnableFactory.instance.createRunnable(type)
                    BusinessFacade.getInstance()?.mExecutionManager?.addForExecution(runnable)
                }
                else -> {
                }
            }
        }
    }
}
