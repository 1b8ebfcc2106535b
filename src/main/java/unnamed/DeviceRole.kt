/*
 * Three roles, each paired with an integer held privately by the enum.
 */
package unnamed

enum class DeviceRole (private val value: Int){
    UNINITIALIZED(0),TARGET(1) , SOURCE(2)
}
