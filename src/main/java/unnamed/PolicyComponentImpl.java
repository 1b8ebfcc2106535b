package unnamed;

import dagger.internal.Preconditions;

public final class PolicyComponentImpl implements PolicyComponent {
    private final PolicyComponent.PolicyModule module;

    private PolicyComponentImpl(Builder builder) {
        this.module = builder.module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private PolicyComponent.PolicyModule module;

        private Builder() {
        }

        public PolicyComponent build() {
            if (module == null) {
                throw new IllegalStateException(PolicyComponent.PolicyModule.class.getCanonicalName() + " must be set");
            }
            return new PolicyComponentImpl(this);
        }

        public Builder setModule(PolicyComponent.PolicyModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
