/*
 * View type for info screens; declares nothing beyond DeviceView.
 */
package unnamed;

public interface InfoView extends DeviceView {
}
