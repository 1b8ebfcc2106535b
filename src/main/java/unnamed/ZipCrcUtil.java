/*
 * Computes a CRC32 over a zip file's central directory bytes. It locates the End Of Central
 * Directory record near the end of the file, reads the directory's size and offset from that
 * record, and checksums that byte range. computeFileCrc closes the file in finally, including when
 * a step throws.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

final class ZipCrcUtil {

    static long computeFileCrc(File file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            EndOfCentralDirectory eocd = findEndOfCentralDirectory(raf);
            return computeEntryCrc(raf, eocd);
        } finally {
            raf.close();
        }
    }

    static EndOfCentralDirectory findEndOfCentralDirectory(RandomAccessFile raf)
            throws IOException, ZipException {

        final int MINIMAL_EOCD_SIZE = 22;
        final int MAXIMAL_ZIP_COMMENT_SIZE = 65536;

        // An EOCD record without a comment is 22 bytes, and the comment can be at most 65535
        // bytes. Example: a 100-byte file is scanned from offset 78 down to 0, while a 10-byte
        // file gives -12 and is rejected.
        long scanOffset = raf.length() - MINIMAL_EOCD_SIZE;
        if (scanOffset < 0) {
            throw new ZipException("File too short to be a zip file: " + raf.length());
        }

        long stopOffset = scanOffset - MAXIMAL_ZIP_COMMENT_SIZE;
        if (stopOffset < 0) {
            stopOffset = 0;
        }

        // readInt is big-endian and zip fields are little-endian, so the constant is byte-reversed
        // before comparing.
        final int EOCD_SIGNATURE = Integer.reverseBytes(0x06054b50);
        while (true) {
            raf.seek(scanOffset);
            if (raf.readInt() == EOCD_SIGNATURE) {
                break;
            }

            scanOffset--;
            if (scanOffset < stopOffset) {
                throw new ZipException("End Of Central Directory signature not found");
            }
        }

        // Skips four two-byte disk and entry-count fields.
        raf.skipBytes(2);
        raf.skipBytes(2);
        raf.skipBytes(2);
        raf.skipBytes(2);
        EndOfCentralDirectory endOfCentralDirectory = new EndOfCentralDirectory();
        // Both fields are unsigned 32-bit values; the mask keeps values above 2^31 positive.
        endOfCentralDirectory.centralDirectorySize = Integer.reverseBytes(raf.readInt()) & 0xffffFFFFL;
        endOfCentralDirectory.centralDirectoryOffset = Integer.reverseBytes(
                raf.readInt()) & 0xffffFFFFL;

        return endOfCentralDirectory;
    }

    static long computeEntryCrc(RandomAccessFile raf, EndOfCentralDirectory eocd)
            throws IOException {
        CRC32 crc = new CRC32();
        long remainingCdSize = eocd.centralDirectorySize;
        raf.seek(eocd.centralDirectoryOffset);
        int readSize = (int) Math.min(16384, remainingCdSize);
        final byte[] buffer = new byte[16384];
        // A read may return fewer bytes than asked for. Example: a 20000-byte directory is read as
        // 16384 and then 3616 bytes and stops at 0, while end of file (-1) stops the loop early.
        for (int readBytes = raf.read(buffer, 0, readSize); readBytes != -1;
                readBytes = raf.read(buffer, 0, (int) Math.min(16384, remainingCdSize))) {
            crc.update(buffer, 0, readBytes);
            remainingCdSize -= readBytes;

            if (remainingCdSize == 0) {
                break;
            }
        }

        return crc.getValue();
    }

    static class EndOfCentralDirectory {
        long centralDirectorySize;
        long centralDirectoryOffset;
    }
}
