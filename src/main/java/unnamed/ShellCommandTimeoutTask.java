package unnamed;

import com.dordefen.cellepack.helpers.ShellCommand;

import java.util.TimerTask;

public class ShellCommandTimeoutTask extends TimerTask {
    final ShellCommand command;

    public ShellCommandTimeoutTask(ShellCommand shellCommand) {
        super();
        command = shellCommand;
    }

    @Override
    public void run() {
        // Terminates the command only when the accessor returns false and onTimeOut agrees to stop
        // it.
        if (!ShellCommand.access$000(command) && command.onTimeOut()) {
            command.terminate();
        }
    }
}
