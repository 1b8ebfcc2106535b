/*
 * Copies one stream into another through okio buffers while a Timer periodically posts the number
 * of bytes copied so far to a Handler. The Handler reports that number to an
 * IFtpFileRetrieveListener on sProgressThread's looper. start runs the copy on the caller's thread
 * and ends with a finished or failed callback; the timer thread only builds messages and the
 * handler thread only delivers them. Each instance owns its Timer and cancels it at the end, so
 * start can run only once per instance.
 */
package com.velviria.medialibrary.com.cmc.pipedIo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dordefen.bonsai.Bonsai;
import com.velviria.medialibrary.be.ppareit.swiftp.FtpServerLibrary;
import com.velviria.medialibrary.com.cmc.ftpclient.runnable.base.IFtpFileRetrieveListener;
import com.velviria.medialibrary.com.cmc.pipedIo.base.PipedIOBase;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class PipedIOSingleFile extends PipedIOBase {
    private final String TAG = PipedIOSingleFile.class.getSimpleName();
    private static final int MSG_WHAT_PROGRESS = 1;
    private final InputStream mInputStream;
    private final OutputStream mOutputStream;
    /**
     * Period of the progress updates in milliseconds, also used as the delay before the first one.
     */
    private final long mProgressRate;
    private final Handler mProgressHandler;
    private final Timer mProgressTimer;
    private TimerTask mProgressTimerTask;

    public PipedIOSingleFile(InputStream inputStream, OutputStream outputStream, long progressRate) {
        // Progress callbacks run on sProgressThread's looper, not on the copying thread or the
        // timer thread.
        mProgressHandler = new ProgressHandler(sProgressThread.getLooper());
        mProgressTimer = new Timer();
        mInputStream = inputStream;
        mOutputStream = outputStream;
        mProgressRate = progressRate;
    }

    public void start(int bufferSize, final IFtpFileRetrieveListener listener, final String filePath,
                      final String fileId, final String contentType, final long totalSize) {
        try {
            BufferedSource okioSource = Okio.buffer(Okio.source(mInputStream));
            BufferedSink okioSink = Okio.buffer(Okio.sink(mOutputStream));
            Buffer okioBufer = okioSink.buffer();

            // A one-element array lets the anonymous TimerTask read the count that the loop keeps
            // updating.
            final long[] totalBytesStreamed = {0};
            mProgressTimerTask = new TimerTask() {
                @Override
                public void run() {
                    handleProgressUpdate(totalSize, totalBytesStreamed[0], contentType, filePath, fileId);
                }
            };
            ((ProgressHandler) mProgressHandler).setListener(listener);
            // scheduleAtFixedRate throws on a cancelled timer, so a second start on the same
            // instance lands in the catch and is reported as failed.
            mProgressTimer.scheduleAtFixedRate(mProgressTimerTask, mProgressRate, mProgressRate);

            long readRetval;
            // Reads up to bufferSize bytes straight into the sink's buffer, then emit writes them
            // to the output stream; -1 means the input is exhausted. For example, three full reads
            // of 8192 bytes leave the count at 24576.
            while ((readRetval = okioSource.read(okioBufer, bufferSize)) != -1) {
                okioSink.emit();
                totalBytesStreamed[0] += readRetval;

                // yield while paused
                while (FtpServerLibrary.getInstance().isPaused()) {
                    Thread.yield();
                }
            }
            // Writes whatever is still buffered and flushes the output stream before success is
            // reported.
            okioSink.flush();

            ((ProgressHandler) mProgressHandler).clearListener();
            mProgressTimerTask.cancel();
            mProgressTimer.cancel();
            // Progress messages still queued are dropped, because the listener was cleared above.
            if (listener != null) {
                listener.onRetrieveFileFinished(fileId, filePath, contentType);
            }
        } catch (Exception ex) {
            ((ProgressHandler) mProgressHandler).clearListener();
            mProgressTimer.cancel();
            String errMsg = String.format("IO exception while opening pipe!\n%s", ex.toString());
            Bonsai.e(TAG, errMsg);
            if (listener != null) {
                // The failure carries filePath as the caller gave it, and the copy is abandoned
                // with no retry.
                listener.onRetrieveFileFailed(fileId, filePath, contentType);
            }
            return;
        }
    }

    /**
     * Runs on the timer thread; it packs a snapshot of the values into a ProgressEvent and hands
     * it to the handler thread.
     */
    private void handleProgressUpdate(final long totalSize, final long totalBytesStreamed,
                                      final String contentType, final String filePath, final String fileId) {
        Message msg = mProgressHandler.obtainMessage();
        msg.what = MSG_WHAT_PROGRESS;
        ProgressEvent progressEvent = new ProgressEvent();
        progressEvent.totalSize = totalSize;
        progressEvent.progress = totalBytesStreamed;
        progressEvent.filePath = filePath;
        progressEvent.contentType = contentType;
        progressEvent.fileId = fileId;
        msg.obj = progressEvent;
        mProgressHandler.sendMessage(msg);
    }

    class ProgressEvent {
        public long progress;
        public long totalSize;
        public String fileId;
        public String filePath;
        public String contentType;
    }

    class ProgressHandler extends Handler {
        private final String TAG = ProgressHandler.class.getSimpleName();
        private IFtpFileRetrieveListener listener;

        public void setListener(IFtpFileRetrieveListener listener) {
            this.listener = listener;
        }

        public void clearListener() {
            this.listener = null;
        }

        public ProgressHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_PROGRESS:
                    // A message with no event, or arriving while no listener is set, is ignored.
                    if (msg.obj != null) {
                        try {
                            ProgressEvent progressEvent = (ProgressEvent) msg.obj;
                            if (listener != null) {
                                listener.onRetrieveFileProgress(progressEvent.fileId, progressEvent.filePath,
                                        progressEvent.progress, progressEvent.totalSize, progressEvent.contentType);
                            }
                        } catch (ClassCastException cce) {
                            Bonsai.e(TAG, "handleMessage: unable to case msg.obj to progress event");
                        }
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
