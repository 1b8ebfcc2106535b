/*
 * Dagger component that injects TransferSummaryActivity using AppComponent's bindings plus
 * TransferSummaryModule.
 */
package unnamed

import com.welvalor.transfer.application.presentation.transfersummarymvp.TransferSummaryActivity
import dagger.Component

@Component(
    dependencies = arrayOf(AppComponent::class),
    modules = arrayOf(TransferSummaryModule::class)
)
interface TransferSummaryComponent {
    fun inject(activity: TransferSummaryActivity)
}
