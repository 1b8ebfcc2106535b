package unnamed;

import dagger.internal.Preconditions;

public final class ActivityElementComponentImpl implements ActivityElementComponent {
    private final ActivityElementComponent.ActivityElementModule module;

    private ActivityElementComponentImpl(Builder builder) {
        this.module = builder.module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ActivityElementComponent.ActivityElementModule module;

        private Builder() {
        }

        public ActivityElementComponent build() {
            if (module == null) {
                throw new IllegalStateException(ActivityElementComponent.ActivityElementModule.class.getCanonicalName() + " must be set");
            }
            return new ActivityElementComponentImpl(this);
        }

        public Builder setModule(ActivityElementComponent.ActivityElementModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
