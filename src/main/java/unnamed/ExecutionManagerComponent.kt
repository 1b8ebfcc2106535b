/*
 * Dagger component that hands out the singleton execution manager built by ExecutionManagerModule,
 * which may be null.
 */
package unnamed

import com.dordefen.tensosdk.layers.business.threadPool.IExecutionManager

import dagger.Component

import javax.inject.Singleton

@Component(modules = arrayOf(ExecutionManagerModule::class))
@Singleton
interface ExecutionManagerComponent {
    fun getExecutionManager() : IExecutionManager?
}
