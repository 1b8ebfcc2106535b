/*
 * Adapts a NetworkModule to a Factory by calling provideConnectionProvider on each get. No caching
 * happens here, and a null result fails with NullPointerException rather than being returned.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideConnectionProviderFactory implements Factory<ConnectionProvider> {

    private final NetworkComponent.NetworkModule module;

    public ProvideConnectionProviderFactory(NetworkComponent.NetworkModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ConnectionProvider get() {
        return provideConnectionProvider();
    }

    public ConnectionProvider provideConnectionProvider() {
        return Preconditions.checkNotNull(module.provideConnectionProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ConnectionProvider> create(NetworkComponent.NetworkModule module) {
        return new ProvideConnectionProviderFactory(module);
    }
}
