/*
 * Dagger component that injects PairTargetActivity using AppComponent's dependencies and
 * PairTargetModule's providers.
 */
package unnamed

import com.welvalor.transfer.application.presentation.pairtargetmvp.PairTargetActivity
import dagger.Component

@Component(dependencies = [AppComponent::class], modules = [PairTargetModule::class])
interface PairTargetComponent {
    fun inject(view: PairTargetActivity)
}
