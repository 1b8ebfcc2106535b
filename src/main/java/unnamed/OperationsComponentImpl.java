package unnamed;

import dagger.internal.Preconditions;

public final class OperationsComponentImpl implements OperationsComponent {
    private final OperationsComponent.OperationsModule module;

    private OperationsComponentImpl(Builder builder) {
        this.module = builder.module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private OperationsComponent.OperationsModule module;

        private Builder() {
        }

        public OperationsComponent build() {
            if (module == null) {
                throw new IllegalStateException(OperationsComponent.OperationsModule.class.getCanonicalName() + " must be set");
            }
            return new OperationsComponentImpl(this);
        }

        public Builder setModule(OperationsComponent.OperationsModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
