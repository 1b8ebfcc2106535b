package com.dordefen.yosoku.events;

import android.util.SparseArray;

/**
 * Encapsulates a collection of monitored events.
 */
public class MonitoredEventsCollection {
    /**
     * Keyed by EventType ordinal, so the collection holds at most one event per type and
     * reordering EventType changes the keys.
     */
    private final SparseArray<MonitoredEvent<?>> events;

    public MonitoredEventsCollection() {
        events = new SparseArray<>();
    }

    /**
     * Constructor.
     *
     * @param monitoredEvents list of monitored events.
     */
    public MonitoredEventsCollection(MonitoredEvent... monitoredEvents) {
        this();
        for (MonitoredEvent event : monitoredEvents) {
            addEvent(event);
        }
    }

    public MonitoredEvent<?> getEvent(MonitoredEvent.EventType type) {
        // A missing type yields the shared EMPTY event with type NONE, not null.
        return events.get(type.ordinal(), MonitoredEvent.EMPTY);
    }

    public void addEvent(MonitoredEvent<?> e) {
        // A later event of the same type replaces the earlier one.
        events.put(e.getType().ordinal(), e);
    }

    /**
     * Adds all elements from the other collection to this one.
     *
     * @param other other collection to add from.
     */
    public void addAll(MonitoredEventsCollection other) {
        int cnt = other.events.size();
        for (int i = 0; i < cnt; i++) {
            int idx = other.events.keyAt(i);
            // Events from other overwrite same-typed events already here.
            addEvent(other.events.get(idx));
        }
    }

    @Override
    public String toString() {
        return "MonitoredEventsCollection{" +
                "mMonitoredEvents=" + events.toString() +
                '}';
    }
}
