/*
 * A ShellCommand2 that runs /system/bin/cat on the given path.
 */
package unnamed;

public abstract class FileCatCommand extends ShellCommand2 {

	protected FileCatCommand(String file) {
		super("/system/bin/cat " + file);
	}

}
