package com.velviria.medialibrary.be.ppareit.swiftp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velviria.medialibrary.be.ppareit.swiftp.server.SessionThread;

/**
 * Stand-in for the FTP server's service (the server is not served by any registry): runs one FTP
 * session on the socket given to FtpServerLibrary.init; no port is listened on.
 */
public class FsService extends Service {
    private SessionThread sessionThread;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (sessionThread == null) {
            sessionThread = new SessionThread(FtpServerLibrary.getInstance().getSocket());
            sessionThread.start();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (sessionThread != null) {
            sessionThread.closeSocket();
        }
        FtpServerLibrary.getInstance().onServerStopped();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
