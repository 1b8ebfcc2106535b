package unnamed;

import dagger.internal.Preconditions;

public final class TimeComponentImpl implements TimeComponent {
    private final TimeComponent.TimeModule module;

    private TimeComponentImpl(Builder builder) {
        this.module = builder.module;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public TimeComponent.TimeModule time() {
        return module.provideTime();
    }

    public static final class Builder {
        private TimeComponent.TimeModule module;

        private Builder() {
        }

        public TimeComponent build() {
            if (module == null) {
                throw new IllegalStateException(TimeComponent.TimeModule.class.getCanonicalName() + " must be set");
            }
            return new TimeComponentImpl(this);
        }

        public Builder setModule(TimeComponent.TimeModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
