package com.dordefen.cellepack.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DFHelperTest {

    @Test
    public void readsToyboxAndToolboxDfLines() {
        DFHelper.DFElement data = DFHelper.extractElementFromDFLine("/dev/block/dm-0  52719524 1234 52374179  1% /data");
        DFHelper.DFElement legacy = DFHelper.extractElementFromDFLine("/data  12.5G  1.2G  11.3G  4096");

        assertEquals(52719524, data.getSizeKb());
        assertEquals("/data", data.getMountPoint());
        assertEquals(13107200, legacy.getSizeKb());
        assertEquals("/data", legacy.getMountPoint());
        assertEquals(data, DFHelper.extractElementFromDFLine("/dev/block/dm-0 52719524 2000 52373413 1% /storage/emulated"));
        assertNotEquals(data, DFHelper.extractElementFromDFLine("/dev/block/dm-1 52719524 1234 52374179 1% /cache"));
        assertNull(DFHelper.extractElementFromDFLine("df: /nowhere: No such file or directory"));
    }

    @Test
    public void runsDfForAPathAndListsItsMountPoint() {
        DFHelper.DFElement root = DFHelper.extractElementFromDFLine(DFHelper.parseDFCMDLine("/"));

        assertTrue(root.getSizeKb() > 0);
        assertTrue(DFHelper.isMountPointInDF(root.getMountPoint()));
    }
}
