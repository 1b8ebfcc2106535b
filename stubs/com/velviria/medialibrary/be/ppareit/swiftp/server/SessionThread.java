package com.velviria.medialibrary.be.ppareit.swiftp.server;

import com.dordefen.bonsai.Bonsai;
import com.velviria.medialibrary.be.ppareit.swiftp.FtpServerLibrary;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the FTP server's session thread (the server is not served by any registry): one FTP
 * control session on an already connected socket, with passive data connections.
 */
public class SessionThread extends Thread {
    private static final String TAG = "SessionThread";

    public final Object mDataSocketLock = new Object();
    /** REST offset; -1 while unset. */
    public long offset = -1;

    private final Socket cmdSocket;
    private final File workingDir = FtpServerLibrary.getChrootDir();
    private ServerSocket passiveSocket;
    private Socket dataSocket;
    private boolean binaryMode;
    private boolean authenticated;
    private String userName;

    public SessionThread(Socket cmdSocket) {
        this.cmdSocket = cmdSocket;
    }

    @Override
    public void run() {
        writeString("220 Media FTP ready\r\n");
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(cmdSocket.getInputStream(),
                    StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.isEmpty()) {
                    FtpCmd.dispatchCommand(this, line);
                }
            }
        } catch (IOException e) {
            Bonsai.d(TAG, "session ended: " + e);
        }
        closeSocket();
        closeDataSocket();
        FtpServerLibrary.getInstance().stopServer();
    }

    public synchronized void writeString(String str) {
        try {
            OutputStream out = cmdSocket.getOutputStream();
            out.write(str.getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            Bonsai.e(TAG, "writeString failed: " + str.trim(), e);
        }
    }

    void setUserName(String userName) {
        this.userName = userName;
        authenticated = false;
    }

    boolean authenticate(String password) {
        authenticated = FtpServerLibrary.getUserName().equals(userName)
                && FtpServerLibrary.getPassWord().equals(password);
        return authenticated;
    }

    boolean isAuthenticated() {
        return authenticated;
    }

    void setBinaryMode(boolean binaryMode) {
        this.binaryMode = binaryMode;
    }

    public boolean isBinaryMode() {
        return binaryMode;
    }

    public File getWorkingDir() {
        return workingDir;
    }

    /** Listens on the control connection's address and returns the 227 reply naming the port. */
    String openPassiveSocket() {
        closeDataSocket();
        try {
            InetAddress address = cmdSocket.getLocalAddress();
            passiveSocket = new ServerSocket(0, 1, address);
            passiveSocket.setSoTimeout(FtpServerLibrary.getInstance().mConnectTimeoutMillis);
            int port = passiveSocket.getLocalPort();
            return "227 Entering Passive Mode (" + address.getHostAddress().replace('.', ',') + ","
                    + (port >> 8) + "," + (port & 0xff) + ")\r\n";
        } catch (IOException e) {
            Bonsai.e(TAG, "openPassiveSocket failed", e);
            return "425 Can't open data socket\r\n";
        }
    }

    /** Accepts the client's data connection; false when one is open already or none comes. */
    public boolean openDataSocket() {
        if (dataSocket != null || passiveSocket == null) {
            return false;
        }
        try {
            dataSocket = passiveSocket.accept();
            FtpServerLibrary library = FtpServerLibrary.getInstance();
            if (library.mOptimizeDataSocket) {
                dataSocket.setTcpNoDelay(library.mTcpNoDelay);
                dataSocket.setSendBufferSize(library.mTcpWmemMaxValue);
                dataSocket.setSoTimeout(library.mSocketTimeout);
            }
            return true;
        } catch (IOException e) {
            Bonsai.e(TAG, "openDataSocket failed", e);
            return false;
        }
    }

    public Socket getDataSocket() {
        return dataSocket;
    }

    public OutputStream getDataOutputStream() throws IOException {
        if (dataSocket == null) {
            throw new IOException("no data socket");
        }
        return dataSocket.getOutputStream();
    }

    public boolean sendViaDataSocket(byte[] bytes, int start, int len) {
        try {
            getDataOutputStream().write(bytes, start, len);
            return true;
        } catch (IOException e) {
            Bonsai.e(TAG, "sendViaDataSocket failed", e);
            return false;
        }
    }

    public void closeDataSocket() {
        synchronized (mDataSocketLock) {
            closeQuietly(dataSocket);
            closeQuietly(passiveSocket);
            dataSocket = null;
            passiveSocket = null;
            mDataSocketLock.notifyAll();
        }
    }

    public void closeSocket() {
        closeQuietly(cmdSocket);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }
}
