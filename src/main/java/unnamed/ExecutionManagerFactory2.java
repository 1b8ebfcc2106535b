package unnamed;

import com.dordefen.tensosdk.layers.business.threadPool.IExecutionManager;

import org.jetbrains.annotations.Nullable;

public final class ExecutionManagerFactory2 implements Factory<IExecutionManager> {

    private final ExecutionManagerComponent.ExecutionManagerModule module;

    public ExecutionManagerFactory2(ExecutionManagerComponent.ExecutionManagerModule module) {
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
        // Calls the module again on every invocation.
        return module.provideExecutionManager();
    }

    public static Factory<IExecutionManager> create(ExecutionManagerComponent.ExecutionManagerModule module) {
        return new ExecutionManagerFactory2(module);
    }
}
