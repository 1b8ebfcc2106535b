package unnamed;

/**
 * View of the single-choice question screen.
 */
public interface AlertView extends DeviceView {
}
