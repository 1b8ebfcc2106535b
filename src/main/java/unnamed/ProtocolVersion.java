package unnamed;

/**
 * The version of the stored data's format.
 */
public enum ProtocolVersion {
    V1
}
