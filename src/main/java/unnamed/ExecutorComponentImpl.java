package unnamed;

import dagger.internal.Preconditions;

import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorComponentImpl implements ExecutorComponent {
    private final ExecutorComponent.ExecutorModule module;

    private ExecutorComponentImpl(Builder builder) {
        this.module = builder.module;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public ThreadPoolExecutor executor() {
        return module.provideExecutor();
    }

    public static final class Builder {
        private ExecutorComponent.ExecutorModule module;

        private Builder() {
        }

        public ExecutorComponent build() {
            if (module == null) {
                throw new IllegalStateException(ExecutorComponent.ExecutorModule.class.getCanonicalName() + " must be set");
            }
            return new ExecutorComponentImpl(this);
        }

        public Builder setModule(ExecutorComponent.ExecutorModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
