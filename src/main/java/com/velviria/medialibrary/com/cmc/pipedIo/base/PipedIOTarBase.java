package com.velviria.medialibrary.com.cmc.pipedIo.base;

import com.dordefen.bonsai.Bonsai;
import com.velviria.medialibrary.org.kamranzafar.jtar.TarEntry;

import java.io.File;
import java.io.IOException;
import java.util.Random;

/**
 * Base of the tar pipes: creates the local file of an entry and records the end of the tar stream.
 */
public abstract class PipedIOTarBase extends PipedIOBase {
    private static final String TAG = PipedIOTarBase.class.getSimpleName();
    private static final char[] PREFIX_CHARS = "ABCDEF012GHIJKL345MNOPQR678STUVWXYZ9".toCharArray();
    private volatile boolean mTarInputStreamEnded;

    /**
     * Creates the entry's file in dir (and dir itself if needed); an existing file is kept and the
     * new one gets a random prefix. Returns null if the file can't be created.
     */
    protected File tryCreateFile(TarEntry entry, String dir) {
        File directory = new File(dir);
        if (!directory.isDirectory() && !directory.mkdirs()) {
            Bonsai.e(TAG, "tryCreateFile: can't create directory " + dir);
            return null;
        }
        File file = new File(directory, entry.getName());
        try {
            if (!isInside(directory, file)) {
                Bonsai.e(TAG, "tryCreateFile: entry path is not inside " + dir);
                return null;
            }
            while (!file.createNewFile()) {
                StringBuilder prefix = new StringBuilder();
                Random random = new Random();
                for (int i = 0; i < 6; i++) {
                    prefix.append(PREFIX_CHARS[random.nextInt(PREFIX_CHARS.length)]);
                }
                file = new File(directory, prefix + "_" + entry.getName());
                if (!isInside(directory, file)) {
                    Bonsai.e(TAG, "tryCreateFile: entry path is not inside " + dir);
                    return null;
                }
            }
            return file;
        } catch (IOException e) {
            Bonsai.e(TAG, "tryCreateFile: can't create " + file.getAbsolutePath(), e);
            return null;
        }
    }

    private static boolean isInside(File directory, File file) throws IOException {
        return file.getCanonicalPath().startsWith(directory.getCanonicalPath() + File.separator);
    }

    protected void markTarInputStreamEnd() {
        mTarInputStreamEnded = true;
    }
}
