/*
 * DeviceView subtype for testing screens that adds a single render() method.
 */
package unnamed;

public interface TestingView extends DeviceView {
    void render();
}
