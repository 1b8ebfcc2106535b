/*
 * Dagger module that builds the instructions screen's view, model and presenter around the
 * Activity passed in. The presenter provider takes its view and model from the other two
 * providers; none is scoped, so each request creates new instances.
 */
package unnamed

import android.app.Activity
import com.welvalor.transfer.application.presentation.instructionsmvp.mvp.InstructionsView
import dagger.Module
import dagger.Provides

@Module
class InstructionsModule(private val activity: Activity) {

    @Provides
    fun provideInstructionsView(): InstructionsView {
        return InstructionsView(activity)
    }

    @Provides
    fun provideInstructionsModel(): InstructionsModel {
        return InstructionsModel(activity)
    }

    @Provides
    fun provideInstructionsPresenter(view: InstructionsView, model: InstructionsModel) = InstructionsPresenter(view, model)
}
