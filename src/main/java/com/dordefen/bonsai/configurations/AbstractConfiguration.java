/*
 * Holds the settings every logger shares: host tag, minimum severity, date pattern, stack trace
 * depth, an encrypt flag and a Formatter that is built lazily. Subclasses pass themselves as T, so
 * each setter returns the concrete type and calls can be chained. Each subclass sets its own
 * defaults in init, which the constructor calls, and supplies its Formatter through
 * createFormatter the first time getFormatter is called.
 */
package com.dordefen.bonsai.configurations;

import android.text.TextUtils;

import com.dordefen.bonsai.Severity;
import com.dordefen.bonsai.format.Formatter;
import com.dordefen.bonsai.loggers.LoggerConstants;

import java.text.SimpleDateFormat;

public abstract class AbstractConfiguration<T> {

    protected String hostTag = "Bonsai";
    protected Severity severityLevel = LoggerConstants.GENERAL_SEVERITY_LEVEL;
    protected String dateFormatStr;
    protected int stacktraceDepth = 5;
    protected boolean encrypt = false;

    protected SimpleDateFormat simpleDateFormat;
    private Formatter formatter;

    public AbstractConfiguration() {
        init();
    }

    public String getHostTag() {
        // A null set through setHostTag is replaced by the default the next time the tag is read.
        if (hostTag == null) {
            hostTag = "Bonsai";
        }
        return hostTag;
    }

    public T setHostTag(String hostTag) {
        this.hostTag = hostTag;
        // This unchecked cast holds only while each subclass names itself, or an ancestor it
        // extends, as T.
        return (T) this;
    }

    public Severity getSeverityLevel() {
        return severityLevel;
    }

    public T setSeverityLevel(Severity severityLevel) {
        this.severityLevel = severityLevel;
        return (T) this;
    }

    public String getDateFormat() {
        // isEmpty covers both null and "", so either one falls back to the default pattern.
        if (TextUtils.isEmpty(dateFormatStr)) {
            dateFormatStr = "dd/MM/yyyy HH:mm:ss.SSS";
        }

        return dateFormatStr;
    }

    public SimpleDateFormat getSimpleDateFormat() {
        // Built once and cached; only setDateFormat replaces the cached instance.
        if(simpleDateFormat == null){
            simpleDateFormat = createSimpleDateFormat(getDateFormat());
        }
        return simpleDateFormat;
    }

    public T setDateFormat(String dateFormat) {
        // A null or empty pattern is ignored and the current format is kept.
        if(!TextUtils.isEmpty(dateFormat )){
            dateFormatStr = dateFormat;
            simpleDateFormat = createSimpleDateFormat(dateFormat);
        }
        return (T) this;
    }

    public int getStacktraceDepth() {
        return stacktraceDepth;
    }

    public T setStacktraceDepth(int stacktraceDepth) {
        this.stacktraceDepth = stacktraceDepth;
        return (T) this;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public T setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
        return (T) this;
    }

    public Formatter getFormatter() {
        if(formatter == null){
            formatter = createFormatter();
        }
        return formatter;
    }

    public T setFormatter(Formatter formatter) {
        this.formatter = formatter;
        return (T) this;
    }

    private SimpleDateFormat createSimpleDateFormat(String df) {
        SimpleDateFormat simpleDateFormat;
        // An invalid pattern makes the SimpleDateFormat constructor throw, and the default pattern
        // is used instead.
        try {
            simpleDateFormat = new SimpleDateFormat(df);
        } catch (Exception e) {
            // fall back to default date format
            simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");
        }
        return simpleDateFormat;
    }

    /**
     * Runs inside the superclass constructor, before the subclass's own field initializers, so any
     * value it gives a subclass field that has an initializer is overwritten.
     */
    public abstract void init();

    abstract Formatter createFormatter();
}
