/*
 * Factory that asks the module for the NetworkProvider on each get() and refuses null with a
 * NullPointerException; it caches nothing itself.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModuleProvidesFactory implements Factory<NetworkProvider> {

    private final NetworkFacadeComponent.NetworkModule module;

    public NetworkModuleProvidesFactory(NetworkFacadeComponent.NetworkModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public NetworkProvider get() {
        return provideNetworkManager();
    }

    public NetworkProvider provideNetworkManager() {
        return Preconditions.checkNotNull(
                this.module.provideNetworkManager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NetworkProvider> create(
            NetworkFacadeComponent.NetworkModule module) {
        return new NetworkModuleProvidesFactory(module);
    }

}
