package com.dordefen.bonsai.utils;

import android.os.Build;
import android.os.Environment;

import com.dordefen.bonsai.Bonsai;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.Queue;

public class FileUtils {

    public static String generateDefaultFileHeader() {
        return StringUtils.format("%s %s, Android %s (API %d), %s",
                Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, Build.VERSION.SDK_INT,
                Bonsai.getContext() != null ? Bonsai.getContext().getPackageName() : "");
    }

    /**
     * Accepts the files whose name ends with the given extension.
     */
    public static class FileExtensionFilter implements FileFilter {
        private final String extension;

        public FileExtensionFilter(String extension) {
            this.extension = extension;
        }

        @Override
        public boolean accept(File file) {
            return file.isFile() && file.getName().endsWith(extension);
        }
    }

    public static int getFilesCount(File dir, FileFilter filter) {
        File[] files = dir == null ? null : dir.listFiles(filter);
        return files == null ? 0 : files.length;
    }

    /**
     * Creates the file in the application's private files folder.
     */
    public static File createFile(String name) throws IOException {
        return createFile(Bonsai.getContext().getFilesDir(), name);
    }

    public static File createFile(File dir, String name) throws IOException {
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create folder " + dir);
        }
        File file = new File(dir, name);
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("Cannot create file " + file);
        }
        return file;
    }

    /**
     * @return the matching files, oldest first
     */
    public static Queue<File> getFilesSortedByLastModified(File dir, FileFilter filter) {
        File[] files = dir == null ? null : dir.listFiles(filter);
        if (files == null) {
            return null;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        return new LinkedList<>(Arrays.asList(files));
    }

    /**
     * The application's folder on the external storage.
     */
    public static File getPrivateExternalStorageDir() {
        return Bonsai.getContext().getExternalFilesDir(null);
    }

    public static File getPublicExternalStorageDir(String folderName) {
        return new File(Environment.getExternalStorageDirectory(), folderName);
    }

    /**
     * Trims the name and makes it start and end with a separator as asked.
     */
    public static String fixFolderName(String name, boolean leadingSeparator, boolean trailingSeparator) {
        String fixed = name == null ? "" : name.trim();
        while (fixed.startsWith(File.separator)) {
            fixed = fixed.substring(1);
        }
        while (fixed.endsWith(File.separator)) {
            fixed = fixed.substring(0, fixed.length() - 1);
        }
        if (leadingSeparator) {
            fixed = File.separator + fixed;
        }
        if (trailingSeparator && !fixed.endsWith(File.separator)) {
            fixed = fixed + File.separator;
        }
        return fixed;
    }
}
