package com.velviria.medialibrary.be.ppareit.swiftp.server;

/** Command handler for the SITE command.  Currently only nop. */
public class CmdSITE extends FtpCmd implements Runnable {

    /**
     * The input is ignored; every SITE command gets the same 250 reply.
     */
    public CmdSITE(SessionThread sessionThread, String input) {
        super(sessionThread);
    }

    @Override
    public void run() {
        sessionThread.writeString("250 SITE is a NOP\r\n");
    }
}
