/*
 * Holds one timestamped double reading; the constructor sets only the timestamp and the value, and
 * getters expose only those two fields.
 */
package com.dordefen.yosoku.sample;

public class Sample {
    private long timestamp = 0;
    private double value = 0;
    private double total = 0;
    private double minimum = -1;
    private int count = 0;
    private int index = -1;

    public Sample(long timestamp, double value) {
        this.timestamp = timestamp;
        this.value = value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getValue() {
        return value;
    }

}
