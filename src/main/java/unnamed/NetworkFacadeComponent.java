/*
 * Dagger component contract whose one module supplies the NetworkProvider it was built with under
 * the name network_manager, matching the named field in NetworkFacade.
 */
package unnamed;

import dagger.Component;
import dagger.Provides;

import javax.inject.Named;

@Component(
    modules = {NetworkFacadeComponent.NetworkModule.class}
)
public interface NetworkFacadeComponent {

    
    NetworkFacade injectInto(NetworkFacade networkFacade);

    @dagger.Module
    class NetworkModule {
        private final NetworkProvider manager;

        public NetworkModule(NetworkProvider manager) {
            this.manager = manager;
        }

        @Provides
        @Named("network_manager")
        NetworkProvider provideNetworkManager() {
            // Returns the same instance on every call.
            return manager;
        }
    }
}
