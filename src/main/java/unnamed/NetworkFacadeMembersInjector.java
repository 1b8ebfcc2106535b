/*
 * Injects NetworkFacade's networkManager from a Provider; the field is package-private, so this
 * class in the same package assigns it directly.
 */
package unnamed;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkFacadeMembersInjector implements MembersInjector<NetworkFacade> {
    private final Provider<NetworkProvider> provider;

    public NetworkFacadeMembersInjector(Provider<NetworkProvider> provider) {
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public void injectMembers(NetworkFacade instance) {
        injectNetworkFacade(instance);
    }

    public static MembersInjector<NetworkFacade> create(Provider<NetworkProvider> provider) {
        return new NetworkFacadeMembersInjector(provider);
    }

    public void injectNetworkFacade(NetworkFacade instance) {
        // A null target is refused with a NullPointerException.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The provider is asked on each injection; the DoubleCheck wrapper in
            // NetworkComponentImpl makes it return one shared object.
            instance.networkManager = this.provider.get();

        }
    }
}
