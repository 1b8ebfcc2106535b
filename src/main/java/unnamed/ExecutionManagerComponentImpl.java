/*
 * Builds a component that hands out an IExecutionManager from an ExecutionManagerModule, which the
 * Builder must receive before build. initialize wires the module through ExecutionManagerFactory2,
 * and getExecutionManager reads through the stored provider.
 */
package unnamed;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import com.dordefen.tensosdk.layers.business.threadPool.IExecutionManager;

import javax.inject.Provider;

public final class ExecutionManagerComponentImpl implements ExecutionManagerComponent {

    private Provider<IExecutionManager> executionManagerProvider;

    private ExecutionManagerComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // The module's provider is wrapped in DoubleCheck before being stored.
        this.executionManagerProvider = DoubleCheck.provider(ExecutionManagerFactory2.create(builder.module));
    }

    @Override
    public IExecutionManager getExecutionManager() {
        // Because the provider is a DoubleCheck, the module is asked only on the first call, and
        // later calls return the same manager.
        return executionManagerProvider.get();
    }

    public static final class Builder {
        private ExecutionManagerModule module;

        private Builder() {
        }

        /**
         * Throws IllegalStateException when no module was set. Null cannot reach this point
         * through setModule because of its null check.
         */
        public ExecutionManagerComponent build() {
            if (module == null) {
                throw new IllegalStateException(ExecutionManagerModule.class.getCanonicalName() + " must be set");
            }
            return new ExecutionManagerComponentImpl(this);
        }

        public Builder setModule(ExecutionManagerModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }

}
