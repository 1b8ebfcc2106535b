package com.dordefen.cellepack.helpers;

import java.util.ArrayList;

import unnamed.LineCollectingShellCommand;

/**
 * Reads partitions from the output of "df" (toybox: "filesystem 1K-blocks used available use%
 * mountpoint"; older toolbox: "mountpoint size used free blksize" with sizes like 12.5G).
 */
public class DFHelper {

    /**
     * @return the data line df prints for the path, or null
     */
    public static String parseDFCMDLine(String path) {
        ArrayList<String> lines = runDF(new String[]{path});
        // a long filesystem name can push the figures onto a line of their own
        return lines.size() > 1 ? String.join(" ", lines.subList(1, lines.size())) : null;
    }

    /**
     * @return the partition described by a df data line, or null when the line can't be read
     */
    public static DFElement extractElementFromDFLine(String line) {
        if (line == null) {
            return null;
        }
        String[] fields = line.trim().split("\\s+");
        if (fields.length < 2) {
            return null;
        }
        try {
            String mountPoint = fields.length >= 6 && fields[5].startsWith("/") ? fields[5] : fields[0];
            return new DFElement(fields[0], toKb(fields[1]), mountPoint);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * @return true when df lists a partition mounted at the mount point
     */
    public static boolean isMountPointInDF(String mountPoint) {
        ArrayList<String> lines = runDF(null);
        for (int i = 1; i < lines.size(); i++) {
            String line = lines.get(i);
            // a long filesystem name can push the figures onto a line of their own
            if (line.trim().split("\\s+").length == 1 && i + 1 < lines.size()) {
                line += " " + lines.get(++i);
            }
            DFElement element = extractElementFromDFLine(line);
            if (element != null && element.getMountPoint().equals(mountPoint)) {
                return true;
            }
        }
        return false;
    }

    private static ArrayList<String> runDF(String[] args) {
        ArrayList<String> lines = new ArrayList<String>();
        new LineCollectingShellCommand("df", args, lines).run();
        return lines;
    }

    private static long toKb(String size) {
        int unit = "KMGT".indexOf(Character.toUpperCase(size.charAt(size.length() - 1)));
        if (unit < 0) {
            return Long.parseLong(size);
        }
        return (long) (Double.parseDouble(size.substring(0, size.length() - 1)) * Math.pow(1024, unit));
    }

    /**
     * One df entry; two entries are equal when they name the same filesystem of the same size.
     */
    public static class DFElement {

        private final String fileSystem;
        private final long sizeKb;
        private final String mountPoint;

        public DFElement(String fileSystem, long sizeKb, String mountPoint) {
            this.fileSystem = fileSystem;
            this.sizeKb = sizeKb;
            this.mountPoint = mountPoint;
        }

        public long getSizeKb() {
            return sizeKb;
        }

        public String getMountPoint() {
            return mountPoint;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof DFElement)) {
                return false;
            }
            DFElement other = (DFElement) o;
            return sizeKb == other.sizeKb && fileSystem.equals(other.fileSystem);
        }

        @Override
        public int hashCode() {
            return fileSystem.hashCode() * 31 + (int) sizeKb;
        }
    }
}
