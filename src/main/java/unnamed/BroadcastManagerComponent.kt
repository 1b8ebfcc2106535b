/*
 * Dagger component exposing a BroadcastRegistry, built by an unscoped provider so each request
 * yields a new BroadcastReceiverManager.
 */
package unnamed

import dagger.Component
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Singleton
@Component(modules = [BroadcastManagerComponent.BroadcastManagerModule::class])
interface BroadcastManagerComponent
{
    @Module
    class BroadcastManagerModule()
    {
        @Provides
        fun provideBroadcastRegistry() : BroadcastRegistry
        {
            // Active receivers live per instance; unregister through the same one.
            return BroadcastReceiverManager()
        }
    }

    /**
     * @return broadcast registry. this is always a new BroadcastReceiverManager
     * @see BroadcastReceiverManager
     */
    fun getBroadcastRegistry(): BroadcastRegistry
}
