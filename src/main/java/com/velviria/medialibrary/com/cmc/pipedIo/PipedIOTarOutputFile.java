/*
 * Packs a collection of local files into a tar stream. Each pair gives a file id (first) and a
 * path (second); a TarEntry header is written for it, and a PipedIOSingleFile copies the file body
 * into the same stream while reporting progress. Per-file failures are reported through
 * onRetrieveFileFailed and the next file is tried. After the last file the tar stream is flushed
 * and closed, so each instance builds one archive.
 */
package com.velviria.medialibrary.com.cmc.pipedIo;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import com.dordefen.bonsai.Bonsai;
import com.velviria.medialibrary.com.cmc.ftpclient.runnable.base.IFtpFileRetrieveListener;
import com.velviria.medialibrary.com.cmc.pipedIo.base.PipedIOTarBase;
import com.velviria.medialibrary.org.kamranzafar.jtar.TarEntry;
import com.velviria.medialibrary.org.kamranzafar.jtar.TarOutputStream;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;

public class PipedIOTarOutputFile extends PipedIOTarBase {
    private static final String TAG = PipedIOTarOutputFile.class.getSimpleName();
    private final TarOutputStream mOutputStream;
    /**
     * Each pair holds the file id in first and the file path in second.
     */
    private final Collection<Pair<String, String>> mFilesNamesAndIdsList;
    private final long mUpdateProgressRate;

    public PipedIOTarOutputFile(TarOutputStream outputStream, Collection<Pair<String, String>> files,
                                long updateProgressRate) {
        mOutputStream = outputStream;
        mFilesNamesAndIdsList = files;
        mUpdateProgressRate = updateProgressRate;
    }

    public void start(final int bufferSize, final IFtpFileRetrieveListener listener, final String contentType) {
        try {
            // Declared outside the loop so the catch below can log and report the file that was
            // being handled.
            File currFile = null;
            String currFileId = null;
            String currFileName = null;
            for (Pair<String, String> currPair : mFilesNamesAndIdsList) {
                try {
                    currFile = new File(currPair.second);
                    currFileId = currPair.first;
                    currFileName = currFile.getName();
                    TarEntry currEntry = new TarEntry(currFile, currFile.getName());
                    currEntry.setFileId(currPair.first);
                    currEntry.setFullPath(currFile.getAbsolutePath());
                    // Besides its name, the entry carries the id, the absolute path and the
                    // external storage root.
                    currEntry.setExtStoragePath(Environment.getExternalStorageDirectory().getAbsolutePath());
                    // Writes the entry header; the bytes copied next become this entry's body.
                    mOutputStream.putNextEntry(currEntry);

                    // The name and id are refreshed from the entry once putNextEntry succeeds.
                    currFileName = currEntry.getName();
                    currFileId = currEntry.getFileId();
                    long currFileSize = currEntry.getSize();
                    BufferedInputStream entryIn = new BufferedInputStream(new FileInputStream(currFile));
                    // The copy writes into mOutputStream and flushes it at the end, so each file's
                    // bytes are pushed out before the next header.
                    PipedIOSingleFile ioSingleFile = new PipedIOSingleFile(entryIn, mOutputStream, mUpdateProgressRate);
                    try {
                        ioSingleFile.start(bufferSize, listener, currFileName, currFileId, contentType, currFileSize);
                    } finally {
                        // Only the file input is closed here; the tar stream stays open for the
                        // entries that follow.
                        entryIn.close();
                    }
                } catch (Throwable tr) {
                    Bonsai.e(TAG, "start(): Throwable thrown on single file!", tr);
                    if (currFile != null) {
                        String errMsg = String.format("start(): error thrown for file: absPath = %s, id = %s, " +
                                "isReadable = %b", currFile.getAbsolutePath(), currFileId, currFile.canRead());
                        Bonsai.e(TAG, errMsg);
                    }
                    // No failure is reported when the id is empty.
                    if (!TextUtils.isEmpty(currFileId)) {
                        String logMsg = String.format("start(): updating session handler for failed file in " +
                                        "contentType = %s, fileId = %s", contentType,
                                currFileId);
                        Bonsai.e(TAG, logMsg);
                        if (listener != null) {
                            listener.onRetrieveFileFailed(currFileId, currFileName, contentType);
                        }
                    }
                }
            }
            // Reached after every pair has been tried, whatever the per-file outcomes.
            mOutputStream.flush();
            mOutputStream.close();
        } catch (NullPointerException nullExc) {
            Bonsai.e(TAG, "start(): NPE thrown on tar!", nullExc);
            if (listener != null) {
                listener.onRetrieveFileGeneralError(nullExc);
            }
        } catch (IOException ex) {
            Bonsai.e(TAG, "start(): IOExc thrown on tar!", ex);
            if (listener != null) {
                listener.onRetrieveFileGeneralError(ex);
            }
        } catch (SecurityException secEx) {
            Bonsai.e(TAG, "start(): SecurityEx thrown on tar!", secEx);
            if (listener != null) {
                listener.onRetrieveFileGeneralError(secEx);
            }
        } catch (Exception e) {
            Bonsai.e(TAG, "start(): general exception thrown on tar!", e);
            if (listener != null) {
                listener.onRetrieveFileGeneralError(e);
            }
        }
    }
}
