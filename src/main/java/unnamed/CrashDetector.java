/*
 * Gathers crash events from the device log and passes them to a CrashReportCallback. run() calls
 * readLogcat and logs any exception. Below API level 16, a ShellCommand2 dumps logcat and hands
 * each line to processLogLine, which merges AndroidRuntime error lines into one record per pid and
 * notes out-of-memory allocation sizes. analyzeSuspectedEvents then fills each record's title,
 * crash name and trace before the map is submitted. stop() sets a flag that ends line handling and
 * event analysis early.
 */
package unnamed;

import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import com.dordefen.bonsai.Bonsai;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class handles reading exceptions and their stack traces
 */

public class CrashDetector implements Runnable {

	private final String logTag = "CrashDetector";
	
	// Filters for reading logcat
	// dump the system, main and events buffers
    // get only the messages with priority E (error)
	private final String logcatCommand = "logcat -d -b system -b main -b events -v time /dalvikvm-heap";
	/**
	 * Appended to the command, so the full shell line ends with the "*:E" filter spec.
	 */
	private final String logcatFilter = " *:E";
	private CrashReportCallback listener;
	/**
	 * Keyed by pid; each value is a CrashEventRecord built from every AndroidRuntime line of that pid,
	 * so lines from one crash merge into one event.
	 */
	private Map<String, EventInfo> suspectedEvents = new HashMap<String, EventInfo>();
	/**
	 * Allocation size text taken from out-of-memory lines, keyed by the pid of the line it came
	 * from.
	 */
	private Map<String, String> memoryAllocations = new HashMap<String, String>();
	
	private final Pattern crashStartPattern = Pattern.compile("E/AndroidRuntime");
	private final String componentPrefix = "ComponentInfo{";
	private final String separator = "/";
	private final String causedByPrefix = "Caused by:";
	private final String androidRuntimeTag = "E/AndroidRuntime";
	private final String runtimeExceptionName = "java.lang.RuntimeException";
	private final Pattern outOfMemoryPattern = Pattern.compile("memory on a ([0-9]+)-byte");
	private final String outOfMemoryName = "java.lang.OutOfMemoryError";
	
	private final int retryCount = 1;
	private boolean stopRequested;

	public CrashDetector(CrashReportCallback listener) {
		this.listener = listener;
		this.stopRequested = false;
	}

	public interface CrashReportCallback {
		void submit(Map<String, EventInfo> events);
	}

	public void stop() {
		this.stopRequested = true;
	}

	@Override
	public void run() {
		try {
			readLogcat();
		} catch (Exception e) {
			Bonsai.e(logTag, "run()", e);
		}
	}

	private void readLogcat() throws IOException, RemoteException {
		Bonsai.i(logTag, "starting to read logcat dump");
		// no need to wait.
		// Android 4.1 API 16
		if (Build.VERSION.SDK_INT >= 16) {
			// Nothing has been read into suspectedEvents on this path, so the callback receives
			// the map with no entries.
			listener.submit(suspectedEvents);
		} else {
			new ShellCommand2(logcatCommand + logcatFilter, null) {

				@Override
				protected boolean onOutputLine(String line) {
					try {
						if (stopRequested) {
							return true;
						}
						processLogLine(line);
					} catch (Exception e) {
						Bonsai.e(logTag, "act()", e);
					}
					return false;
				}
			}.run();

			analyzeAndReport();
		}
	}

	
	
	private void analyzeAndReport() {
		analyzeSuspectedEvents();
		listener.submit(suspectedEvents);
	}

