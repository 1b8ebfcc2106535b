/*
 * Registers Android broadcast receivers by type and unregisters them later. A fixed table maps
 * each ReceiverType to a receiver class. registerReceivers builds an IntentFilter from the given
 * action names, creates the receiver by reflection, prepares it, registers it with the Context and
 * records it in activeReceivers. unregisterReceivers looks types up in that record, so it only
 * acts on types registered earlier through this same instance.
 */
package unnamed

import android.content.Context
import android.content.IntentFilter
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.layers.business.broadcast.receiver.base.TransferBroadcastReceiverBase
import com.dordefen.tensosdk.layers.business.broadcast.receiver.impl.BatteryVitalsReceiver
import com.dordefen.tensosdk.layers.business.broadcast.receiver.impl.SavedNetworkDisconnectReceiver

class BroadcastReceiverManager : BroadcastRegistry
{
    private val tag = "BroadcastManager"

    enum class ReceiverType
    {
        WiFiSavedNetworkDisconnect,
        BatteryVitals,
    }

    // Filled once in init; a type missing here is skipped at registration.
    private val receiverClasses : HashMap<ReceiverType, Class<*>> = HashMap()
    // Holds the last receiver registered per type; unregisterReceivers does not remove entries, so
    // a repeated unregister reaches the IllegalArgumentException branch.
    private val activeReceivers : HashMap<ReceiverType, TransferBroadcastReceiverBase> = HashMap()

    init
    {
        // register receiver types and their classes:
        receiverClasses[ReceiverType.WiFiSavedNetworkDisconnect] = SavedNetworkDisconnectReceiver::class.java
        receiverClasses[ReceiverType.BatteryVitals] = BatteryVitalsReceiver::class.java
    }

    override fun registerReceivers(receiversMap:Map<ReceiverType,List<String>>, context: Context)
    {
        for (mapEntry in receiversMap)
        {
            // Failures are caught per entry, so one bad type does not stop the remaining ones.
            try
            {
                val intentFilter = IntentFilter()

                // An empty list gives a filter with no actions, which is still registered.
                for (actionName in mapEntry.value)
                {
                    intentFilter.addAction(actionName)
                }

                val clazz = receiverClasses[mapEntry.key]
                if (clazz == null) {

                    // couldn't find a corresponding class, do nothing.
                    Bonsai.e(tag, "registerReceivers: unknown receiver type (" + mapEntry.key)
                    continue
                }

                // newInstance needs a public no-argument constructor; a failure, or a class that
                // is not a TransferBroadcastReceiverBase, lands in the catch blocks below.
                val instance = clazz.newInstance()  as TransferBroadcastReceiverBase

                if (instance != null && intentFilter != null && mapEntry.key != null)
                {
                    Bonsai.d(tag, "registerReceivers: registering receiver with type = " + mapEntry.key)

                    // Called before registerReceiver, mirroring prepareForUnregister, which runs
                    // before unregisterReceiver.
                    instance.prepareForRegister(context)
                    context.registerReceiver(instance, intentFilter)

                    // add to mapping of active receivers:
                    activeReceivers[mapEntry.key] = instance
                }
            }
            catch (e: ClassCastException) {
                Bonsai.e(tag, "registerReceivers: class cast exception",e)
            }
            catch (e: Exception) {
                Bonsai.e(tag, "registerReceivers: general exception",e)
            }
        }
    }

    override fun unregisterReceivers(context: Context, types : Set<ReceiverType>)
    {
        for (type in types)
        {
            val receiver = activeReceivers[type];

            if(receiver !=null)
            {
                Bonsai.d(tag, "unregisterReceivers: unregistering receiver of type : " + type)

                try
                {
                    receiver.prepareForUnregister(context)
                    context.unregisterReceiver(receiver)
                }
                catch (e:IllegalArgumentException)
                {
                    Bonsai.e(tag, "unregisterReceivers: unable to unregister receiver of type: " + type + " (maybe it has already been unregistered?)",e)
                }
                catch (e: Exception) {
                  Bonsai.e(tag, "unregisterReceivers: general exception when trying to unregister receiver of type: " + type)
                }
            }
        }
    }
}
