/*
 * Marker subtype of DeviceView with no added methods, used to type pairing-code presenters.
 */
package unnamed;

public interface PairingCodeView extends DeviceView {
}
