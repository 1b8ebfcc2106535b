/*
 * Reads the device log once by running the logcat command on a single background thread, parses
 * the lines into LogcatMessage objects and hands the list to a LogcatListener on the main thread.
 * readLogcat submits a LogcatReader, waits for its result and posts the callback through a
 * main-looper Handler. shutdown stops the executor for good.
 */
package com.dordefen.bonsai.overlay;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class Logcat {

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public void readLogcat(final LogcatListener listener) {

        // submit sits outside the try, so calling this after shutdown throws
        // RejectedExecutionException to the caller.
        Future<List<LogcatMessage>> future = executor.submit(new LogcatReader());

        try {
            // get blocks the calling thread until the reader finishes. If reading or parsing
            // throws, the catch below swallows it and the listener is never called.
            final List<LogcatMessage> messages = future.get();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLogcat(messages);
                }
            });
        } catch (Exception e) {
            // do nothing
        }
    }

    public void shutdown() {
        executor.shutdownNow();
    }

    class LogcatReader implements Callable<List<LogcatMessage>> {

        private LogcatReader() {}

        @Override
        public List<LogcatMessage> call() throws Exception {
            return readMessages();
        }

        public List<LogcatMessage> readMessages() throws Exception {
            Process process = null;
            BufferedReader bufferedReader = null;
            List<String> rawLogLines = new ArrayList<>();
            LogcatMessageParser logcatMessageParser = new LogcatMessageParser();
            try {
                // -d dumps the current buffer and exits, which ends the stream and so the loop; -v
                // long selects the format handed to the parser.
                process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "long", "-d"});
                bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 8192);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    rawLogLines.add(line);
                }
                return logcatMessageParser.processLogLines(rawLogLines);
            } finally {
                if (process != null)
                    process.destroy();
                if (bufferedReader != null)
                    bufferedReader.close();
            }
        }
    }

    public interface LogcatListener {
        void onLogcat(List<LogcatMessage> logcatMessages);
    }
}
