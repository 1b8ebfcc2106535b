package com.velviria.medialibrary.be.ppareit.swiftp.server;

import com.velviria.medialibrary.be.ppareit.swiftp.FtpServerLibrary;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Stand-in for the FTP server's command base and dispatcher (the server is not served by any
 * registry). Handles the verbs the media client sends: USER, PASS, TYPE, PASV, QUIT, the media
 * verbs RMED, RTAR, RCON, SITE and the "eot,<uuid>" line that ends a media stream.
 */
public abstract class FtpCmd implements Runnable {
    protected SessionThread sessionThread;

    public FtpCmd(SessionThread sessionThread) {
        this.sessionThread = sessionThread;
    }

    static void dispatchCommand(SessionThread session, String input) {
        String verb = input.split("[ ,]", 2)[0].toUpperCase(Locale.US);
        String parameter = getParameter(input);
        if (!session.isAuthenticated() && !verb.equals("USER") && !verb.equals("PASS")
                && !verb.equals("QUIT")) {
            session.writeString("530 Login first\r\n");
            return;
        }
        switch (verb) {
            case "USER":
                session.setUserName(parameter);
                session.writeString("331 Send password\r\n");
                break;
            case "PASS":
                session.writeString(session.authenticate(parameter)
                        ? "230 Access granted\r\n" : "530 Login incorrect\r\n");
                break;
            case "TYPE":
                session.setBinaryMode(parameter.toUpperCase(Locale.US).startsWith("I"));
                session.writeString("200 Type set\r\n");
                break;
            case "PASV":
                session.writeString(session.openPassiveSocket());
                break;
            case "QUIT":
                session.writeString("221 Goodbye\r\n");
                session.closeSocket();
                break;
            case "RMED":
                new CmdRMED(session, input).run();
                break;
            case "RTAR":
                new CmdRTAR(session, input).run();
                break;
            case "RCON":
                new CmdRCON(session, input).run();
                break;
            case "SITE":
                new CmdSITE(session, input).run();
                break;
            case "EOT":
                // The client reads one reply to the line and one after the data socket is closed.
                session.writeString("200 EOT " + input.substring(4) + "\r\n");
                session.closeDataSocket();
                session.writeString("226 Data socket closed\r\n");
                break;
            default:
                session.writeString("502 Command not implemented\r\n");
        }
    }

    /** The text after the verb, or "" when there is none. */
    public static String getParameter(String input) {
        int space = input.indexOf(' ');
        return space < 0 ? "" : input.substring(space + 1).trim();
    }

    /** An absolute parameter is taken from the chroot dir, a relative one from workingDir. */
    public static File inputPathToChrootedFile(File workingDir, String param) {
        if (param.startsWith(File.separator)) {
            return new File(FtpServerLibrary.getChrootDir(), param);
        }
        return new File(workingDir, param);
    }

    public boolean violatesChroot(File file) {
        try {
            String chroot = FtpServerLibrary.getChrootDir().getCanonicalPath();
            String path = file.getCanonicalPath();
            return !(path.equals(chroot) || path.startsWith(chroot.endsWith(File.separator)
                    ? chroot : chroot + File.separator));
        } catch (IOException e) {
            return true;
        }
    }
}
