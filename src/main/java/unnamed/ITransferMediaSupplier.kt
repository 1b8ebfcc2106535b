/*
 * Adds to the start/stop server contract a transfer listener and a queue of runnables that can be
 * fired later.
 */
package unnamed

interface ITransferMediaSupplier : ITransferServer {
    fun setTransferListener(mediaTransferListener: IMediaTransferListener): Unit
    fun addForExecution(runnable: Runnable): Unit
    fun addPendingActions(pendingActions: Collection<Runnable>): Unit
    fun firePendingActionsIfExist(): Int
}
