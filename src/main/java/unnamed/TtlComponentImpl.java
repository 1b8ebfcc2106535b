package unnamed;

import dagger.internal.Preconditions;

public final class TtlComponentImpl implements TtlComponent {
    private final TtlComponent.TtlModule module;

    private TtlComponentImpl(Builder builder) {
        this.module = builder.module;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public TtlComponent.TtlModule ttl() {
        return module.provideTtl();
    }

    public static final class Builder {
        private TtlComponent.TtlModule module;

        private Builder() {
        }

        public TtlComponent build() {
            if (module == null) {
                throw new IllegalStateException(TtlComponent.TtlModule.class.getCanonicalName() + " must be set");
            }
            return new TtlComponentImpl(this);
        }

        public Builder setModule(TtlComponent.TtlModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
