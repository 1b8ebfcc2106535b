/*
 * Serves the RTAR command by streaming a tar archive of a directory's direct children over the FTP
 * data socket. run checks the chrooted target path, opens the data socket and writes 150. In
 * binary mode it tars each readable entry into an in-memory buffer, which is cleared and drained
 * to the socket one entry at a time, and then sends whatever the tar stream writes on close.
 * Entries that fail their check get a 550 reply on the control connection and are skipped.
 * Afterwards the data socket is closed and a final reply is written; the tarDirectory helpers use
 * the same tarStream field and the same canRetrieve check.
 */
package com.velviria.medialibrary.be.ppareit.swiftp.server;

import com.dordefen.bonsai.Bonsai;
import com.velviria.medialibrary.org.kamranzafar.jtar.TarEntry;
import com.velviria.medialibrary.org.kamranzafar.jtar.TarOutputStream;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;

/**
 *
 * Command handler for the RTAR command. RTAR will tar the specified directory, and serve as a
 * downloader.
 *
 */
public class CmdRTAR extends FtpCmd implements Runnable {

    private static final String TAG = CmdRTAR.class.getSimpleName();

    /**
     * Shared by run and the tarDirectory helpers; run replaces it with a stream over a fresh byte
     * buffer on each valid request.
     */
    TarOutputStream tarStream;

    BufferedSource bufferedSource = null;
    /**
     * When set, run skips sessionThread.offset bytes from its buffer, and tarDirectoryRecourse
     * throttles on its size.
     */
    BufferedSink bufferedSink = null;

    protected String input;

    /**
     * Constructor.
     */
    public CmdRTAR(SessionThread sessionThread, String input) {
        super(sessionThread);
        this.input = input;
    }

