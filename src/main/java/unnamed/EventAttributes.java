/*
 * Holds event attribute values in a concurrent map alongside a limiter, and renders them as a JSON
 * string.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

class EventAttributes
{


    final EventLimiter limiter;


    /**
     * A ConcurrentHashMap rejects null keys and values.
     */
    final Map<String, Object> values = new ConcurrentHashMap<>();

    public EventAttributes(EventLimiter limiter)
    {
        this.limiter = limiter;
    }



    @Override
    public String toString()
    {
        return new JSONObject(values).toString();
    }
}
