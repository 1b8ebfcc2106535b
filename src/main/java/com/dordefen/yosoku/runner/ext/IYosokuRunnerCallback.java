/*
 * Callback contract for a runner's ticks, its final result, or an error.
 */
package com.dordefen.yosoku.runner.ext;

public interface IYosokuRunnerCallback {

    void onRunnerEnd(YosokuRunnerResult result);

    void onRunnerError(Exception ex);

    void onRunnerTick(long endTime);
}
