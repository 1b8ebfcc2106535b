/*
 * Contract for registering receivers by type with action lists and unregistering them by type.
 */
package unnamed

import android.content.Context

interface BroadcastRegistry
{
     fun registerReceivers(receiversMap:Map<BroadcastReceiverManager.ReceiverType,List<String>>, context: Context)
     fun unregisterReceivers(context: Context, types : Set<BroadcastReceiverManager.ReceiverType>)
}
