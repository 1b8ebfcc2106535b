/*
 * Dagger component that injects PairSourceActivity using AppComponent's dependencies and
 * PairSourceModule's providers.
 */
package unnamed

import com.welvalor.transfer.application.presentation.pairsourcemvp.PairSourceActivity
import dagger.Component

@Component(dependencies = [AppComponent::class], modules = [PairSourceModule::class])
interface PairSourceComponent {
    fun inject(view: PairSourceActivity)
}
