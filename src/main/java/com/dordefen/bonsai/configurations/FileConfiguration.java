/*
 * Adds the settings file output needs to the shared ones: file name, prefix, extension, folder,
 * header, line delimiter, size and count limits, a delete policy and storage folder types stored
 * as bit flags. Defaults come from the field initializers and from init, which sets the file
 * severity level and the default header. The formatter is a FileFormatter that receives this
 * configuration's date format. When no file name is set, one is built from the prefix, the current
 * time and the extension.
 */
package com.dordefen.bonsai.configurations;

import android.text.TextUtils;

import com.dordefen.bonsai.format.FileFormatter;
import com.dordefen.bonsai.format.Formatter;
import com.dordefen.bonsai.loggers.LoggerConstants;
import com.dordefen.bonsai.utils.FileUtils;

import java.util.Calendar;

public class FileConfiguration extends AbstractConfiguration<FileConfiguration> {
    private final String tag = "FileConfiguration";

    /**
     * Each constant owns a separate bit, so several folder types can be combined in
     * folderTypeFlags.
     */
    public enum FolderType {

        ExternalStorage(1),
        ApplicationPrivateStorage(1 << 1);

        private int flag;

        FolderType(int flag) {
            this.flag = flag;
        }
    }

    private boolean deleteFilePolicyEnabled = false;
    private String logFileExtension = "log";
    private String logFilePrefix = "bonsai";
    /**
     * This field has no initializer, so the header that init assigns during the superclass
     * constructor is not overwritten afterwards.
     */
    private String logFileHeader;
    private String logFileFolder = "/bonsai/";
    private int logFileSizeLimit = 1024;
    private int logFileAmountLimit = 10;
    private int folderTypeFlags = 0;

    private String logFilename;

    private String newLineDelimiter = "\n";

    @Override
    public void init() {
        severityLevel = LoggerConstants.FILE_SEVERITY_LEVEL;
        logFileHeader = FileUtils.generateDefaultFileHeader();
    }

    @Override
    Formatter createFormatter() {
        Formatter formatter = new FileFormatter();
        // The formatter keeps the SimpleDateFormat that is current when getFormatter first builds
        // it. A later setDateFormat creates a new instance that this formatter never sees, so the
        // date pattern must be set before the first getFormatter call.
        formatter.setDateFormat(getSimpleDateFormat());
        return formatter;
    }

    public boolean isDeleteFilePolicyEnabled() {
        return deleteFilePolicyEnabled;
    }

    public FileConfiguration setDeleteFilePolicy(boolean deleteFilePolicyEnabled) {
        this.deleteFilePolicyEnabled = deleteFilePolicyEnabled;
        return this;
    }

    public String getLogFileHeader() {
        return logFileHeader;
    }

    public FileConfiguration setLogFileHeader(String logFileHeader) {
        this.logFileHeader = logFileHeader;
        return this;
    }

    public String getLogFileExtension() {
        return logFileExtension;
    }

    public FileConfiguration setLogFileExtension(String logFileExtension) {
        this.logFileExtension = logFileExtension;
        return this;
    }

    public String getLogFilePrefix() {
        return logFilePrefix;
    }

    public FileConfiguration setLogFilePrefix(String logFilePrefix) {
        this.logFilePrefix = logFilePrefix;
        return this;
    }

    public boolean isFolderTypeSet(FolderType folderType) {
        // Every bit of the flag must be set: with both types added the flags are 3, and 3 & 1 == 1
        // reports ExternalStorage as set.
        return (folderTypeFlags & folderType.flag) == folderType.flag;
    }

    public FileConfiguration setFolderType(FolderType folderType) {
        // Flags can only be added; nothing shown here clears a bit once it is set.
        folderTypeFlags |= folderType.flag;
        return this;
    }

    public String getLogFileFolder() {
        return logFileFolder;
    }

    public FileConfiguration setLogFileFolder(String logFileFolder) {
        this.logFileFolder = logFileFolder;
        return this;
    }

    public int getLogFileSizeLimit() {
        return logFileSizeLimit;
    }

    public FileConfiguration setLogFileSizeLimit(int logFileSizeLimit) {
        this.logFileSizeLimit = logFileSizeLimit;
        return this;
    }

    public int getLogFileAmountLimit() {
        return logFileAmountLimit;
    }

    public FileConfiguration setLogFileAmountLimit(int logFileAmountLimit) {
        this.logFileAmountLimit = logFileAmountLimit;
        return this;
    }

    public String getLogFilename() {
        // Without an explicit name, a new name is built from the clock on every call, so two calls
        // a second apart can return different names.
        return !TextUtils.isEmpty(logFilename) ? logFilename : createDefaultLogFilename();
    }

    public FileConfiguration setLogFilename(String logFilename) {
        this.logFilename = logFilename;
        return this;
    }

    public void setNewLineDelimiter(String delimiter) {
        this.newLineDelimiter = delimiter;
    }

    public String getNewLineDelimiter() {
        return newLineDelimiter;
    }

    private String createDefaultLogFilename() {
        StringBuilder builder = new StringBuilder(getLogFilePrefix()).append("-");

        // The result has the shape prefix-D-M-YYYY_H-m-s-debug.extension with no zero padding, so
        // 9:07:03 appears as 9-7-3. The month gets 1 added because Calendar counts months from 0.
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based
        builder.append(calendar.get(Calendar.DAY_OF_MONTH)).append("-").append(calendar.get(Calendar.MONTH) + 1)
                .append("-").append(calendar.get(Calendar.YEAR))
                .append("_")
                .append(calendar.get(Calendar.HOUR_OF_DAY)).append("-").append(calendar.get(Calendar.MINUTE))
                .append("-").append(calendar.get(Calendar.SECOND))
                .append("-")
                .append("debug")
                .append(".")
                .append(getLogFileExtension());


        return builder.toString();
    }
}
