/*
 * Base rejection handler carrying the executor type, so subclasses can send retries to the media
 * or non-media executor.
 */
package unnamed

import java.util.concurrent.RejectedExecutionHandler

abstract class TypedRejectionHandler(val type : ExecutorType) :  RejectedExecutionHandler {

    enum class ExecutorType private constructor(private val code: Int){
        NON_MEDIA(0),
        MEDIA(1);
    }
}