    @Override
    public void run() {
        Bonsai.d(TAG, "RETR executing");

        // Get the filename from the input parameter
        String parameter = getParameter(input);

        String errString = null;
        // The argument is resolved against the session working directory, and the checks below run
        // in order, so a chroot violation is reported ahead of a missing path and only an
        // existing, readable directory goes on to the transfer.
        File retrFile = inputPathToChrootedFile(sessionThread.getWorkingDir(), parameter);

        if (violatesChroot(retrFile)) {
            errString = "550 Invalid name or chroot violation\r\n";
        } else if (!retrFile.exists()) {
            Bonsai.d(TAG, "Can't RTAR nonexistent file: " + retrFile.getAbsolutePath());
            errString = "550 File does not exist\r\n";
        } else if (!retrFile.canRead()) {
            Bonsai.i(TAG, "Failed RTAR permission (canRead() is false)");
            errString = "550 No read permissions\r\n";
        } else if (!retrFile.isDirectory()) {
            Bonsai.d(TAG, "Ignoring RTAR for file");
            errString = "550 Can't RTAR a file\r\n";
        } else {
            // The initial capacity is 25*4*1024*1024 = 104,857,600 bytes; the tar stream writes
            // into this buffer rather than straight to the socket, so each entry is staged in
            // memory before it is sent.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(25 * 4 * 1024 * 1024);
            tarStream = new TarOutputStream(byteArrayOutputStream);

            try {
                // Open the data socket
                if (sessionThread.openDataSocket()) {
                    Bonsai.d(TAG, "RETR opened data socket");

                    // The 150 preliminary reply goes out before any data and precedes the final
                    // reply written after the data socket is closed.
                    sessionThread.writeString("150 Sending file\r\n");

                    if (sessionThread.isBinaryMode()) {
                        // Binary mode
                        Bonsai.d(TAG, "Transferring in binary mode");

                        if (sessionThread.offset >= 0 && bufferedSink != null) {
                            bufferedSink.buffer().skip(sessionThread.offset);
                        }

                        // list() returns only direct children, so this loop does not descend into
                        // subdirectories.
                        String[] files = retrFile.list();
                        int everyReadNumber = 64 * 1024;
                        byte[] bytes = new byte[everyReadNumber * 1024]; //每次读文件64M
                        int size = 64 * 1024; //直接无条件写到outputstream64K
                        // Data leaves in chunks of at most 64 KiB whatever the read size; for
                        // example, a 150 KiB staged entry is sent as writes of 64, 64 and 22 KiB.
                        byte[] targetBytes = new byte[size];
                        int readBytes;
                        for (int i = 0; i < files.length; i++) {
                            File currentFile = new File(retrFile, files[i]);
                            // A failing entry gets its 550 reply on the control connection right
                            // away and is skipped, and the archive goes on with the remaining
                            // entries.
                            errString = canRetrieve(currentFile);
                            if (errString != null) {
                                sessionThread.writeString(errString);
                                continue;
                            }

                            // Clearing the buffer before each entry means only the bytes produced
                            // for this entry are sent, so the in-memory copy holds one entry at a
                            // time.
                            byteArrayOutputStream.reset();

                            // The entry name is the bare file name, so the archive is flat, with
                            // the requested directory's children at its top level.
                            tarStream.putNextEntry(new TarEntry(currentFile, currentFile.getName()));

                            BufferedInputStream in = new BufferedInputStream(new FileInputStream(currentFile));
                            boolean isSendSocketData = true;
                            try {
                                while ((readBytes = in.read(bytes)) != -1) {
                                    // The whole file is written into the staging buffer before any
                                    // of it is sent, so memory use grows with the size of the
                                    // entry.
                                    tarStream.write(bytes, 0, readBytes);
                                }

                                ByteArrayInputStream inputByteStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                                while ((readBytes = inputByteStream.read(targetBytes)) > 0) {
                                    // sendViaDataSocket reports failure by returning false; the
                                    // first failed chunk abandons this entry and, through the
                                    // break below, the rest of the directory.
                                    if (!sessionThread.sendViaDataSocket(targetBytes, 0, readBytes)) {
                                        isSendSocketData = false;
                                        break;
                                    }
                                }

                                if (!isSendSocketData) {
                                    errString = "426 Data socket error\r\n";
                                    Bonsai.i(TAG, "Data socket error");
                                    break;
                                }

                            } catch (NullPointerException e) {
                                // ignore
                            } catch (IOException e) {
                            } finally {
                                // The file is closed on every outcome, including a swallowed
                                // NullPointerException or IOException, after which the loop moves
                                // on to the next entry.
                                in.close();
                            }
                        }

                        // Closing the tar stream writes its final bytes into the emptied buffer,
                        // and they are sent in 64 KiB chunks just like an entry.
                        byteArrayOutputStream.reset();
                        tarStream.close();
                        ByteArrayInputStream trailerStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                        while ((readBytes = trailerStream.read(targetBytes)) > 0) {
                            if (!sessionThread.sendViaDataSocket(targetBytes, 0, readBytes)) {
                                errString = "426 Data socket error\r\n";
                                break;
                            }
                        }
                    }
                } else {
                    // openDataSocket returned false, so neither data nor the 150 reply was sent.
                    errString = "425 Error opening socket\r\n";
                    Bonsai.i(TAG, "Error in initDataSocket()");
                }
            } catch (IOException e) {
                // An IOException from the socket, the tar stream, opening a file or closing one
                // ends the transfer with a 425 reply.
                errString = "425 Network error\r\n";
            }
        }

        // After transferring the file, close the data socket and send a status response
        sessionThread.closeDataSocket();

        // This point is also reached after the 550 checks, so closeDataSocket runs even when no
        // socket was opened; errString holds the last error set above, and null yields 226.
        if (errString != null) {
            sessionThread.writeString(errString);
        } else {
            sessionThread.writeString("226 Transmission finished\r\n");
        }
        Bonsai.d(TAG, "RETR done");
    }

    /**
     * Tars dir through tarDirectoryRecourse, then closes tarStream to finish the archive; any
     * IOException is only printed.
     */
    private void tarDirectory(File dir) {

        try {
            tarDirectoryRecourse(dir);

            tarStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Walks dir depth-first: a readable subdirectory is descended into before its own entry is
     * added, and each child that fails canRetrieve gets its 550 reply on the control connection.
     */
    private void tarDirectoryRecourse(File dir) {

        String[] files = dir.list();
        try {
            for (int i = 0; i < files.length; i++) {
                File currentFile = new File(dir, files[i]);
                String errstr = canRetrieve(currentFile);
                if (errstr == null) {
                    if (currentFile.isDirectory()) {
                        tarDirectoryRecourse(currentFile);
                    }

                    tarStream.putNextEntry(new TarEntry(currentFile, currentFile.getName()));

                    BufferedInputStream in = new BufferedInputStream(
                            new FileInputStream(currentFile));
                    int readBytes;

                    int everyReadNumber = 64 * 1024;

                    byte[] b = new byte[everyReadNumber * 1024]; //每次读文件64M
                    while ((readBytes = in.read(b)) != -1) {
                        //cache over,yield tar byte sink when buffer enough
                        while (bufferedSink.buffer().size() > 10485760L) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        try {
                            tarStream.write(b, 0, readBytes);
                        } catch (NullPointerException e) {
                        }
                    }

                    in.close();
                } else {
                    sessionThread.writeString(errstr);
                }
            }

            // Flushes once per directory level, after all of that level's children have been
            // written.
            tarStream.flush();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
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


}
