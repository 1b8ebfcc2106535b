package unnamed

import android.os.Handler
import android.os.HandlerThread
import android.os.Message

/**
 * A flat state machine on its own looper thread, after the platform's hidden StateMachine: states
 * are added, one is the initial state, messages are handed to the current state's processMessage,
 * and a transitionTo made while handling a message exits the current state and enters the next
 * one with that message.
 */
open class StateMachine(private val name: String) {
    private val states = LinkedHashSet<State>()
    private var handler: Handler? = null
    private var currentState: State? = null
    private var pendingState: State? = null

    @set:JvmName("assignInitialState")
    var initialState: State? = null

    fun addState(state: State) {
        states.add(state)
    }

    fun setInitialState(state: State) {
        initialState = state
    }

    open fun start() {
        val thread = HandlerThread(name).apply { start() }
        val h = object : Handler(thread.looper) {
            override fun handleMessage(msg: Message) {
                dispatch(msg)
            }
        }
        handler = h
        h.post {
            currentState = initialState
            currentState?.enter(Message.obtain(h))
        }
    }

    fun transitionTo(state: StateNamed) {
        pendingState = state as State
    }

    private fun dispatch(msg: Message) {
        currentState?.processMessage(msg)
        val next = pendingState ?: return
        pendingState = null
        currentState?.exit()
        currentState = next
        next.enter(Message.obtain(msg))
    }

    private fun obtain(what: Int): Message? = handler?.obtainMessage(what)

    open fun sendMessage(what: Int) {
        obtain(what)?.sendToTarget()
    }

    open fun sendMessage(what: Int, obj: Any?) {
        obtain(what)?.apply { this.obj = obj }?.sendToTarget()
    }

    open fun sendMessage(what: Int, arg1: Int) {
        obtain(what)?.apply { this.arg1 = arg1 }?.sendToTarget()
    }

    open fun sendMessageDelayed(what: Int, delayMillis: Long) {
        obtain(what)?.let { handler?.sendMessageDelayed(it, delayMillis) }
    }

    open fun sendMessageDelayed(what: Int, arg1: Int, delayMillis: Long) {
        obtain(what)?.apply { this.arg1 = arg1 }?.let { handler?.sendMessageDelayed(it, delayMillis) }
    }

    fun sendMessage2(what: Int) = sendMessage(what)

    fun sendMessage3(what: Int, arg1: Int) = sendMessage(what, arg1)

    fun sendMessage4(what: Int, obj: Any?) = sendMessage(what, obj)
}
