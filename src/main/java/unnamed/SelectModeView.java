/*
 * Marker subtype of DeviceView with no added methods, used to type select-mode presenters.
 */
package unnamed;

public interface SelectModeView extends DeviceView {
}
