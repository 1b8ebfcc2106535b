package unnamed;

import com.dordefen.yosoku.runner.YosokuRunner;
import com.dordefen.yosoku.runner.ext.IYosokuRunnerCallback;

import java.util.TimerTask;

/**
 * Runs every period of a scheduled run and reports the time left, in ms.
 */
public class SampleTask extends TimerTask {

    private final YosokuRunner runner;
    private final IYosokuRunnerCallback callback;

    public SampleTask(YosokuRunner runner, IYosokuRunnerCallback callback) {
        this.runner = runner;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onRunnerTick(YosokuRunner.getStartDelay(runner)
                - YosokuRunner.postIncrementCount(runner) * YosokuRunner.getPeriod(runner));
    }
}
