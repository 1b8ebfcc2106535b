/*
 * Relays bytes both ways between a given socket and the next connection accepted on a server
 * socket. acceptAndPipe wakes one waiter on the lock, blocks in accept, then starts two threads,
 * each running pipe in one direction. Each pipe closes both sockets when it ends, so whichever
 * direction stops first also breaks the other's reads and writes.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class PipeManager {

    private static PipeManager instance;
    public static PipeManager getInstance() {
        if(instance == null) {
            synchronized (PipeManager.class) {
                instance = new PipeManager();
            }
        }
        return instance;
    }

    private void pipe(Socket socket1 , Socket socket2, String decoration) {

        BufferedSource source = null;
        try {
            source = Okio.buffer(Okio.source(socket1));
            BufferedSink sink = Okio.buffer(Okio.sink(socket2));

            // Reading straight into the sink's own buffer avoids a copy; emit then pushes those
            // bytes to the second socket.
            Buffer buffer = sink.buffer();

            long size = 1000;
            long[] blocks = new long[1];

            blocks[0] = 0;
            long lastSize;
            // Each read takes at most 1000 bytes and returns -1 at end of stream, which ends the
            // loop normally and leads to the final flush.
            while ((lastSize = source.read(buffer, size)) != -1) {

                // Interruption is checked once per chunk, and the method returns without flushing;
                // the finally block still closes both sockets.
                if(Thread.interrupted()) {
                    Log.d("PipeManager", "-----THREAD INTERRUPTED");
                    return;
                }

                Log.d("PipeManager", decoration);
                sink.emit();

                blocks[0] += lastSize;
            }

            if(Thread.interrupted()) {
                Log.d("PipeManager", "-----THREAD INTERRUPTED");
                return;
            }
            sink.flush();
        } catch (Exception e) {
            Log.d("PipeManager", "-----error");
            Log.d("PipeManager", e.toString());
        } finally {
            try {
                socket1.close();
            } catch (IOException ignored) {
            }
            try {
                socket2.close();
            } catch (IOException ignored) {
            }
        }

    }


    public void acceptAndPipe(final Socket socket1, ServerSocket server, Object lock) throws IOException {

        Log.d("PipeManager", "WAITING FOR CLIENT SOCKET");

        synchronized (lock) {
            Log.d("PipeManager", "Notifying");
            // The waiter is woken before accept is called, not after a client has connected.
            lock.notify();
        }

        // Blocks until a client connects; an IOException here propagates, and no pipe threads
        // start.
        final Socket socket2 = server.accept();

        Thread t1 = new Thread(new Runnable() {
            @Override
            public void run() {
                pipe(socket1, socket2, "Emmiting thread 1");
            }
        });
        final Thread t2 = new Thread(new Runnable() {
            @Override
            public void run() {
                pipe(socket2, socket1, "Emmiting thread 2");
            }
        });

        t2.start();
        t1.start();

    }
}
