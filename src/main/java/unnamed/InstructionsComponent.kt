/*
 * Dagger component that builds the instructions screen's graph from InstructionsModule on top of
 * AppComponent and injects it into InstructionsActivity.
 */
package unnamed

import com.welvalor.transfer.application.presentation.instructionsmvp.InstructionsActivity
import dagger.Component

@Component(dependencies = [AppComponent::class], modules = [InstructionsModule::class])
interface InstructionsComponent {
    fun inject(activity: InstructionsActivity)
}
