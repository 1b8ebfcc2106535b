/*
 * Unpacks a tar stream into local files. Each entry gets a file from tryCreateFile, and a
 * PipedIOSingleFile copies the entry's bytes from the shared tar stream, reporting progress and
 * the per-file outcome. A problem with one entry is reported as a failed file and the loop moves
 * on. A problem reading the next entry ends the loop with a general error.
 */
package com.velviria.medialibrary.com.cmc.pipedIo;

import com.dordefen.bonsai.Bonsai;
import com.velviria.medialibrary.com.cmc.ftpclient.runnable.base.IFtpFileRetrieveListener;
import com.velviria.medialibrary.com.cmc.pipedIo.base.PipedIOTarBase;
import com.velviria.medialibrary.org.kamranzafar.jtar.TarEntry;
import com.velviria.medialibrary.org.kamranzafar.jtar.TarInputStream;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PipedIOTarInputFile extends PipedIOTarBase {
    private static final String TAG = PipedIOTarInputFile.class.getSimpleName();
    private final TarInputStream mInputStream;
    private final String mLocalFilesDir;
    private final long mProgressRate;

    public PipedIOTarInputFile(TarInputStream inputStream, String localFilesDir, long progressRate) {
        mInputStream = inputStream;
        mLocalFilesDir = localFilesDir;
        mProgressRate = progressRate;
    }

    public void start(final int bufferSize, final IFtpFileRetrieveListener listener, final String contentType) {
        Bonsai.d(TAG, "start()");
        try {
            while (true) {
                // A null entry marks the end of the archive and is the normal way out of the loop.
                TarEntry inputEntry = mInputStream.getNextEntry();
                if (inputEntry == null) {
                    break;
                }
                try {
                    File newEntryFile = tryCreateFile(inputEntry, mLocalFilesDir);
                    // A null result means no file could be made for this entry; that failure is
                    // reported with the entry name rather than a path.
                    if (newEntryFile != null) {
                        BufferedOutputStream fileOut = new BufferedOutputStream(new FileOutputStream(newEntryFile),
                                bufferSize);
                        // The copy reads mInputStream until it returns -1, taking the current
                        // entry's bytes from the tar stream's current position.
                        PipedIOSingleFile ioSingleFile = new PipedIOSingleFile(mInputStream, fileOut, mProgressRate);
                        String fileAbsPath = newEntryFile.getAbsolutePath();
                        try {
                            ioSingleFile.start(bufferSize, listener, fileAbsPath, inputEntry.getFileId(), contentType,
                                    inputEntry.getSize());
                        } finally {
                            // Closed whether or not the copy completes.
                            fileOut.close();
                        }
                    } else {
                        Bonsai.e(TAG, "start(): file creation for entry failed!");
                        if (listener != null) {
                            listener.onRetrieveFileFailed(inputEntry.getFileId(), inputEntry.getName(), contentType);
                        }
                    }
                } catch (Throwable tr) {
                    String errMsg = String.format("start(): throwable thrown for entry: name = %s, fileId = %s",
                            inputEntry.getName(), inputEntry.getFileId());
                    Bonsai.e(TAG, errMsg, tr);
                    if (listener != null) {
                        listener.onRetrieveFileFailed(inputEntry.getFileId(), inputEntry.getName(), contentType);
                    }
                }
            }
        } catch (IOException e) {
            Bonsai.e(TAG, "start(): IOExc thrown!", e);
            if (listener != null) {
                listener.onRetrieveFileGeneralError(e);
            }
        } catch (Exception e) {
            Bonsai.e(TAG, "start(): general exception thrown!", e);
            if (listener != null) {
                listener.onRetrieveFileGeneralError(e);
            }
        }
        finally {
            Bonsai.e(TAG, "start(): finally block!");
            // Runs on every exit, both after a normal end and after a general error.
            markTarInputStreamEnd();
        }
    }
}
