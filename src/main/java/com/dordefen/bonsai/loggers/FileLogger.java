package com.dordefen.bonsai.loggers;

import android.text.TextUtils;

import com.dordefen.bonsai.Bonsai;
import com.dordefen.bonsai.Severity;
import com.dordefen.bonsai.configurations.FileConfiguration;
import com.dordefen.bonsai.format.Formatter;
import unnamed.CryptoManager;
import com.dordefen.bonsai.utils.FileUtils;
import com.dordefen.bonsai.utils.Permissions;

import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Queue;

/**
 * Simple File Logger class.
 *
 * @see AbstractLogger
 * @see ILog
 */
public class FileLogger extends AbstractLogger {
    private final String tag = FileLogger.class.getSimpleName();

    private Formatter formatter;
    private FileFilter fileFilter;
    private int fileCount;
    private boolean encrypt;
    private File logDir;
    private File logFile;
    private Queue<File> pendingFiles;
    private FileConfiguration fileConfiguration;

    /**
     * Initializes this logger with a default {@link FileConfiguration} instance.
     */
    public FileLogger() {
        super(new FileConfiguration());
    }

    /**
     * Initializes this logger with the given configuration instance.
     *
     * @param configuration an instance of {@link FileConfiguration}
     */
    public FileLogger(FileConfiguration configuration) {
        super(configuration);
    }

    @Override
    public void init() throws Exception {
        // Must be assigned before super.init(), because super.init() calls getRequiredPermissions,
        // which reads fileConfiguration; with the order swapped, that call would meet a null
        // field.
        fileConfiguration = (FileConfiguration) getConfiguration();

        super.init();

        formatter = fileConfiguration.getFormatter();
        encrypt = fileConfiguration.isEncrypt();

        // Initializing main log dir
        logDir = resolveLogDir();

        // The filter and the count cover only files with the configured extension, so other files
        // in logDir never count toward the amount limit or get deleted.
        fileFilter = new FileUtils.FileExtensionFilter(fileConfiguration.getLogFileExtension());
        fileCount = FileUtils.getFilesCount(logDir, fileFilter);

        // Runs last because it needs formatter, logDir, fileFilter and fileCount to be set
        // already.
        openLogFile();
    }

    @Override
    protected String[] getRequiredPermissions() {
        // The write permission is required only when neither private storage nor app-specific
        // external storage is selected, that is, for the public external folder.
        final String[] permissions =
                !fileConfiguration.isFolderTypeSet(FileConfiguration.FolderType.ApplicationPrivateStorage) &&
                        !fileConfiguration.isFolderTypeSet(FileConfiguration.FolderType.ExternalStorage) ?
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"} :
                        Permissions.NONE;

        return permissions;
    }

    @Override
    public void d(long timestamp, Severity severity, String tag, String prefix, String message) {
        writeEntry(formatter.format(timestamp, severity, tag, prefix, message));
    }

    @Override
    public void d(long timestamp, Severity severity, String tag, String prefix, String message, Object... args) {
        writeEntry(formatter.format(timestamp, severity, tag, prefix, message, args));
    }

    @Override
    public void d(long timestamp, Severity severity, String tag, String prefix, String message, Throwable error) {
        writeEntry(formatter.format(timestamp, severity, tag, prefix, message, error));
    }

    @Override
    public void e(long timestamp, Severity severity, String tag, String prefix, String message) {
        // This overload passes message twice, so the formatter receives it as an extra argument as
        // well as the message.
        writeEntry(formatter.format(timestamp, severity, tag, prefix, message, message));
    }

    @Override
    public void e(long timestamp, Severity severity, String tag, String prefix, String message, Object... args) {
        writeEntry(formatter.format(timestamp, severity, tag, prefix, message, args));
    }

    @Override
    public void e(long timestamp, Severity severity, String tag, String prefix, String message, Throwable error) {
        writeEntry(formatter.format(timestamp, severity, tag, prefix, message, error));
    }

