/*
 * Serves two transfer servers and a session factory from a single CacheModule, which must be set
 * through the Builder before build. The providers are the bare factories with no caching wrapper.
 * Every accessor call therefore runs the module's provide method again and returns whatever it
 * gives, and a null result fails in that factory's null check.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import unnamed.CacheComponent.CacheModule;

public final class CacheComponentImpl implements CacheComponent {
    private Provider<ITransferServer> primaryCacheProvider;
    private Provider<ITransferServer> secondaryCacheProvider;
    private Provider<SessionFactory> statsProvider;

    private CacheComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(
            final Builder builder) {
        // SecondaryCacheFactory wraps the module's provideProtocolServer and PrimaryCacheFactory
        // its provideMediaServer, so each accessor returns the server it names.
        this.primaryCacheProvider =
                SecondaryCacheFactory.create(builder.module);
        this.secondaryCacheProvider =
                PrimaryCacheFactory.create(builder.module);
        // Also uncached, so sessionHandler makes a new call to provideSessionHandler each time.
        this.statsProvider =
                StatsFactory.create(builder.module);
    }

    @Override
    public ITransferServer protocolServer() {
        return primaryCacheProvider.get();
    }

    @Override
    public ITransferServer mediaServer() {
        return secondaryCacheProvider.get();
    }

    @Override
    public SessionFactory sessionHandler() {
        return statsProvider.get();
    }

    public static final class Builder {
        private CacheModule module;

        private Builder() {}

        public CacheComponent build() {
            // build refuses to run without a module, so initialize can pass builder.module to each
            // factory unchecked.
            if (module == null) {
                throw new IllegalStateException(CacheModule.class.getCanonicalName() + " must be set");
            }
            return new CacheComponentImpl(this);
        }

        public Builder setModule(CacheModule module) {
            // A null module is rejected here with a NullPointerException, before build is reached.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
