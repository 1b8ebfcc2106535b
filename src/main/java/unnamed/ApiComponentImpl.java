/*
 * Assembles the transport objects from one TransportModule. The Builder collects the module, build
 * checks that it was set, and initialize wraps four factories in DoubleCheck providers. The first
 * call to an accessor runs the module's provide method, and later calls on the same component
 * return that cached object. Two components built from the same module each cache their own
 * instances.
 */
package unnamed;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;import io.reactivex.subjects.PublishSubject;

import com.squareup.moshi.Moshi;

import javax.inject.Provider;

import unnamed.TransportComponent.TransportModule;

public final class ApiComponentImpl implements TransportComponent {
    private Provider<AbstractTransport<SocketMessage>> apiServiceProvider;
    private Provider<Moshi> moshiProvider;
    private Provider<PublishSubject<SocketMessage>> httpClientProvider;
    private Provider<MessageFactory> repositoryProvider;

    private ApiComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // DoubleCheck memoizes the first get() under a lock, so concurrent first calls still reach
        // the module's provide method only once.
        this.apiServiceProvider = DoubleCheck.provider(ApiServiceFactory.create(builder.module));
        this.moshiProvider = DoubleCheck.provider(MoshiFactory.create(builder.module));
        this.httpClientProvider = DoubleCheck.provider(HttpClientFactory.create(builder.module));
        this.repositoryProvider = DoubleCheck.provider(RepositoryFactory2.create(builder.module));
    }

    @Override
    public AbstractTransport<SocketMessage> getTransport() {
        // Unlike the other accessors, this one can return null, because ApiServiceFactory passes
        // the module's result through without a null check.
        return apiServiceProvider.get();
    }

    @Override
    public Moshi getMoshi() {
        return moshiProvider.get();
    }

    @Override
    public PublishSubject<SocketMessage> getMessageSubject() {
        return httpClientProvider.get();
    }

    @Override
    public MessageFactory getStateTracker() {
        return repositoryProvider.get();
    }

    public static final class Builder {
        private TransportModule module;

        private Builder() {}

        public TransportComponent build() {
            if (module == null) {
                throw new IllegalStateException(TransportModule.class.getCanonicalName() + " must be set");
            }
            return new ApiComponentImpl(this);
        }

        public Builder setModule(TransportModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
