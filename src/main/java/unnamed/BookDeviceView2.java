/*
 * Marker subtype of DeviceView that adds no methods, used to type BookDevice presenters.
 */
package unnamed;

public interface BookDeviceView2 extends DeviceView {
}
