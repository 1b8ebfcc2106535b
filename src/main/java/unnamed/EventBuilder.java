/*
 * Each builder creates its own limiter and attribute set bound to that limiter.
 */
package unnamed;

public abstract class EventBuilder<T extends EventBuilder>
{

    final EventLimiter cache;
    final EventAttributes attributes;

    public EventBuilder()
    {
        cache = new EventLimiter(20, 100, KitRuntime.isDebuggable());
        attributes = new EventAttributes(cache);

    }
}
