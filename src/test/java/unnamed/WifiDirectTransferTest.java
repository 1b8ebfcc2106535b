package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The two phones of {@link TwoPhonesTransferTest}, each a Robolectric process, find each other as the app does
 * ({@link WifiDirectPhone}): the target's Wi-Fi Direct group, the source joining it by the target's MAC, the SDK's
 * state machine and the mDNS services on loopback; the transfer then runs over the sockets they opened.
 */
public class WifiDirectTransferTest {

    private static Process start(String phone, String mac, File air, File macFile) throws Exception {
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        return new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Drobolectric.usePreinstrumentedJars=false", "-Xmx1g", "-Dtenso.peer.portFile=" + macFile,
                "-Dwifi.direct.air=" + air, "-Dwifi.direct.mac=" + mac, "-Dnet.mdns.interface=127.0.0.1",
                "-Dtenso.debug=" + Boolean.getBoolean("tenso.debug"), "-cp", classPath, TransferPhone.class.getName(), phone,
                WifiDirectPhone.class.getName())
                .redirectErrorStream(true).redirectOutput(new File("target/" + phone + "-phone-wifi-direct.log")).start();
    }

    @Test(timeout = 300000)
    public void phonesLinkedThroughTheirWifiDirectGroupTransfer() throws Exception {
        File air = new File("target/wifi-direct-test-air");
        File[] left = air.listFiles();
        for (File file : left == null ? new File[0] : left) file.delete();
        // another phone's group is in range too: the source joins the one whose MAC the target put out
        air.mkdirs();
        new File(air, "02:00:00:00:00:0c").createNewFile();
        File macFile = new File("target/wifi-direct.mac");
        macFile.delete();
        Process target = start("target", "02:00:00:00:00:0b", air, macFile);
        Process source = start("source", "02:00:00:00:00:0a", air, macFile);
        try {
            assertEquals("target phone, see target/target-phone-wifi-direct.log", 0,
                    target.waitFor(280, TimeUnit.SECONDS) ? target.exitValue() : -1);
            assertEquals("source phone, see target/source-phone-wifi-direct.log", 0,
                    source.waitFor(20, TimeUnit.SECONDS) ? source.exitValue() : -1);
        } finally {
            target.destroyForcibly();
            source.destroyForcibly();
        }
    }
}
