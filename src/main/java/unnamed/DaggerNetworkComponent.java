/*
 * Injects a ConnectionProvider into NetworkElement instances, taken from a NetworkModule that the
 * Builder must receive before build. Construction creates a cached provider from the module and
 * hands it to a members injector. inject then passes each instance to that injector, which assigns
 * the field.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerNetworkComponent implements NetworkComponent {

    private Provider<ConnectionProvider> connectionProvider;
    /**
     * This must be created after connectionProvider, since create reads that field; reversing the
     * two assignments in initialize would pass null.
     */
    private MembersInjector<NetworkElement> membersInjector;

    private DaggerNetworkComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // The injector receives this same DoubleCheck wrapper, so every injection goes through
        // it rather than through the bare factory.
        this.connectionProvider = DoubleCheck.provider(ProvideConnectionProviderFactory.create(builder.module));
        this.membersInjector = NetworkElementMembersInjector.create(connectionProvider);
    }

    @Override
    public void inject(NetworkElement instance) {
        membersInjector.injectMembers(instance);
    }

    public static final class Builder {

        private NetworkComponent.NetworkModule module;

        private Builder() {
        }

        /**
         * Throws IllegalStateException unless setModule was called, and setModule itself rejects
         * null.
         */
        public NetworkComponent build() {
            if (module == null) {
                throw new IllegalStateException(NetworkComponent.NetworkModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerNetworkComponent(this);
        }

        public Builder setModule(NetworkComponent.NetworkModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
