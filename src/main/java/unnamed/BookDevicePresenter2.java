/*
 * Ties the payload presenter contract to BookDeviceView2 views, adding no methods.
 */
package unnamed;

public interface BookDevicePresenter2<V extends BookDeviceView2> extends PayloadPresenter<V> {
}
