/*
 * Entering this state sends onSuccess to the owning state machine, if ref still yields one.
 */
package unnamed

import android.os.Message

class SuccessState : DefaultState() {
    override fun enter(msg: Message) {
        ref.get()?.sendMessage(NetworkEvent.onSuccess.ordinal)
    }


}