	/**
	 * This function processes all the crash-related info. In particular, it saves all messages with the sub-tag --
	 * E/AndroidRuntime. It also saves all memory allocations 
	 * @param line a single entry 
	 */
	private boolean processLogLine(String line) {
		
		// Both patterns are tested independently, so a single line can add to a crash event and
		// also record an allocation size.
		Matcher m = crashStartPattern.matcher(line); // for logcat
		Matcher m2 = outOfMemoryPattern.matcher(line);
		
		
		if (m.find()) {
			LogcatEntry curr = new LogcatEntry(line);
			if (this.suspectedEvents.containsKey(curr.getPid())) {
				// The cast holds because this method only ever puts CrashEventRecord values into the
				// map.
				CrashEventRecord data = (CrashEventRecord) this.suspectedEvents.get(curr.getPid());
				
				// append this line to the existing event of the same pid
				data.appendSource(curr.getMessage(), true);
				data.appendDetails(curr.getLine(), true);
				this.suspectedEvents.put(curr.getPid(), data);
			} else {
				CrashEventRecord data = new CrashEventRecord(curr.getTimeMillis(),
						curr.getTimestamp(), curr.getPid());
				data.appendSource(curr.getMessage(), true);
				data.appendDetails(curr.getLine(), true);
				this.suspectedEvents.put(curr.getPid(), data);
			}
		}
		
		// Example: a line containing "memory on a 1048576-byte" stores "1048576" under that line's
		// pid, replacing any earlier value for the pid.
		if (m2.find()) {
			LogcatEntry curr = new LogcatEntry(line);
			this.memoryAllocations.put(curr.getPid(), m2.group(1));
		}
		
		return true;
	}

	private void analyzeSuspectedEvents() {
		
		Bonsai.i(logTag, "analyzeSuspectedEvents");
		
		if (suspectedEvents == null || suspectedEvents.isEmpty()) {
			return;
		}
		
		for (String pid : suspectedEvents.keySet()) {
			// An early return leaves the remaining events unanalyzed, but analyzeAndReport still
			// submits the whole map.
			if (stopRequested)
				return;
			CrashEventRecord crash = (CrashEventRecord) suspectedEvents.get(pid);
			TextRange fullDetailsTR = new TextRange(crash.getDetailsBuffer().toString());
			TextRange compInfoTR = fullDetailsTR.findBetween(new String[] {
					this.componentPrefix }, this.separator, 0);
			
			// A non-empty component match sets title, details and source together; otherwise
			// findKnownPackage may set them, and a null or empty result leaves them unchanged.
			if (!compInfoTR.isEmpty()) {
				crash.setTitle(compInfoTR.toString());
				crash.setDetails(compInfoTR.toString());
				crash.setSource(compInfoTR.toString());
			} else {
				String knownApplication = findKnownPackage(crash
						.getSourceBuffer().toString());
				if (!TextUtils.isEmpty(knownApplication)) {
					crash.setTitle(knownApplication);
					crash.setDetails(knownApplication);
					crash.setSource(knownApplication);
				}
			}
			TextRange causedByTR = fullDetailsTR.findBetween(
					new String[] { this.causedByPrefix },
					this.androidRuntimeTag, 0);
			// The crash name comes from findBetween over the details with the "Caused by:" marker
			// and the AndroidRuntime tag; when that is empty, it comes from the source text with
			// "main" and "at".
			if (!causedByTR.isEmpty()) {
				crash.setCrashName(causedByTR.toString());
			} else {
				TextRange nameTR = new TextRange(crash.getSourceBuffer()
						.toString());
				nameTR = nameTR.findBetween(new String[] { "main" }, "at", 0);
				crash.setCrashName(nameTR.toString());
			}
			String fullTitle = crash.getSourceBuffer().toString();

			// RuntimeException is tested first, so a source mentioning both names is labeled
			// RuntimeException and never gets the allocation-size name.
			if (fullTitle.contains(this.runtimeExceptionName)) {
				crash.setCrashTrace("java.lang.RuntimeException");
			} else if (fullTitle.contains(this.outOfMemoryName)) {
				crash.setCrashTrace("OutOfMemoryError");
				if(this.memoryAllocations.containsKey(crash.getCrashLog())) {
					crash.setCrashName("Out of memory on a " + this.memoryAllocations.get(crash.getCrashLog()) + "-byte allocation");
				}	
			}

			suspectedEvents.put(pid, crash);
			Bonsai.i(logTag, "added Crash - type:" + crash.getCrashTrace() + " reason:" + crash.getCrashName());

		}
	}
	
	/**
	 * Returns the first installed non-system package name, in list order, that occurs in the text,
	 * or null; the list is fetched anew on each call.
	 */
	private String findKnownPackage(String fullTitle) {

		// 2 = non-system applications
		Vector<DataRecord> apps = ProcessesHelper.getInstalledApps(2, false, true, false);

		for (DataRecord app : apps) {
			if (fullTitle.contains(app.summary)) {
				return app.summary;
			}
		}
		return null;
	}

}
