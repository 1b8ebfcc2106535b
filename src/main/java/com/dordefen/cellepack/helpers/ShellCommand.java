package com.dordefen.cellepack.helpers;

import com.dordefen.bonsai.Bonsai;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Timer;

import unnamed.ShellCommandTimeoutTask;

/**
 * Runs a shell command and hands its output to {@link #parseNewLine(String)} line by line; a
 * command still running after {@link #TIMEOUT_MS} is terminated when {@link #onTimeOut()} agrees.
 */
public abstract class ShellCommand implements Runnable {

    private static final String TAG = "ShellCommand";
    private static final long TIMEOUT_MS = 10000;

    private final String command;
    private final String[] args;
    private volatile Process process;
    private volatile boolean finished;

    public ShellCommand(String command) {
        this(command, null);
    }

    /**
     * @param args arguments passed to the command
     */
    public ShellCommand(String command, String[] args) {
        this.command = command;
        this.args = args;
    }

    /**
     * @return true to stop reading the output
     */
    protected abstract boolean parseNewLine(String line);

    /**
     * Called when the command runs longer than the timeout.
     *
     * @return true to terminate the command
     */
    public boolean onTimeOut() {
        return true;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        Timer timer = new Timer(true);
        try {
            if (args == null) {
                process = Runtime.getRuntime().exec(command);
            } else {
                String[] cmd = new String[args.length + 1];
                cmd[0] = command;
                System.arraycopy(args, 0, cmd, 1, args.length);
                process = Runtime.getRuntime().exec(cmd);
            }
            timer.schedule(new ShellCommandTimeoutTask(this), TIMEOUT_MS);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null && !parseNewLine(line)) {
                // reads until the output ends or the parser has what it needs
            }
        } catch (IOException e) {
            Bonsai.e(TAG, "run: \"" + command + "\" failed", e);
        } finally {
            finished = true;
            timer.cancel();
            terminate();
        }
    }

    public void terminate() {
        Process p = process;
        if (p != null) {
            p.destroy();
        }
    }
}
