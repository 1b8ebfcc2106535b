/*
 * Dagger component that injects TransferringActivity using AppComponent's bindings plus
 * TransferringModule.
 */
package unnamed

import com.welvalor.transfer.application.presentation.trasferringmvp.TransferringActivity
import dagger.Component

@Component(
    dependencies = arrayOf(AppComponent::class),
    modules = arrayOf(TransferringModule::class)
)
interface TransferringComponent {
    fun inject(activity: TransferringActivity)
}
