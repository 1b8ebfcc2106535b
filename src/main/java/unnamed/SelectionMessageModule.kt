/*
 * Dagger module that provides the selection message view, model and presenter, each built on the
 * given activity. The presenter provider takes the view and model as parameters, so Dagger creates
 * those two first.
 */
package unnamed

import android.app.Activity

import com.welvalor.transfer.application.presentation.selectionmessagemvp.mvp.SelectionMessageView

import dagger.Module
import dagger.Provides

@Module
class SelectionMessageModule(private val activity: Activity) {

    @Provides
    fun provideSelectionMessageView(): SelectionMessageView {
        return SelectionMessageView(activity)
    }

    @Provides
    fun provideSelectionMessageModel(): SelectionMessageModel {
        return SelectionMessageModel(activity)
    }

    @Provides
    fun provideSelectionMessagePresenter(selectionMessageView: SelectionMessageView, model: SelectionMessageModel): SelectionMessagePresenter {
        return SelectionMessagePresenter(selectionMessageView, model)
    }
}
