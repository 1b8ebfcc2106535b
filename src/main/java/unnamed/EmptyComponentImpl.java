/*
 * Builds a component with no state or providers. The deprecated setModule only checks its argument
 * for null and then discards it, so build returns the same empty component whether or not a module
 * was given.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class EmptyComponentImpl implements BusinessComponent {

    private EmptyComponentImpl(Builder builder) {
        assert builder != null;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private Builder() {
        }

        @Deprecated
        public Builder setModule(BusinessComponent.BusinessModule module) {
            Preconditions.checkNotNull(module);
            return this;
        }

        public BusinessComponent build() {
            return new EmptyComponentImpl(this);
        }

    }

}
