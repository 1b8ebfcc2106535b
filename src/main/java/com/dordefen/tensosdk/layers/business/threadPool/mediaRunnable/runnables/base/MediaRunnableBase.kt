/*
 * Gives media transfer runnables a random UUID, a media supplier, and a run() that calls the
 * subclass's act() and logs whatever exception it throws.
 */
package com.dordefen.tensosdk.layers.business.threadPool.mediaRunnable.runnables.base

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.layers.business.threadPool.base.TensoBaseRunnable
import unnamed.ITransferMediaSupplier
import java.io.IOException
import java.util.UUID

/**
 * Base for media runnables: runs [act] and logs any exception it throws.
 */
abstract class MediaRunnableBase(val mediaSupplier: ITransferMediaSupplier) : TensoBaseRunnable(UUID.randomUUID()){
    private val logTag = MediaRunnableBase::class.java.simpleName

    @Throws(IOException::class, InterruptedException::class)
    abstract fun act()

    override fun run() {
        try {
            act()
        } catch (exception: Exception) {
            // Every Exception from act(), including the declared IOException and
            // InterruptedException, is only logged here, so none of them leaves run().
            Bonsai.e(logTag, "run(): general exception thrown!", exception)
        }
    }

}
