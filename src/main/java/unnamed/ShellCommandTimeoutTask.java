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
        // Terminates the command only when it has not finished and onTimeOut agrees to stop
        // it.
        if (!command.isFinished() && command.onTimeOut()) {
            command.terminate();
        }
    }
}
