/*
 * Adapts an ExecutionManagerModule to a Factory by calling its provideExecutionManager on every
 * get. Unlike the other factories here, the result is marked @Nullable and passed through without
 * a null check, so a null from the module reaches the caller.
 */
package unnamed;

import dagger.internal.Factory;
import com.dordefen.tensosdk.layers.business.threadPool.IExecutionManager;

import org.jetbrains.annotations.Nullable;

public final class ExecutionManagerFactory2 implements Factory<IExecutionManager> {

    private final ExecutionManagerModule module;

    public ExecutionManagerFactory2(ExecutionManagerModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    @Nullable
    public IExecutionManager get() {
        return provideExecutionManager();
    }

    @Nullable
    public IExecutionManager provideExecutionManager() {
        return module.provideExecutionManager();
    }

    public static Factory<IExecutionManager> create(ExecutionManagerModule module) {
        return new ExecutionManagerFactory2(module);
    }
}
