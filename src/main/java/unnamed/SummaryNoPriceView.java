/*
 * Marker DeviceView subtype, adding no methods, for the no-price summary presenter.
 */
package unnamed;

public interface SummaryNoPriceView extends DeviceView {
}
