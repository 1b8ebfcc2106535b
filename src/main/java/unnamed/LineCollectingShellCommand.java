/*
 * A shell command that appends every output line it parses to the list supplied by the caller,
 * which is kept as passed, and returns false for each line.
 */
package unnamed;

import com.dordefen.cellepack.helpers.ShellCommand;

import java.util.ArrayList;

public final class LineCollectingShellCommand extends ShellCommand {
    final ArrayList lines;

    public LineCollectingShellCommand(String command, String[] args, ArrayList arrayList) {
        super(command, args);
        lines = arrayList;
    }

    @Override
    protected boolean parseNewLine(String str) {
        lines.add(str);
        return false;
    }
}
