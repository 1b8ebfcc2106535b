/*
 * Binds the payload presenter contract to PairingCodeView views without extra methods.
 */
package unnamed;

public interface PairingCodePresenter<V extends PairingCodeView> extends PayloadPresenter<V> {
}
