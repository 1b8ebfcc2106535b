package unnamed;

import dagger.internal.Preconditions;

public final class RetryComponentImpl implements RetryComponent {
    private final RetryComponent.RetryModule module;

    private RetryComponentImpl(Builder builder) {
        this.module = builder.module;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public RetryComponent.RetryModule retry() {
        return module.provideRetry();
    }

    public static final class Builder {
        private RetryComponent.RetryModule module;

        private Builder() {
        }

        public RetryComponent build() {
            if (module == null) {
                throw new IllegalStateException(RetryComponent.RetryModule.class.getCanonicalName() + " must be set");
            }
            return new RetryComponentImpl(this);
        }

        public Builder setModule(RetryComponent.RetryModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
