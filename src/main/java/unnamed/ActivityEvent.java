package unnamed;

/**
 * An activity lifecycle event, as ActivityEventFilter judges it.
 */
class ActivityEvent {
}
