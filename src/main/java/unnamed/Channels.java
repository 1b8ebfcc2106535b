package unnamed;

/**
 * The event channels of the workflow.
 */
public enum Channels {
    MAIN_CHANNEL
}
