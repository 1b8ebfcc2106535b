package unnamed

import com.welvalor.transfer.application.presentation.transfermaimvp.TransferMainActivity
import dagger.Component

/**
 * Dagger 2 `Component` used as a bridge between [TransferMainActivity] and [TransferMainModule]
 *
 */
@Component(dependencies = [(AppComponent::class)], modules = [(TransferMainModule::class)])
interface TransferMainComponent {
    /**
     * Built with AppComponent as a dependency, so bindings from AppComponent are available to this
     * screen's injection.
     */
    fun inject(prepareActivity: TransferMainActivity)
}
