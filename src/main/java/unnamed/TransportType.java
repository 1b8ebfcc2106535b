/*
 * Physical link kinds, each with a numeric code and a label; only the label has a getter.
 */
package unnamed;

public enum TransportType {

    WIRELESS(1, "wireless"),
    CABLE(2, "cable");

    private int code;
    private String label;

    TransportType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
