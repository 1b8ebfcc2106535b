package unnamed;

import android.os.Bundle;

/**
 *  Holds an analytics event name and its data
 */
public class AnalyticsEvent
{
    /**
     * Both the name and the data are fixed at construction. The Bundle is stored as given and
     * returned as given.
     */
    private final String name;
    private final Bundle data;

    AnalyticsEvent(String name, Bundle data)
    {
        this.name = name;
        this.data = data;
    }

    public String getName()
    {
        return name;
    }

    public Bundle getData()
    {
        return data;
    }
}
