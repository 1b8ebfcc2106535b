/*
 * Exposes one KeepAlive obtained from a KeepAliveModule. The Builder takes the module, build
 * checks it, and initialize wraps ConfigFactory in a DoubleCheck provider.
 */
package unnamed;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import unnamed.KeepAliveComponent.KeepAliveModule;

public final class ConfigComponentImpl implements KeepAliveComponent {
    private Provider<KeepAlive> configProvider;

    private ConfigComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // The DoubleCheck wrapper makes getKeepAlive return the same KeepAlive on every call to
        // this component, calling provideKeepAlive only once.
        this.configProvider = DoubleCheck.provider(ConfigFactory.create(builder.module));
    }

    @Override
    public KeepAlive getKeepAlive() {
        return configProvider.get();
    }

    public static final class Builder {
        private KeepAliveModule module;

        private Builder() {}

        public KeepAliveComponent build() {
            // Fails fast when setModule was never called, naming the module class in the message.
            if (module == null) {
                throw new IllegalStateException(KeepAliveModule.class.getCanonicalName() + " must be set");
            }
            return new ConfigComponentImpl(this);
        }

        public Builder setModule(KeepAliveModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
