package unnamed;

import com.fendevex.shindan.proCare.layers.business.BusinessComponent;

import dagger.internal.Preconditions;

public final class BusinessComponentImpl implements BusinessComponent {
    private final BusinessComponent.BusinessModule module;

    private BusinessComponentImpl(Builder builder) {
        this.module = builder.module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private BusinessComponent.BusinessModule module;

        private Builder() {
        }

        public BusinessComponent build() {
            if (module == null) {
                throw new IllegalStateException(BusinessComponent.BusinessModule.class.getCanonicalName() + " must be set");
            }
            return new BusinessComponentImpl(this);
        }

        public Builder setModule(BusinessComponent.BusinessModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
