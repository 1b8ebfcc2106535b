package unnamed;

/**
 * A value read from the store.
 */
public interface StoredValue {

    String asString();
}
