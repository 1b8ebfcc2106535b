package unnamed;

/**
 * An entry that supplies a value for a JSON object.
 */
public interface JsonEntry {
    /**
     * Returns the value this entry supplies.
     */
    public String getValue();
}
