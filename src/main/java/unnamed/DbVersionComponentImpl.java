package unnamed;

import dagger.internal.Preconditions;

public final class DbVersionComponentImpl implements DbVersionComponent {
    private final DbVersionComponent.DbVersionModule module;

    private DbVersionComponentImpl(Builder builder) {
        this.module = builder.module;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public DbAuditor auditor() {
        return module.provideAuditor();
    }

    public static final class Builder {
        private DbVersionComponent.DbVersionModule module;

        private Builder() {
        }

        public DbVersionComponent build() {
            if (module == null) {
                throw new IllegalStateException(DbVersionComponent.DbVersionModule.class.getCanonicalName() + " must be set");
            }
            return new DbVersionComponentImpl(this);
        }

        public Builder setModule(DbVersionComponent.DbVersionModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
