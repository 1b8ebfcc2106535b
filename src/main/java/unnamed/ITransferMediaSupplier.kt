package unnamed

interface ITransferMediaSupplier : ITransferServer {
    fun addListener(listener: IMediaTransferListener): Unit
    fun execute(mediaTransferCommand: Runnable): Unit
    /**
     * Only executeAll declares InterruptedException. Execute and getPendingCount declare none.
     */
    @Throws(InterruptedException::class)
    fun executeAll(mediaTransferCommand: Collection<Runnable>): Unit
    fun getPendingCount(): Int
}
