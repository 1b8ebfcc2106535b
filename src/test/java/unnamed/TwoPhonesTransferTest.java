package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Two phones on this machine, each a Robolectric process: {@link TransferPhone#source} with contacts, SMS and
 * photos, and the empty {@link TransferPhone#target}. They meet on two loopback sockets, exchange device details
 * and move the chosen content through the control protocol and the FTP media session; a pause on the target holds
 * the transfer until it resumes, and a stop from the source ends the target midway.
 */
public class TwoPhonesTransferTest {

    private static Process start(String phone, File portFile, String run) throws Exception {
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        return new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Drobolectric.usePreinstrumentedJars=false", "-Xmx1g", "-Dtenso.peer.portFile=" + portFile,
                "-Dtenso.debug=" + Boolean.getBoolean("tenso.debug"), "-Dtenso.peer.stop=" + run.equals("-stop"),
                "-Dtenso.peer.pause=" + run.equals("-pause"), "-cp", classPath, TransferPhone.class.getName(), phone)
                .redirectErrorStream(true).redirectOutput(log(phone, run)).start();
    }

    private static File log(String phone, String run) {
        return new File("target/" + phone + "-phone" + run + ".log");
    }

    /** One transfer between two new phones; run is "" (plain), "-stop" or "-pause". */
    private static void transfer(String run) throws Exception {
        File portFile = new File("target/tenso-peer" + run + ".port");
        portFile.delete();
        Process target = start("target", portFile, run);
        Process source = start("source", portFile, run);
        try {
            assertEquals("target phone, see " + log("target", run), 0, target.waitFor(280, TimeUnit.SECONDS) ? target.exitValue() : -1);
            assertEquals("source phone, see " + log("source", run), 0, source.waitFor(20, TimeUnit.SECONDS) ? source.exitValue() : -1);
        } finally {
            target.destroyForcibly();
            source.destroyForcibly();
        }
    }

    @Test(timeout = 300000)
    public void targetReceivesTheSourcesContent() throws Exception {
        transfer("");
    }

    /** The target pauses as soon as the source has taken its request, before anything is extracted. */
    @Test(timeout = 300000)
    public void aPauseOnTheTargetHoldsTheTransferUntilItResumes() throws Exception {
        transfer("-pause");
    }

    /** The code's partial result of a stop: the receiving phone's StopRunnable ends its process (status 0). */
    @Test(timeout = 300000)
    public void aStopFromTheSourceEndsTheTargetMidway() throws Exception {
        transfer("-stop");
    }
}
