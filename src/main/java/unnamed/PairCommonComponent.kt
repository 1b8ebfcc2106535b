/*
 * Dagger component that builds on the app component and injects the bindings of PairCommonModule
 * into the common pairing activity.
 */
package unnamed

import com.welvalor.transfer.application.presentation.paircommonmvp.PairCommonActivity
import dagger.Component

@Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(PairCommonModule::class))
interface PairCommonComponent {
    fun inject(activity: PairCommonActivity)
}
