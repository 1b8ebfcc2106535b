package unnamed;

import dagger.internal.Preconditions;

public final class DatabaseComponentImpl implements DatabaseComponent {
    private final DatabaseComponent.DatabaseModule module;

    private DatabaseComponentImpl(Builder builder) {
        this.module = builder.module;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public DatabaseComponent.DatabaseModule database() {
        return module.provideDatabase();
    }

    public static final class Builder {
        private DatabaseComponent.DatabaseModule module;

        private Builder() {
        }

        public DatabaseComponent build() {
            if (module == null) {
                throw new IllegalStateException(DatabaseComponent.DatabaseModule.class.getCanonicalName() + " must be set");
            }
            return new DatabaseComponentImpl(this);
        }

        public Builder setModule(DatabaseComponent.DatabaseModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
