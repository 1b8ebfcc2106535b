package com.velviria.medialibrary.be.ppareit.swiftp.server;

import com.dordefen.bonsai.Bonsai;
import com.velviria.medialibrary.be.ppareit.swiftp.FtpServerLibrary;
import com.velviria.medialibrary.com.cmc.ftpclient.runnable.base.IFtpFileRetrieveListener;
import com.velviria.medialibrary.com.cmc.pipedIo.PipedIOTarOutputFile;
import com.velviria.medialibrary.org.kamranzafar.jtar.TarOutputStream;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import android.util.Pair;

import okio.BufferedSink;

/**
 *
 * Command handler for the RMED command. RMED will tar the requested paths and stream them over
 * the data socket.
 *
 */
public class CmdRMED extends FtpCmd implements IFtpFileRetrieveListener, Runnable {

    /**
     * Matches the "226 Transmission finished" reply that run sends when no IOException occurs.
     */
    public static final int CMD_RMED_OK_STATUS = 226;

    private static final String TAG = CmdRMED.class.getSimpleName();

    /**
     * Longest wait in milliseconds (10 s) for a busy data socket to close. After the timeout, run
     * carries on with the socket as it is.
     */
    private static final long CMD_RMED_WAIT_TIMEOUT = 10000L;

    TarOutputStream tarStream;

    BufferedSink bufferedSink = null;

    protected String input;

    /**
     * Constructor.
     */
    public CmdRMED(SessionThread sessionThread, String input) {
        super(sessionThread);
        this.input = input;
    }

    @Override
    public void run() {
        Bonsai.d(TAG, "CmdRMED executing");

        // Get the filenames from the input parameter
        String parameter = getParameter(input);
        List<Pair<String, String>> pathsList = FtpServerLibrary.getInstance().getPaths(parameter);
        Bonsai.d(TAG, "CmdRMED: pathsList.size = " + pathsList.size());

        // Every path is checked before the data socket is touched, so one bad path rejects the
        // whole request with its 550 reply and no data is sent.
        for (Pair<String, String> path : pathsList) {
            String pathError = canRetrieve(new File(path.second));
            if (pathError != null) {
                sessionThread.writeString(pathError);
                Bonsai.d(TAG, "CmdRMED done");
                return;
            }
        }

        // Stays set only if an IOException escapes the try block; reaching its end clears it.
        String errString = "425 Network error\r\n";

        OutputStream outputStream = null;

        try {
            // Open the data socket
            if (sessionThread.openDataSocket()) {
                Bonsai.d(TAG, "CmdRMED opened data socket");
            } else {
                // The data socket is already open; wait for it to close.
                Bonsai.i(TAG, "CmdRMED: data socket already opened, waiting for close...");
                if (sessionThread.getDataSocket() != null) {
                    // The lock must be held to call wait and notifyAll on it.
                    synchronized (sessionThread.mDataSocketLock) {
                        // Also check the condition before suspending, because maybe the data
                        // socket is closed already
                        if (sessionThread.getDataSocket() != null) {
                            try {
                                sessionThread.mDataSocketLock.wait(CMD_RMED_WAIT_TIMEOUT);
                            } catch (InterruptedException ex) {
                                Bonsai.e(TAG, "CmdRMED: interrupted when waiting on data socket " +
                                        "lock!", ex);
                            }
                        }

                        // Also wake up the threads that wait on this lock
                        sessionThread.mDataSocketLock.notifyAll();
                    }
                }
            }

            // Initialize the output stream based on our output type
            outputStream = sessionThread.getDataOutputStream();

            // Tar bytes go straight into the data socket stream; PipedIOTarOutputFile adds the
            // entries.
            tarStream = new TarOutputStream(outputStream);

            sessionThread.writeString("150 Sending file\r\n");

            // Outside binary mode no tar data is written, but the success reply is still sent.
            if (sessionThread.isBinaryMode()) {
                // Binary mode
                Bonsai.d(TAG, "Transferring in binary mode");
                if (sessionThread.offset >= 0 && bufferedSink != null) {
                    bufferedSink.buffer().skip(sessionThread.offset);
                }
                PipedIOTarOutputFile piec = new PipedIOTarOutputFile(tarStream, pathsList,
                        FtpServerLibrary.getInstance().mUpdateProgressRate);

                // Use the maximum TCP write buffer size as the pipe buffer size
                int bufferLength =  FtpServerLibrary.getInstance().mTcpWmemMaxValue;
                // This object receives the per-file callbacks below, which only log.
                piec.start(bufferLength, this, input);
            }

            errString = null;
        } catch (IOException e) {
            //ignore
        }

        // Send the response code
        if (errString != null) {
            sessionThread.writeString(errString);
        } else {
            sessionThread.writeString("226 Transmission finished\r\n");
        }
        Bonsai.d(TAG, "CmdRMED done");
    }


    /**
     * Determine whether or not we can READ the specified file. If so, return null. Otherwise
     * return a string that should be written back to the client indicating the reason for failure.
     */
    private String canRetrieve(File file) {
        String errString = null;
        if (violatesChroot(file)) {
            errString = "550 Invalid name or chroot violation\r\n";
            Bonsai.d(TAG, "550 Invalid name or chroot violation\r\n");
        } else if (!file.exists()) {
            Bonsai.d(TAG, "Can't RTAR nonexistent file: " + file.getAbsolutePath());
            errString = "550 File does not exist\r\n";
        } else if (!file.canRead()) {
            Bonsai.i(TAG, "Failed RTAR permission (canRead() is false)");
            errString = "550 No read permissions\r\n";
        }
        return errString;
    }

    @Override
    public void onRetrieveFileFinished(String fileId, String localPath, String remotePath) {
        Bonsai.d(TAG, "onRetrieveFileFinished: fileId = " + fileId + ", localPath = " + localPath);
    }

    @Override
    public void onRetrieveFileFailed(String fileId, String localPath, String remotePath) {
        Bonsai.d(TAG, "onRetrieveFileFailed(): remotePath = " + localPath);
    }

    @Override
    public void onRetrieveFileGeneralError(Throwable throwable) {
        Bonsai.e(TAG, "onRetrieveFileGeneralError()", throwable);
    }

    @Override
    public void onRetrieveFileProgress(String fileId, String pathname, long copiedSize,
                                       long fileSize, String contentTypeStr) {
        Bonsai.d(TAG, "onRetrieveFileProgress: fileId = " + fileId +
                ", fileName = " + pathname +
                ", bytesTransferred = " + copiedSize +
                ", totalFileBytes = " + fileSize +
                ", contentTypeStr = " + contentTypeStr);
    }

}
