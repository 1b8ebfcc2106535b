/*
 * Dagger component whose module just holds the given network and transfer components; it provides
 * and exposes nothing.
 */
package unnamed

import dagger.Component
import dagger.Module
import javax.inject.Singleton

@Singleton
@Component(modules = [BusinessComponent.BusinessModule::class])
interface BusinessComponent
{


    @Module
    class BusinessModule(networkComponent: NetworkComponent, transferComponent: TransferComponent)
    {
        private val networkComponent = networkComponent
        private val transferComponent = transferComponent
    }

}
