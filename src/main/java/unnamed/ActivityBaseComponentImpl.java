package unnamed;

import dagger.internal.Preconditions;

public final class ActivityBaseComponentImpl implements ActivityBaseComponent {
    private final ActivityBaseComponent.ActivityBaseModule module;

    private ActivityBaseComponentImpl(Builder builder) {
        this.module = builder.module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ActivityBaseComponent.ActivityBaseModule module;

        private Builder() {
        }

        public ActivityBaseComponent build() {
            if (module == null) {
                throw new IllegalStateException(ActivityBaseComponent.ActivityBaseModule.class.getCanonicalName() + " must be set");
            }
            return new ActivityBaseComponentImpl(this);
        }

        public Builder setModule(ActivityBaseComponent.ActivityBaseModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
