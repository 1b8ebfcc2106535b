package unnamed;

import dagger.internal.Preconditions;

public final class DescriptorComponentImpl implements DescriptorComponent {
    private final DescriptorComponent.DescriptorModule module;

    private DescriptorComponentImpl(Builder builder) {
        this.module = builder.module;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public DescriptorComponent.DescriptorModule descriptor() {
        return module.provideDescriptor();
    }

    public static final class Builder {
        private DescriptorComponent.DescriptorModule module;

        private Builder() {
        }

        public DescriptorComponent build() {
            if (module == null) {
                throw new IllegalStateException(DescriptorComponent.DescriptorModule.class.getCanonicalName() + " must be set");
            }
            return new DescriptorComponentImpl(this);
        }

        public Builder setModule(DescriptorComponent.DescriptorModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
