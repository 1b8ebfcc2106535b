package unnamed;

import dagger.internal.Preconditions;

public final class PrefsComponentImpl implements PrefsComponent {
    private final PrefsComponent.PrefsModule module;

    private PrefsComponentImpl(Builder builder) {
        this.module = builder.module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private PrefsComponent.PrefsModule module;

        private Builder() {
        }

        public PrefsComponent build() {
            if (module == null) {
                throw new IllegalStateException(PrefsComponent.PrefsModule.class.getCanonicalName() + " must be set");
            }
            return new PrefsComponentImpl(this);
        }

        public Builder setModule(PrefsComponent.PrefsModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
