/*
 * Marker DeviceView subtype, adding no methods, for the with-price summary presenter.
 */
package unnamed;

public interface SummaryWithPriceView extends DeviceView {
}
