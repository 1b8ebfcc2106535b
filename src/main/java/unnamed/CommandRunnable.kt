/*
 * Base class for command tasks. Each instance passes a fresh random UUID to TensoBaseRunnable,
 * keeps the request's content set, and records the content type of every entry in iteration order
 * for subclasses to read in run().
 */
package unnamed

import com.dordefen.tensosdk.layers.business.threadPool.base.TensoBaseRunnable
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.dordefen.tensosdk.parser.entities.CommandRequest
import com.dordefen.tensosdk.parser.entities.Content
import java.util.UUID

abstract class CommandRunnable(commandRequest: CommandRequest) : TensoBaseRunnable(UUID.randomUUID()) {


    val contents: Set<Content>

    protected val contentTypes: MutableList<ContentType> = mutableListOf()

    /**
     * This is not set from the constructor argument and stays null unless a caller assigns it; the
     * factory does so for the first-iteration start task.
     */
    var commandRequest: CommandRequest? = null

    init {
        // The request's set must be non-null here. createRegularRunnable replaces a missing set
        // with an empty one, which leaves both contents and contentTypes empty.
        contents = commandRequest.set!!
        if (commandRequest.set != null) {
            for (content in commandRequest.set!!) {
                contentTypes.add(content.contentType)
            }
        }
    }
}
