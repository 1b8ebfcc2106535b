/*
 * Contract for a pausable executor that takes Runnables and adds or removes listeners, each with a
 * Boolean result.
 */
package com.dordefen.tensosdk.layers.business.threadPool

interface IExecutionManager {

	fun pause()

	fun resume()

	fun addForExecution(runnable: Runnable?)

	fun addExecutionListener(listener: IExecutorListener): Boolean

	fun removeExecutionListener(listener: IExecutorListener): Boolean

}
