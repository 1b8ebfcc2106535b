package unnamed;

import dagger.internal.Preconditions;

public final class DataComponentImpl implements DataComponent {
    private final DataComponent.DataModule module;

    private DataComponentImpl(Builder builder) {
        this.module = builder.module;
    }

    @Override
    public PrefsComponent prefs() {
        return module.prefs;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private DataComponent.DataModule module;

        private Builder() {
        }

        public DataComponent build() {
            if (module == null) {
                throw new IllegalStateException(DataComponent.DataModule.class.getCanonicalName() + " must be set");
            }
            return new DataComponentImpl(this);
        }

        public Builder setModule(DataComponent.DataModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
