/*
 * View contract for the book-device screen; adds nothing to DeviceView.
 */
package unnamed;

public interface BookDeviceView extends DeviceView {
}
