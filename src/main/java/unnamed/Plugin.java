package unnamed;

/**
 * A plugin of a layer's policy.
 */
public interface Plugin {
}
