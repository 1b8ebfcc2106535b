/*
 * Dagger module that provides the receiving screen's view, model, animator and presenter, each
 * built on the activity passed to the module. The presenter provider takes the other three as
 * parameters, so Dagger builds them first. None of the provider methods carries a scope
 * annotation.
 */
package unnamed

import android.app.Activity

import com.welvalor.transfer.application.presentation.receivingmvp.mvp.ReceivingDataView

import dagger.Module
import dagger.Provides

@Module
class ReceivingDataModule(private val activity: Activity) {

    @Provides
    fun provideReceivingDataView(): ReceivingDataView {
        return ReceivingDataView(activity)
    }

    @Provides
    fun provideReceivingDataModel(): ReceivingDataModel {
        return ReceivingDataModel(activity)
    }

    @Provides
    fun provideReceivingDataAnimation(): ViewAnimator {
        return ViewAnimator(activity)
    }

    @Provides
    fun provideReceivingDataPresenter(view: ReceivingDataView, model: ReceivingDataModel, animation: ViewAnimator): ReceivingDataPresenter {
        return ReceivingDataPresenter(view, model, animation)
    }
}
