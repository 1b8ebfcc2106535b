package unnamed;

/**
 * View of the locked status screen.
 */
public interface LockView extends DeviceView {
}
