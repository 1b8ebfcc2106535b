package unnamed;

import dagger.internal.Preconditions;

public final class ActivitySetComponentImpl implements ActivitySetComponent {
    private final ActivitySetComponent.ActivitySetModule module;

    private ActivitySetComponentImpl(Builder builder) {
        this.module = builder.module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ActivitySetComponent.ActivitySetModule module;

        private Builder() {
        }

        public ActivitySetComponent build() {
            if (module == null) {
                throw new IllegalStateException(ActivitySetComponent.ActivitySetModule.class.getCanonicalName() + " must be set");
            }
            return new ActivitySetComponentImpl(this);
        }

        public Builder setModule(ActivitySetComponent.ActivitySetModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
