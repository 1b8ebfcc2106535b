/*
 * Sets the mConnectionProvider field of a NetworkElement from a supplied provider. Each
 * injectMembers call asks the provider again, so whether instances share one ConnectionProvider
 * depends on the provider passed to create. A null instance raises NullPointerException before the
 * provider is read.
 */
package unnamed;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkElementMembersInjector implements MembersInjector<NetworkElement> {

    private final Provider<ConnectionProvider> connectionProvider;

    public NetworkElementMembersInjector(Provider<ConnectionProvider> connectionProvider) {
        assert connectionProvider != null;
        this.connectionProvider = connectionProvider;
    }

    @Override
    public void injectMembers(NetworkElement instance) {
        injectNetworkElement(instance);
    }

    public static MembersInjector<NetworkElement> create(Provider<ConnectionProvider> connectionProvider) {
        return new NetworkElementMembersInjector(connectionProvider);
    }

    public void injectNetworkElement(NetworkElement instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mConnectionProvider = this.connectionProvider.get();
    }
}
