package unnamed

import android.os.Message

/**
 * 相似于 [com.android.internal.util.StateMachine.handleMessage]， [states] 用来描述不同的state，
 * [processMessage]，类似于 [com.android.internal.util.StateMachine.processMessage] 用来处理机器事件。
 *
 * 可以通过多种方式实现这些方法
 * - 通过 一个switch 语句，switch 每一个 [Message.what] 值
 * - 当一个机器实现的特别大的时候，可以切分逻辑至几个被使用在 机器中相同的（相似的）功能部分
 * - 支持多重实现，通过不同的类实现处理States的接口，一个处理每一个 states
 */
interface StateHandler {
    /**
     * 保存 states 的列表
     *
     * @return list of states接口
     */
    val states: Array<State>
    /**
     * 处理状态机传递过来的信息，如 [com.android.internal.util.StateMachine.handleMessage]
     * 这个不是必须返回一个状态：如果不想做任何动作，可以判断当前 state 是否已经被处理
     *
     * @param currentState 状态机当前的状态
     * @param msg 通过查找到需要被处理的信息
     * @return 下一个状态，类似于 [com.android.internal.util.StateMachine.transitionTo]
     */
    fun processMessage(currentState: State, msg: Message): State?
}
