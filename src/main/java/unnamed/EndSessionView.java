/*
 * View type for the end-session screen; declares nothing beyond DeviceView.
 */
package unnamed;

public interface EndSessionView extends DeviceView {
}
