package unnamed;

import dagger.internal.Preconditions;

public final class SendMapComponentImpl implements SendMapComponent {
    private final SendMapComponent.SendMapModule module;

    private SendMapComponentImpl(Builder builder) {
        this.module = builder.module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private SendMapComponent.SendMapModule module;

        private Builder() {
        }

        public SendMapComponent build() {
            if (module == null) {
                throw new IllegalStateException(SendMapComponent.SendMapModule.class.getCanonicalName() + " must be set");
            }
            return new SendMapComponentImpl(this);
        }

        public Builder setModule(SendMapComponent.SendMapModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
