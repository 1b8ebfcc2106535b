/*
 * Extends StateMachine with an on/off switch for outgoing messages and a transition step driven by
 * a StateHandler. transitionTo(state, msg) asks stateMap for the next state, reports the message
 * to callback as a StateMachineMessage, and then moves to the returned state if there is one.
 * While active is false, each sendMessage and sendMessageDelayed overload shown logs an error and
 * drops the message instead of passing it to StateMachine. Both callback and stateMap are lateinit
 * and must be assigned before transitionTo runs.
 */
package unnamed

import android.os.Message

import com.dordefen.bonsai.Bonsai

open class BaseStateMachine(name: String) : StateMachine(name) {


    private val TAG = "StateMachineBase"
    /**
     * Starts true, so messages pass until setActive(false) is called.
     */
    private var active: Boolean = true

    fun setActive(b: Boolean) {
        active = b
    }

    lateinit var callback: Writable
    lateinit var stateMap: StateHandler

    /**
     * Returns true only when stateMap yields a next state. The callback write happens in both
     * cases, before any transition.
     */
    fun transitionTo(state: State, msg: Message): Boolean {
        Bonsai.d(TAG,
            "currentState=" + state.javaClass.simpleName + " msg=" + NetworkEvent.findByOrdinal(
                msg.what
            )
        )
        if (stateMap == null) {
            throw NullPointerException("stateMap is null, please initialize")
        }
        val nextState: State? = stateMap.processMessage(state, msg)
        callback.write(StateMachineMessage(msg.what, msg))

        return if (nextState != null) {
            Bonsai.d(TAG, "transitioning to " + nextState.javaClass.simpleName)
            // The next state is cast to StateNamed before the one-argument transitionTo is called,
            // so stateMap must return StateNamed instances.
            transitionTo(nextState as StateNamed)

            true
        } else {
            false
        }
    }

    override fun start() {
        super.start()



    }

    override fun sendMessage(what: Int) {
        if (active) {
            super.sendMessage(what)
        } else {
            Bonsai.e(TAG, "sendMessage(what: Int): state machine not active!")
        }
    }

    override fun sendMessage(what: Int, obj: Any?) {
        if (active) {
            super.sendMessage(what, obj)
        } else {
            Bonsai.e(TAG, "sendMessage(what: Int, obj: Any?): state machine not active!")
        }
    }

    override fun sendMessage(what: Int, arg1: Int) {
        if (active) {
            super.sendMessage(what, arg1)
        } else {
            Bonsai.e(TAG, "sendMessage(what: Int, arg1: Int): state machine not active!")
        }
    }

    override fun sendMessageDelayed(what: Int, delayMillis: Long) {
        if (active) {
            super.sendMessageDelayed(what, delayMillis)
        } else {
            Bonsai.e(TAG, "sendMessageDelayed(what: Int, delayMillis: Long): state machine not active!")
        }
    }

    override fun sendMessageDelayed(what: Int, arg1: Int, delayMillis: Long) {
        if (active) {
            super.sendMessageDelayed(what, arg1, delayMillis)
        } else {
            Bonsai.e(TAG, "sendMessageDelayed(what: Int, arg1: Int, delayMillis: Long): state machine not active!")
        }
    }

}
