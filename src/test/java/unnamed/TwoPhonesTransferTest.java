package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Two phones on this machine, each a Robolectric process: {@link TransferPhone#source} with contacts, SMS and
 * photos, and the empty {@link TransferPhone#target}. They meet on two loopback sockets, exchange device details
 * and move the chosen content through the control protocol and the FTP media session; a stop from the source ends
 * the target midway.
 */
public class TwoPhonesTransferTest {

    private static Process start(String phone, File portFile, boolean stop) throws Exception {
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        return new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Drobolectric.usePreinstrumentedJars=false", "-Xmx1g", "-Dtenso.peer.portFile=" + portFile,
                "-Dtenso.debug=" + Boolean.getBoolean("tenso.debug"), "-Dtenso.peer.stop=" + stop, "-cp", classPath, TransferPhone.class.getName(), phone)
                .redirectErrorStream(true).redirectOutput(log(phone, stop)).start();
    }

    private static File log(String phone, boolean stop) {
        return new File("target/" + phone + (stop ? "-phone-stop.log" : "-phone.log"));
    }

    private static void transfer(boolean stop) throws Exception {
        File portFile = new File(stop ? "target/tenso-peer-stop.port" : "target/tenso-peer.port");
        portFile.delete();
        Process target = start("target", portFile, stop);
        Process source = start("source", portFile, stop);
        try {
            assertEquals("target phone, see " + log("target", stop), 0, target.waitFor(280, TimeUnit.SECONDS) ? target.exitValue() : -1);
            assertEquals("source phone, see " + log("source", stop), 0, source.waitFor(20, TimeUnit.SECONDS) ? source.exitValue() : -1);
        } finally {
            target.destroyForcibly();
            source.destroyForcibly();
        }
    }

    @Test(timeout = 300000)
    public void targetReceivesTheSourcesContent() throws Exception {
        transfer(false);
    }

    /** The code's partial result of a stop: the receiving phone's StopRunnable ends its process (status 0). */
    @Test(timeout = 300000)
    public void aStopFromTheSourceEndsTheTargetMidway() throws Exception {
        transfer(true);
    }
}
