package com.velviria.medialibrary.com.cmc.ftpclient.runnable.base;

import org.apache.commons.net.ftp.FTPClient;

/**
 * Callbacks reporting the outcome of FTP client connection setup.
 */
public interface IFtpClientInitListener {
    /**
     * The onClientConnected callback - will be called when the ftp client has been connected.
     *
     * @param client   the initialized ftp client
     * @param userName user to log into ftp server with
     * @param password password to log into ftp server with
     */
    void onClientConnected(FTPClient client, String userName, int password);

    /**
     * The onClientConnectionError callback - will be called when an error occurred during ftp
     * client init.
     *
     * @param errCode the error code to inform about
     */
    void onClientConnectionError(int errCode);
}
