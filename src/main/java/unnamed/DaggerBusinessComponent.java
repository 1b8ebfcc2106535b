package unnamed;

import dagger.internal.Preconditions;

/**
 * The business component; its module only holds the network and transfer components.
 */
public final class DaggerBusinessComponent implements BusinessComponent {

    private DaggerBusinessComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private BusinessComponent.BusinessModule module;

        private Builder() {
        }

        public Builder businessModule(BusinessComponent.BusinessModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public BusinessComponent build() {
            if (module == null) {
                throw new IllegalStateException(BusinessComponent.BusinessModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerBusinessComponent();
        }
    }
}
