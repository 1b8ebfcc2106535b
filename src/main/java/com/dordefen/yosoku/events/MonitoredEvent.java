package com.dordefen.yosoku.events;

/**
 * Base class for monitored events. Stores start/end times and event type.
 * Generic type is used for determining type of monitored event duration (int, String, object).
 */
public class MonitoredEvent<Duration> {
    public enum EventType {
        NONE,
        WIFI_ON,
        WIFI_ACTIVE,
        MOBILE_ON,
        MOBILE_ACTIVE,
        GPS_ON,
        CPU_ON,
        CPU_ACTIVE
    }

    /**
     * Returned by MonitoredEventsCollection.getEvent for absent types, so callers never receive
     * null.
     */
    static final MonitoredEvent<Long> EMPTY = new MonitoredEvent<Long>(EventType.NONE, 0L, 0L, 0L);

    private final EventType type;
    private final long startTime;
    private final long endTime;
    /**
     * The type argument is the duration's value type, for example Long as in EMPTY.
     */
    private final Duration duration;

    /**
     * Constructor
     *
     * @param type event type enum.
     * @param startTime event start time.
     * @param endTime event end time.
     * @param duration event duration.
     */
    public MonitoredEvent(EventType type, long startTime, long endTime, Duration duration) {
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
    }

    public EventType getType() {
        return type;
    }

    public Duration getDuration() {
        return duration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so a subclass never equals a base instance with the
        // same fields.
        if (o == null || getClass() != o.getClass()) return false;

        MonitoredEvent that = (MonitoredEvent) o;

        // The raw cast ignores the Duration type argument; durations of different types compare
        // through their own equals.
        return startTime == that.startTime
                && endTime == that.endTime
                && type == that.type
                && (duration != null ? duration.equals(that.duration) : that.duration == null);
    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        // Folds the 64-bit long into an int by XOR of its high and low halves.
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        result = 31 * result + (duration != null ? duration.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MonitoredEvent{" +
                "mType=" + type +
                ", mDuration=" + duration +
                ", mStartTime=" + startTime +
                ", mEndTime=" + endTime +
                '}';
    }
}
