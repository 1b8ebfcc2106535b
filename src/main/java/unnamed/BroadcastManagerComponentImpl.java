/*
 * Builds a component that returns the BroadcastRegistry produced by a BroadcastManagerModule
 * through a factory. The Builder has no setter, so build always creates a default module before
 * constructing the component.
 */
package unnamed;

import javax.inject.Provider;

public final class BroadcastManagerComponentImpl implements BroadcastManagerComponent {

    private Provider<BroadcastRegistry> broadcastRegistryProvider;

    private BroadcastManagerComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // This provider is not wrapped in DoubleCheck, so each getBroadcastRegistry call asks the
        // module again and may return a different registry.
        this.broadcastRegistryProvider = ProvideBroadcastRegistryFactory.create(builder.module);
    }

    @Override
    public BroadcastRegistry getBroadcastRegistry() {
        return broadcastRegistryProvider.get();
    }

    public static final class Builder {

        private BroadcastManagerComponent.BroadcastManagerModule module;

        private Builder() {
        }

        public BroadcastManagerComponent build() {
            if (module == null) {
                this.module = new BroadcastManagerComponent.BroadcastManagerModule();
            }
            return new BroadcastManagerComponentImpl(this);
        }
    }

}
