/*
 * Three polling periods in milliseconds: Low 10000, Mid 5000, High 1000.
 */
package unnamed

enum class PollInterval constructor(val timeInternalMillis:Long){
    Low(10 * 1000),
    Mid(5 * 1000),
    High(1 * 1000)
}
