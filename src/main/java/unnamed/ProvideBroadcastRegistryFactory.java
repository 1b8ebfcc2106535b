/*
 * Adapts a BroadcastManagerModule to a Factory, calling provideBroadcastRegistry on every get with
 * no caching. A null from the module is turned into a NullPointerException with a fixed message,
 * so callers never receive null.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class ProvideBroadcastRegistryFactory implements Factory<BroadcastRegistry> {

    private final BroadcastManagerComponent.BroadcastManagerModule module;

    public ProvideBroadcastRegistryFactory(BroadcastManagerComponent.BroadcastManagerModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public BroadcastRegistry get() {
        return provideBroadcastRegistry();
    }

    public BroadcastRegistry provideBroadcastRegistry() {
        return Preconditions.checkNotNull(module.provideBroadcastRegistry(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BroadcastRegistry> create(BroadcastManagerComponent.BroadcastManagerModule module) {
        return new ProvideBroadcastRegistryFactory(module);
    }

}
