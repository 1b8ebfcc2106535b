/*
 * Serves a SocketWorker and a MediaClient from one MediaModule, which must be set through the
 * Builder before build. The factories are stored without a caching wrapper, so each accessor call
 * runs the module's provide method again. Both accessors pass a null from the module through
 * unchanged.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.dordefen.tensosdk.layers.business.threadPool.IExecutionManager;

import javax.inject.Provider;

import unnamed.MediaComponent.MediaModule;

public final class TaskComponentImpl implements MediaComponent {
    private Provider<SocketWorker> taskProvider;
    private Provider<MediaClient> executorProvider;
    private Provider<IExecutionManager> executionManagerProvider;

    private TaskComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.taskProvider = TaskFactory.create(builder.module);
        this.executorProvider = TaskExecutorFactory.create(builder.module);
        this.executionManagerProvider = ExecutionManagerFactory.create(builder.module);
    }

    @Override
    public SocketWorker getMediaServer() {
        // May return null, since TaskFactory does no null check.
        return taskProvider.get();
    }

    @Override
    public MediaClient getMediaClient() {
        return executorProvider.get();
    }

    public static final class Builder {
        private MediaModule module;

        private Builder() {}

        public MediaComponent build() {
            // Requires setModule to have been called first, and the exception names the module
            // class.
            if (module == null) {
                throw new IllegalStateException(MediaModule.class.getCanonicalName() + " must be set");
            }
            return new TaskComponentImpl(this);
        }

        public Builder setModule(MediaModule module) {
            // A null module is rejected here with a NullPointerException.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
