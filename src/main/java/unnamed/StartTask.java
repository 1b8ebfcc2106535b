package unnamed;

import com.dordefen.yosoku.runner.YosokuRunner;
import com.dordefen.yosoku.runner.ext.IYosokuRunnerCallback;

import java.util.TimerTask;

/**
 * Fires once the scheduled run time has passed: stops the runner and hands on its results.
 */
public class StartTask extends TimerTask {

    private final YosokuRunner runner;
    private final IYosokuRunnerCallback callback;

    public StartTask(YosokuRunner runner, IYosokuRunnerCallback callback) {
        this.runner = runner;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onRunnerEnd(runner.stop());
    }
}
