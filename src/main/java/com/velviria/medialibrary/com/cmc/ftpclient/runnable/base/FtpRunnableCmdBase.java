/*
 * Base for FTP command tasks run on a thread pool: run() calls the subclass's executeCmd() and
 * passes any Throwable to the retrieve listener's general-error callback. It also holds the
 * client, the command, the listener and a retry count that FtpCmdThreadPool reads.
 */
package com.velviria.medialibrary.com.cmc.ftpclient.runnable.base;

import com.dordefen.bonsai.Bonsai;

import java.io.IOException;
import java.util.Timer;
import java.util.UUID;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPCmd;

public abstract class FtpRunnableCmdBase implements Runnable {
    private final String TAG = FtpRunnableCmdBase.class.getSimpleName();
    private final int EOT_CMD_ERR_CODE = -1;
    public final FTPClient mClient;
    public final FTPCmd mCmd;
    public final IFtpFileRetrieveListener mListener;
    /**
     * Only FtpCmdThreadPool's rejection handler raises this count; it starts at 0 and counts
     * resubmissions after rejection.
     */
    public int mNumExecutions;
    public Timer mTimer;

    public FtpRunnableCmdBase(FTPClient client, FTPCmd cmd, IFtpFileRetrieveListener listener) {
        this.mListener = listener;
        this.mCmd = cmd;
        this.mClient = client;
        mNumExecutions = 0;
        mTimer = new Timer();
    }

    @Override
    public void run() {
        try {
            executeCmd();
        } catch (Throwable tr) {
            if (mListener != null) {
                mListener.onRetrieveFileGeneralError(tr);
            }
        }
    }

    public abstract void executeCmd() throws IOException;

    /**
     * Sends the line "eot,<uuid>" ending in CRLF and returns the reply code from sendCommand, or
     * -1 when an IOException occurs.
     */
    public int sendEOTCmd(UUID uuid) {
        Bonsai.d(TAG, "sendEOTCmd()");
        int retval = EOT_CMD_ERR_CODE;
        String cmd = String.format("%s,%s\r\n", "eot", uuid.toString());
        try {
            retval = mClient.sendCommand(cmd);
        } catch (IOException e) {
            Bonsai.e(TAG, "sendEOTCmd: caught IOException when trying to send EOT cmd", e);
        } finally {
            return retval;
        }
    }
}
