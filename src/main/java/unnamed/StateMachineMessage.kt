/*
 * Pairs an event code with an optional payload, as written to BaseStateMachine's callback. eventId
 * and what both return message, and eventObj returns data. Equality and hashCode use both fields.
 */
package unnamed

class StateMachineMessage(
    val message: Int,
    val data: Any?
) {
    val eventId: Int
        get() = message
    val eventObj: Any?
        get() = data
    val what: Int
        get() = message


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StateMachineMessage) return false

        if (message != other.message) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = message
        // Example: message 2 with null data hashes to 31 * 2 + 0 = 62.
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StateMachineMessage(message=$message, data=$data)"
    }


}
