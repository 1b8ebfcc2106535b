/*
 * Product editions, each one a key to a backend list in StorageImplFactory, carrying a code and a
 * label.
 */
package unnamed;

public enum Edition {

    MD(1, "md"),
    ProCare(2, "proCare"),
    TransferApp(4, "TransferApp");

    private int code;
    private String label;

    Edition(int code, String label) {
        this.code = code;
        this.label = label;
    }

}
