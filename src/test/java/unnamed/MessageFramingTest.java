package unnamed;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import java.io.EOFException;
import java.io.IOException;
import java.net.ProtocolException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The control socket's frames: an 8-byte little-endian length, the UTF-8 JSON, and the zero keep-alive. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageFramingTest {

    private static class CountingKeepAlive implements KeepAlive {
        int pings;

        @Override public void start() {}
        @Override public void terminate() {}
        @Override public void ping() { pings++; }
    }

    /** Hands out at most three bytes per read, as a slow socket does. */
    private static Source trickle(Buffer wire) {
        return new ForwardingSource(wire) {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                return super.read(sink, Math.min(byteCount, 3));
            }
        };
    }

    private static void write(Buffer wire, String json) {
        byte[] bytes = json.getBytes(UTF_8);
        StreamExtensionKtKt.writeMessage(wire, new SocketMessage(bytes.length, bytes), new Buffer(), 16);
    }

    @Test
    public void framesSplitAcrossReadsAndKeepAlivesBetweenThemAreReadBack() throws IOException {
        String first = "{\"type\":\"deviceDetails\",\"data\":{\"id\":\"peer-1\"}}";
        String second = "{\"type\":\"commandRequest\",\"data\":{\"type\":\"readyForTransfer\"}}";
        Buffer wire = new Buffer();
        write(wire, first);
        wire.write(LengthPrefixCodec.Companion.getInstance().toBytes(0));
        write(wire, second);

        byte[] prefix = wire.clone().readByteArray(8);
        assertArrayEquals(new byte[]{(byte) first.length(), 0, 0, 0, 0, 0, 0, 0}, prefix);

        BufferedSource in = Okio.buffer(trickle(wire));
        CountingKeepAlive keepAlive = new CountingKeepAlive();
        assertEquals(first, new String(StreamExtensionKtKt.readMessage(in, keepAlive).getData(), UTF_8));
        assertNull(StreamExtensionKtKt.readMessage(in, keepAlive));
        assertEquals(second, new String(StreamExtensionKtKt.readMessage(in, keepAlive).getData(), UTF_8));
        assertEquals(3, keepAlive.pings);
        assertEquals(0, wire.size());
    }

    @Test
    public void aFrameCutShortByTheClosingPeerIsNotReturned() throws IOException {
        String json = "{\"type\":\"deviceDetails\",\"data\":{\"id\":\"peer-1\"}}";
        Buffer whole = new Buffer();
        write(whole, json);
        Buffer wire = new Buffer().write(whole.readByteArray(8 + 10));
        try {
            StreamExtensionKtKt.readMessage(Okio.buffer(trickle(wire)), new CountingKeepAlive());
            fail("a cut frame must end the stream");
        } catch (Exception expected) {
            assertTrue(expected instanceof EOFException);
        }
    }

    @Test
    public void negativeLengthIsRejected() {
        Buffer wire = new Buffer().write(LengthPrefixCodec.Companion.getInstance().toBytes(-5));
        try {
            StreamExtensionKtKt.readMessage(wire, new CountingKeepAlive());
            fail("a negative length must end the stream");
        } catch (Exception expected) {
            assertTrue(expected instanceof ProtocolException);
        }
    }
}