    @Override
    public void i(long timestamp, Severity severity, String tag, String prefix, String message) {
        writeEntry(formatter.format(timestamp, severity, tag, prefix, message, message));
    }

    @Override
    public void i(long timestamp, Severity severity, String tag, String prefix, String message, Object... args) {
        writeEntry(formatter.format(timestamp, severity, tag, prefix, message, args));
    }

    @Override
    public void i(long timestamp, Severity severity, String tag, String prefix, String message, Throwable error) {
        writeEntry(formatter.format(timestamp, severity, tag, prefix, message, error));
    }

    @Override
    public void v(long timestamp, Severity severity, String tag, String prefix, String message) {
        writeEntry(formatter.format(timestamp, severity, tag, prefix, message));
    }

    @Override
    public void v(long timestamp, Severity severity, String tag, String prefix, String message, Object... args) {
        writeEntry(formatter.format(timestamp, severity, tag, prefix, message, args));
    }

    @Override
    public void v(long timestamp, Severity severity, String tag, String prefix, String message, Throwable error) {
        writeEntry(formatter.format(timestamp, severity, tag, prefix, message, error));
    }

    @Override
    public void w(long timestamp, Severity severity, String tag, String prefix, String message) {
        writeEntry(formatter.format(timestamp, severity, tag, prefix, message));
    }

    @Override
    public void w(long timestamp, Severity severity, String tag, String prefix, String message, Object... args) {
        writeEntry(formatter.format(timestamp, severity, tag, prefix, message, args));
    }

    @Override
    public void w(long timestamp, Severity severity, String tag, String prefix, String message, Throwable error) {
        writeEntry(formatter.format(timestamp, severity, tag, prefix, message, error));
    }

    @Override
    public void w(long timestamp, Severity severity, String tag, String prefix, Throwable error) {
        // The formatter receives tag in the position of prefix, and prefix in the position of
        // message, then the error.
        writeEntry(formatter.format(timestamp, severity, tag, tag, prefix, error));
    }

    @Override
    public void wtf(long timestamp, Severity severity, String tag, String prefix, String message) {
        writeEntry(formatter.format(timestamp, severity, tag, prefix, message));
    }

    @Override
    public void wtf(long timestamp, Severity severity, String tag, String prefix, String message, Object... args) {
        writeEntry(formatter.format(timestamp, severity, tag, prefix, message, args));
    }

    @Override
    public void wtf(long timestamp, Severity severity, String tag, String prefix, String message, Throwable error) {
        // The error is passed to the formatter along with the message.
        writeEntry(formatter.format(timestamp, severity, tag, prefix, message, error));
    }

    @Override
    public void wtf(long timestamp, Severity severity, String tag, String prefix, Throwable error) {
        // Same argument order as the Throwable-only w overload: tag in place of prefix, prefix in
        // place of message, then the error.
        writeEntry(formatter.format(timestamp, severity, tag, tag, prefix, error));
    }

