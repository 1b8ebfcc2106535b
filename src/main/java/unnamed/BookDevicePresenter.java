/*
 * Presenter type for the book-device screen, adding nothing to payload posting.
 */
package unnamed;

public interface BookDevicePresenter<V extends BookDeviceView> extends PayloadPresenter<V> {
}
