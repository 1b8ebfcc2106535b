package unnamed;

import android.os.Bundle;

/**
 * Allows for events to be logged.
 */
public interface AnalyticsEventLogger
{
    /**
     * @see #logEventWithOrigin(String, String, Bundle) 
     */
    void logEvent(String name, Bundle bundle);

    /**
     * Records an event
     *
     * @param origin event origin
     * @param name event name
     * @param bundle event data
     */
    void logEventWithOrigin(String origin, String name, Bundle bundle);
}