    /**
     * Creates the {@link #logFile}, writes its header and, if the amount limit is reached,
     * deletes the oldest log files.
     *
     * @throws IOException on file access error
     */
    private void openLogFile() throws IOException {
        // For private storage the file is created from the name alone rather than inside logDir.
        logFile = fileConfiguration.isFolderTypeSet(FileConfiguration.FolderType.ApplicationPrivateStorage) ?
                FileUtils.createFile(fileConfiguration.getLogFilename()) :
                FileUtils.createFile(logDir, fileConfiguration.getLogFilename());

        // The header is written through writeEntry, so it also counts toward the size check and is
        // skipped if the formatted header is empty.
        writeEntry(formatter.formatHeader(fileConfiguration.getLogFileHeader()));

        // The new file is counted before the limit check, so reaching the limit triggers cleanup
        // at once.
        fileCount++;

        if (isFileAmountLimitReached()) {
            // We get the source files sorted by last-modified, if not already available
            if (pendingFiles == null || pendingFiles.isEmpty()) {
                pendingFiles = FileUtils.getFilesSortedByLastModified(logDir, fileFilter);
            }

            if (pendingFiles != null) {
                // For example, with a limit of 10 and 11 counted files, one file is deleted. A
                // result of zero removes nothing.
                final int fileAmountToDelete = fileCount - fileConfiguration.getLogFileAmountLimit();

                for (int i = fileAmountToDelete; i > 0; i--) {
                    final File file = pendingFiles.poll();

                    if (file != null) {
                        if (file.delete()) {
                            fileCount--;
                        } else {
                            // A file that cannot be deleted goes to the back of the queue to be
                            // tried on a later rotation; fileCount stays unchanged.
                            pendingFiles.add(file);
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves the log directory depending on FolderType rules. The {@link #logDir} variable should
     * be initialized only once and used from then on.
     *
     * @return the directory to save the log file(s)
     */
    private File resolveLogDir() {
        // ExternalStorage takes precedence over ApplicationPrivateStorage when both are set. Only
        // the public folder uses the configured folder name.
        final File dir = fileConfiguration.isFolderTypeSet(FileConfiguration.FolderType.ExternalStorage) ?
                FileUtils.getPrivateExternalStorageDir() :
                fileConfiguration.isFolderTypeSet(FileConfiguration.FolderType.ApplicationPrivateStorage) ?
                        Bonsai.getContext().getFilesDir() :
                        FileUtils.getPublicExternalStorageDir(resolveFolderName());
        return dir;
    }

    /**
     * Resolves the folder's name depending on root/sub foldername rules.
     *
     * @return the root or sub-folder name where files will be saved
     */
    private String resolveFolderName() {
        return FileUtils.fixFolderName(fileConfiguration.getLogFileFolder(), true, true);
    }

    /**
     * Writes the log entry to the log file, <b>only</b> if is not empty or null.
     * Also checks if file reached size limit to write the footer and start a new file.
     *
     * @param entry the formatted log entry
     */
    private void writeEntry(String entry) {
        // Null or empty entries are dropped, so they neither write nor trigger rotation.
        if (!TextUtils.isEmpty(entry)) {
            // Writing new entry to current log file
            appendLine(entry);

            // Only if the file's size limit is reached, we need to start a new file
            if (isSizeLimitReached()) {
                // The footer is written to the full file before a new one is opened. If opening
                // fails, logging continues into the same file, which stays over the limit.
                appendLine(formatter.formatFooter());
                try {
                    openLogFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Appends the entry to the end of {@link #logFile} adding the appropriate newline delimiter.
     *
     * @param entry the formatted log entry.
     */
    private void appendLine(String entry) {
        // Each line is encrypted on its own, before the delimiter is appended, so the delimiter
        // stays plain text.
        entry = encrypt ? CryptoManager.getInstance().encrypt(entry) : entry;

        FileWriter writer = null;

        try {
            // The file is opened in append mode and closed for every line. Write errors are
            // printed, not thrown, so a failed line is lost silently.
            writer = new FileWriter(logFile, true);
            final String newEntry = entry + fileConfiguration.getNewLineDelimiter();

            writer.append(newEntry);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Just in a case the writer couldn't be opened or FileNotFound
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Checks if the current file has the maximum size allowed
     *
     * @return true if the maximum size of a file is reached
     */
    private boolean isSizeLimitReached() {
        // The limit is in kilobytes; multiplying by 1024L keeps the math in long. With the default
        // 1024 KB, rotation happens at 1,048,576 bytes or more.
        return logFile.length() >= fileConfiguration.getLogFileSizeLimit() * 1024L;
    }

    /**
     * @return whether the amount of files has reached its maximun.
     */
    private boolean isFileAmountLimitReached() {
        // Reached means the count is equal to or greater than the limit, so with a limit of 10 the
        // tenth file already counts.
        return fileCount >= fileConfiguration.getLogFileAmountLimit();
    }
}
