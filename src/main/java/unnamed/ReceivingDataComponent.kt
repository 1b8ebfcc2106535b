/*
 * Dagger component that injects ReceivingDataActivity, taking bindings from ReceivingDataModule
 * and AppComponent.
 */
package unnamed

import com.welvalor.transfer.application.presentation.receivingmvp.ReceivingDataActivity

import dagger.Component

@Component(dependencies = [AppComponent::class], modules = [ReceivingDataModule::class])
interface ReceivingDataComponent {
    fun inject(activity: ReceivingDataActivity)
}
