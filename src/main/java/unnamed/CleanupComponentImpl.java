package unnamed;

import dagger.internal.Preconditions;

public final class CleanupComponentImpl implements CleanupComponent {
    private final CleanupComponent.CleanupModule module;

    private CleanupComponentImpl(Builder builder) {
        this.module = builder.module;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public CleanupComponent.CleanupModule cleanup() {
        return module.provideCleanup();
    }

    public static final class Builder {
        private CleanupComponent.CleanupModule module;

        private Builder() {
        }

        public CleanupComponent build() {
            if (module == null) {
                throw new IllegalStateException(CleanupComponent.CleanupModule.class.getCanonicalName() + " must be set");
            }
            return new CleanupComponentImpl(this);
        }

        public Builder setModule(CleanupComponent.CleanupModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
