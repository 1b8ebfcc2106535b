package com.velviria.medialibrary.be.ppareit.swiftp.server;

import com.velviria.medialibrary.be.ppareit.swiftp.FtpServerLibrary;
import com.velviria.medialibrary.com.cmc.pipedIo.PipedIOSingleFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Command handler for the RCON command: sends the contacts file of the contacts helper over the
 * data socket, then tells the helper it is done.
 */
public class CmdRCON extends FtpCmd implements Runnable {

    public CmdRCON(SessionThread sessionThread, String input) {
        super(sessionThread);
    }

    @Override
    public void run() {
        FtpServerLibrary library = FtpServerLibrary.getInstance();
        FtpServerLibrary.IContactsHelper helper = library.getContactsHelper();
        File file = helper == null ? null : new File(helper.getContactsFilePath());
        if (file == null || !file.canRead()) {
            sessionThread.writeString("550 File does not exist\r\n");
            return;
        }
        if (!sessionThread.openDataSocket()) {
            sessionThread.writeString("425 Error opening socket\r\n");
            return;
        }
        sessionThread.writeString("150 Sending file\r\n");
        String reply = "226 Transmission finished\r\n";
        try (InputStream in = new FileInputStream(file)) {
            new PipedIOSingleFile(in, sessionThread.getDataOutputStream(), library.mUpdateProgressRate)
                    .start(library.mTcpWmemMaxValue, null, file.getAbsolutePath(), "0", "contacts",
                            file.length());
        } catch (IOException e) {
            reply = "425 Network error\r\n";
        }
        sessionThread.closeDataSocket();
        sessionThread.writeString(reply);
        helper.onFinished();
    }
}
