package unnamed;

import java.io.DataInputStream;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Executes a shell command and listens to the output
 */
@SuppressWarnings("PMD.AvoidBranchingStatementAsLastInLoop")
public abstract class ShellCommand2 implements Runnable {

	/**
	 * Reported to onExit when reading stopped early, because the real exit code was never awaited.
	 */
	private static final int PROCESS_NOT_STOPPED_EXIT_CODE = -999;
	
	private String command = null;
	private String[] args  = null;
	private Process process = null;
	private boolean cancelled = false;
	
	/**
	 * -1 means no periodic termination check. The field is never set here, so the timer below is
	 * only used when a subclass arranges it.
	 */
	private long timeoutMillis = -1;
	private Timer timer = new Timer(true);
	
	protected ShellCommand2(String cmd) {
		command = cmd;
		args = null;
	}

	protected ShellCommand2(String cmd, String[] params) {
		command = cmd;
		args = params;
	}

	/**
	 * listens to the output of the command (line by line).
	 * @param line
	 * @return true to cancel the thread
	 */
	protected abstract boolean onOutputLine(final String line);
	
	protected void onExit(final int exitVal) {
		// EMPTY
	}
	
	protected void onError(final String error) {
		// EMPTY
	}
	
	/**
	 * If this method returns true then the process will be forcefully terminated
	 * 
	 * @return false to not terminate the process, true the terminate it
	 */
	protected boolean shouldTerminate() 
	{
		return false;
	}
	
	@Override
	public final void run() {
		if(command == null)
			return;
		
		DataInputStream commandResult;

		try {
			Runtime rt = Runtime.getRuntime();
			if (args != null) {
				// The parameters are appended to the tokenized command as separate arguments.
				process = rt.exec(buildCommandArray());
			} else {
				process = rt.exec(command);
			}

			if (process == null)
				throw new Exception("ShellCommand.run() - runtime failed to provide Process for " + command);

			commandResult = new DataInputStream(process.getInputStream());
			
			if (timeoutMillis != -1) {
				// Polls shouldTerminate every timeoutMillis, starting after one period. Cancelling
				// destroys the process, which ends the read loop below.
				timer.schedule(
						new TimerTask() {
							@Override
							public void run() {
								if (!cancelled && shouldTerminate()) {
									ShellCommand2.this.cancel();
								}
							}
						}, timeoutMillis, timeoutMillis);
			}
			
			String s;
			// The cancelled flag is checked after each read, so a cancel that comes while blocked
			// takes effect once the next line or end of stream arrives.
			while (((s = commandResult.readLine()) != null) && !cancelled) {
				cancelled = onOutputLine(s);
			}
			
			if (timeoutMillis != -1) {
				timer.cancel();
				timeoutMillis = -1;
			}
			
			if (cancelled) {
				onExit(PROCESS_NOT_STOPPED_EXIT_CODE);
			}
			else {
			    // Waited for only when output ended normally; a cancelled process may never exit
			    // on its own.
			    int exitVal = process.waitFor();
			    onExit(exitVal);
			}
		} catch (Throwable ex) {
			// A failure after cancel is expected, because destroying the process breaks the
			// stream. It is reported as a cancelled exit, not as an error.
			if (!cancelled) {
				String errorMsg = ex.getMessage();
				if (errorMsg == null) {
					errorMsg = ex.getLocalizedMessage();
				}
				if (errorMsg == null) {
					errorMsg = ex.toString();
				}
				onError(errorMsg);
			} else {
				onExit(PROCESS_NOT_STOPPED_EXIT_CODE);
			}
		} finally {
			// Always destroyed, even after a normal exit, so no child process outlives run().
			if (process != null) {
				process.destroy();
			}
			timer.cancel();
		}
	}

	private String[] buildCommandArray() {
		StringTokenizer st = new StringTokenizer(command);
		String[] cmdarray = new String[st.countTokens() + args.length];
		for (int i = 0; st.hasMoreTokens(); i++) {
			cmdarray[i] = st.nextToken();
		}
		System.arraycopy(args, 0, cmdarray, cmdarray.length - args.length, args.length);
		return cmdarray;
	}
	
	public void cancel() {
		cancelled = true;
		if (process != null) {
			process.destroy();
		}
	}

}
