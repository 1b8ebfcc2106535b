/*
 * Dagger component that builds the error screen's graph from ErrorModule on top of AppComponent
 * and injects it into ErrorActivity.
 */
package unnamed

import com.welvalor.transfer.application.presentation.errormvp.ErrorActivity
import dagger.Component

@Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(ErrorModule::class))
interface ErrorComponent {
    fun inject(activity: ErrorActivity)
}
