/*
 * Hooks run before a task starts on a thread and after it ends, with any Throwable.
 */
package com.dordefen.tensosdk.layers.business.threadPool

interface IExecutorListener {

	fun onBeforeExecute(t: Thread, r: Runnable)

	fun onAfterExecute(r: Runnable, t: Throwable?)


}
