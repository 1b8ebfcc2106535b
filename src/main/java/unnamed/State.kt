/*
 * Base state whose default processMessage hands itself and the message to the weakly held
 * machine's transitionTo, and whose default enter logs stateName; subclasses override enter, exit
 * and processMessage.
 */
package unnamed

import android.os.Message
import com.dordefen.bonsai.Bonsai
import java.lang.ref.WeakReference

/**
 * 也可用于 [com.android.internal.util.StateMachine.State]，
 * 只是用来解决状态的转化机制
 */
open class State : StateNamed {
    override val stateName: String = "State"
    private val TAG: String = "State"
    /**
     * Must be assigned before ref, getDal or processMessage is used, because reading an unset
     * lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var stateMachine: WeakReference<BaseStateMachine>

    val ref: WeakReference<BaseStateMachine>
        get() = stateMachine

    fun getDal(): WeakReference<BaseStateMachine> = stateMachine
    open fun enter(msg: Message) {
        Bonsai.d(TAG, "$stateName enter")
    }

    open fun exit() {}
    open fun processMessage(msg: Message): Boolean {
        // The machine is only weakly held; a collected machine handles nothing
        return stateMachine.get()?.transitionTo(this, msg) ?: false
    }
}
