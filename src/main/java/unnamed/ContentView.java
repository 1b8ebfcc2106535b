package unnamed;

/**
 * View of the device info screen.
 */
public interface ContentView extends DeviceView {
}
