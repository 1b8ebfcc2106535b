/*
 * Dagger component that combines AppComponent's bindings with ContentSelectionModule's and injects
 * them into ContentSelectionActivity.
 */
package unnamed

import com.welvalor.transfer.application.presentation.contentselectionmvp.ContentSelectionActivity
import dagger.Component

@Component(dependencies = [AppComponent::class], modules = [ContentSelectionModule::class])
interface ContentSelectionComponent {
    fun inject(contentSelectionActivity: ContentSelectionActivity)
}
