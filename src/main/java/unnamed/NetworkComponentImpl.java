/*
 * Dagger-style component for the network layer: the builder requires a NetworkModule, construction
 * wraps the module's provider method in a factory, memoises it with DoubleCheck and builds a
 * members injector from it. injectInto sets NetworkFacade.networkManager through that injector and
 * returns the same instance.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkComponentImpl implements NetworkFacadeComponent {
    private Provider<NetworkProvider> networkManagerProvider;
    private MembersInjector<NetworkFacade> networkFacadeMembersInjector;

    private NetworkComponentImpl(Builder builder) {
        assert builder != null;
        this.initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The provider is wrapped by DoubleCheck.provider before it is handed to the members injector.
     */
    private void initialize(final Builder builder) {
        // DoubleCheck caches the first result, so the module is asked once and every injection
        // receives the same NetworkProvider.
        this.networkManagerProvider = dagger.internal.DoubleCheck.provider(NetworkModuleProvidesFactory.create(builder.networkModule));
        this.networkFacadeMembersInjector = NetworkFacadeMembersInjector.create(this.networkManagerProvider);
    }

    @Override
    public NetworkFacade injectInto(NetworkFacade instance) {
        this.networkFacadeMembersInjector.injectMembers(instance);
        return instance;
    }

    public static final class Builder {
        private NetworkFacadeComponent.NetworkModule networkModule;

        private Builder() {
        }

        public NetworkFacadeComponent build() {
            if (this.networkModule == null) {
                // Calling build() without setModule fails with an IllegalStateException naming the
                // module class.
                throw new IllegalStateException(NetworkFacadeComponent.NetworkModule.class.getCanonicalName() + " must be set");
            } else {
                return new NetworkComponentImpl(this);
            }
        }

        public Builder setModule(NetworkFacadeComponent.NetworkModule module) {
            // checkNotNull throws a NullPointerException for a null module, so build() never sees
            // a null one.
            this.networkModule = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
