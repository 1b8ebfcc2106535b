package com.dordefen.bonsai.loggers;

import com.dordefen.bonsai.Bonsai;
import com.dordefen.bonsai.Severity;
import com.dordefen.bonsai.configurations.AbstractConfiguration;
import com.dordefen.bonsai.utils.Permissions;

/**
 * Base for every logger: holds its configuration, a per-instance id and a pause flag that isValid
 * consults before the severity check.
 */
public abstract class AbstractLogger implements ILog {
    public AbstractConfiguration mConfiguration;
    private int uniqueId;
    /**
     * Volatile so a pause or resume from one thread is seen by threads that are logging.
     */
    private volatile boolean paused;

    public AbstractLogger(AbstractConfiguration configuration) {
        paused = false;
        // Ids come from a shared counter that is bumped with a plain increment, so each new logger
        // gets the next value in creation order.
        uniqueId = Bonsai.mLogUniqueId++;
        mConfiguration = configuration;
    }

    /**
     * Tells {@link Permissions#asserts(Context, String...)} which permissions are required
     * to access log features.
     *
     * @return an array containing the required permissions. Empty array otherwise.
     */
    protected String[] getRequiredPermissions() {
        return Permissions.NONE;
    }

    /**
     * Each implementation of this abstract class is responsible of checking whether the library
     * has been granted the right permissions.
     * <p/>
     * This method has to be called before any initialization/setup of the subclass.
     *
     * @throws Exception If permissions were denied. Check stack trace for the missing permission(s).
     */
    public void init() throws Exception {
        // Checking the needed permissions of this Logger implementation
        Permissions.asserts(Bonsai.getContext(), getRequiredPermissions());
    }

    /**
     * The default implementation of this method accepts every log whose severity reaches
     * the configured severity level, as long as the logger is not paused.
     * <p/>
     * To filter some logs, the method has to be overriden.
     *
     * @param params the log entry details (severity, tag, message, etc...)
     * @return whether the curren log is valid to be logged
     */
    public boolean isValid(Object... params) {
        // params[0] must be a Severity; an empty array throws, and another type fails the cast. A
        // level equal to the configured one passes, so with the file default INFO, an INFO entry
        // is accepted.
        return !isPaused() && ((Severity) params[0]).getLevel() >= mConfiguration.getSeverityLevel().getLevel();
    }

    public int getUniqueID() {
        return uniqueId;
    }

    public AbstractConfiguration getConfiguration() {
        return mConfiguration;
    }

    public void pause() {
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }

    public void resume() {
        paused = false;
    }
}
