package com.velviria.medialibrary.org.kamranzafar.jtar;

import org.kamranzafar.jtar.TarHeader;

import java.io.File;

/**
 * A jtar entry that also carries the id of its file. The id travels in the header's link name,
 * which a regular file leaves empty.
 */
public class TarEntry extends org.kamranzafar.jtar.TarEntry {
    private String fullPath;
    private String extStoragePath;

    public TarEntry(File file, String entryName) {
        super(file, entryName);
    }

    public TarEntry(TarHeader header) {
        super(header);
    }

    public String getFileId() {
        return header.linkName.toString();
    }

    public void setFileId(String fileId) {
        header.linkName = new StringBuffer(fileId);
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public void setExtStoragePath(String extStoragePath) {
        this.extStoragePath = extStoragePath;
    }
}
