/*
 * Shows formatted log lines in an overlay by handing them to a bound OverlayLoggerService. init
 * binds to the service, and once the connection arrives it stores the service reference and
 * registers this object as its listener. Each logging overload formats the entry on the caller's
 * thread and posts the string to a main-thread handler, which passes it to the service's log
 * method. isValid lets entries through only while a bind is in place, and onRemove releases that
 * bind.
 */
package com.dordefen.bonsai.loggers;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.dordefen.bonsai.Bonsai;
import com.dordefen.bonsai.Severity;
import com.dordefen.bonsai.configurations.AbstractConfiguration;
import com.dordefen.bonsai.configurations.OverlayConfiguration;
import com.dordefen.bonsai.format.Formatter;
import com.dordefen.bonsai.overlay.OverlayLoggerService;

public class OverlayLogger extends AbstractLogger implements OverlayLoggerService.OverlayLoggerServiceListener {

    /**
     * The handler runs on the main looper, so service.log is always called on the main thread,
     * whatever thread logged. Lines that arrive before onServiceConnected has set service are
     * dropped, not queued.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (service != null) {
                String logLine = (String) msg.obj;
                service.log(logLine);
            }
        }
    };

    private ServiceConnection serviceConnection;
    /**
     * Set in onServiceConnected and null until then. That callback and the handler both run on the
     * main thread, so they see the field consistently.
     */
    private OverlayLoggerService service;
    private Formatter formatter;
    /**
     * Holds the result of bindService. True means the bind request was accepted, not that the
     * service is connected yet.
     */
    private boolean bound;

    public OverlayLogger() {
        super(new OverlayConfiguration());
    }

    public OverlayLogger(int uniqueID, AbstractConfiguration configuration) {
        super(configuration);
    }

    @Override
    public void init() throws Exception {
        // super.init() runs first, so if it throws, no bind is made. The formatter is read after
        // it, from the configuration the base class holds.
        super.init();
        formatter = getConfiguration().getFormatter();

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast requires the binder to be a LoggerServiceBinder, which lets the service
                // object be taken directly.
                OverlayLoggerService.LoggerServiceBinder binder = (OverlayLoggerService.LoggerServiceBinder) service;
                OverlayLogger.this.service = binder.getService();
                OverlayLogger.this.service.setListener(OverlayLogger.this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };

        // BIND_AUTO_CREATE creates the service if it is not running. The connection callback
        // arrives later and asynchronously, so entries logged right after init may find service
        // still null.
        bound = Bonsai.getContext().bindService(new Intent(Bonsai.getContext(), OverlayLoggerService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected String[] getRequiredPermissions() {
        // The overlay needs permission to draw over other apps.
        return new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW};
    }

    @Override
    public boolean isValid(Object... args) {
        // Adds bound to the base checks, so no entries reach this logger after onRemove or when
        // bindService returned false.
        if (super.isValid(args) && bound) {
            return true;
        }

        return false;
    }

    @Override
    public void d(long timeStamp, Severity type, String tag, String process, String message) {
        // Formatting happens here on the calling thread, which under LoggerDelegator is its
        // executor thread. Only the finished string crosses to the main thread.
        postLogLine(formatter.format(timeStamp, type, tag, process, message));
    }

    @Override
    public void d(long timeStamp, Severity type, String tag, String process, String message, Object... args) {
        postLogLine(formatter.format(timeStamp, type, tag, process, message, args));
    }

    @Override
    public void d(long timeStamp, Severity type, String tag, String process, String message, Throwable throwable) {
        postLogLine(formatter.format(timeStamp, type, tag, process, message, throwable));
    }

    @Override
    public void e(long timeStamp, Severity type, String tag, String process, String message) {
        postLogLine(formatter.format(timeStamp, type, tag, process, message));
    }

    @Override
    public void e(long timeStamp, Severity type, String tag, String process, String message, Object... args) {
        postLogLine(formatter.format(timeStamp, type, tag, process, message, args));
    }

    @Override
    public void e(long timeStamp, Severity type, String tag, String process, String message, Throwable throwable) {
        postLogLine(formatter.format(timeStamp, type, tag, process, message, throwable));
    }

    @Override
    public void i(long timeStamp, Severity type, String tag, String process, String message) {
        postLogLine(formatter.format(timeStamp, type, tag, process, message));
    }

    @Override
    public void i(long timeStamp, Severity type, String tag, String process, String message, Object... args) {
        postLogLine(formatter.format(timeStamp, type, tag, process, message, args));
    }

    @Override
    public void i(long timeStamp, Severity type, String tag, String process, String message, Throwable throwable) {
        postLogLine(formatter.format(timeStamp, type, tag, process, message, throwable));
    }

    @Override
    public void v(long timeStamp, Severity type, String tag, String process, String message) {
        postLogLine(formatter.format(timeStamp, type, tag, process, message));
    }

    @Override
    public void v(long timeStamp, Severity type, String tag, String process, String message, Object... args) {
        postLogLine(formatter.format(timeStamp, type, tag, process, message, args));
    }

    @Override
    public void v(long timeStamp, Severity type, String tag, String process, String message, Throwable throwable) {
        postLogLine(formatter.format(timeStamp, type, tag, process, message, throwable));
    }

    @Override
    public void w(long timeStamp, Severity type, String tag, String process, String message) {
        postLogLine(formatter.format(timeStamp, type, tag, process, message));
    }

    @Override
    public void w(long timeStamp, Severity type, String tag, String process, String message, Object... args) {
        postLogLine(formatter.format(timeStamp, type, tag, process, message, args));
    }

    @Override
    public void w(long timeStamp, Severity type, String tag, String process, String message, Throwable throwable) {
        postLogLine(formatter.format(timeStamp, type, tag, process, message, throwable));
    }

    /**
     * Overload without a message. As in the Throwable-only wtf overload, tag fills the message
     * position and process the thread position, and the throwable is passed to the formatter.
     */
    @Override
    public void w(long timeStamp, Severity type, String tag, String process, Throwable throwable) {
        postLogLine(formatter.format(timeStamp, type, tag, tag, process, throwable));
    }

    @Override
    public void wtf(long timeStamp, Severity type, String tag, String process, String message) {
        postLogLine(formatter.format(timeStamp, type, tag, process, message));
    }

    @Override
    public void wtf(long timeStamp, Severity type, String tag, String process, String message, Object... args) {
        postLogLine(formatter.format(timeStamp, type, tag, process, message, args));
    }

    @Override
    public void wtf(long timeStamp, Severity type, String tag, String process, String message, Throwable throwable) {
        postLogLine(formatter.format(timeStamp, type, tag, process, message, throwable));
    }

    @Override
    public void wtf(long timeStamp, Severity type, String tag, String process, Throwable throwable) {
        postLogLine(formatter.format(timeStamp, type, tag, tag, process, throwable));
    }

    @Override
    public void onRemove() {
        // Unbinds at most once. Clearing bound also makes isValid false, so later entries are
        // filtered out.
        if ( bound ) {
            Bonsai.getContext().unbindService(serviceConnection);
            bound = false;
        }
    }

    private void postLogLine(String logLine) {
        // handleMessage does not read what=0. The string travels as msg.obj and is cast back
        // there.
        handler.obtainMessage(0, logLine).sendToTarget();
    }
}
