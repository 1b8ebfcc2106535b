/*
 * Base class for monitors: keeps a running flag that start and stop switch, and a start time that
 * refresh stamps right after the subclass's reset clears its counters. isSupported returns true
 * unless a subclass overrides it, and getStartTime gives collect the start of its reporting
 * window.
 */
package com.dordefen.yosoku.monitor;

public abstract class AbstractMonitor implements Monitor {

    private Boolean running = false;
    private long startTime;

    @Override
    public boolean start() {
        synchronized (this.running) {
            this.running = true;
        }
        return true;
    }

    @Override
    public void stop() {
        synchronized (this.running) {
            this.running = false;
        }
    }

    @Override
    public void refresh() {
        this.reset();
        this.startTime = System.currentTimeMillis();
    }

    public boolean isRunning() {
        synchronized (this.running) {
            return this.running;
        }
    }

    protected abstract void reset();

    protected boolean isSupported() {
        return true;
    }

    protected long getStartTime() {
        return this.startTime;
    }

}
