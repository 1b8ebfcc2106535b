/*
 * Dagger component that injects SelectionMessageActivity, taking bindings from
 * SelectionMessageModule and AppComponent.
 */
package unnamed

import com.welvalor.transfer.application.presentation.selectionmessagemvp.SelectionMessageActivity

import dagger.Component

@Component(dependencies = [AppComponent::class], modules = [SelectionMessageModule::class])
interface SelectionMessageComponent {
    fun inject(activity: SelectionMessageActivity)
}
