package unnamed;

/**
 * Decides whether an event is accepted
 */
interface ActivityEventFilter
{
    /**
     * Returns true when the event is accepted.
     */
    boolean accepts(ActivityEvent event);
}
