/*
 * Dagger module that builds the transfer summary screen's view, model and animation helper from
 * one Activity, then wires them into the presenter.
 */
package unnamed

import android.app.Activity
import com.welvalor.transfer.application.presentation.transfersummarymvp.mvp.TransferSummaryView
import dagger.Module
import dagger.Provides

@Module
class TransferSummaryModule(private val activity: Activity) {

    @Provides
    fun provideView(): TransferSummaryView {
        return TransferSummaryView(activity)
    }

    @Provides
    fun provideModel(): TransferSummaryModel {
        return TransferSummaryModel(activity)
    }

    @Provides
    fun provideAnimationHelper(): AnimationHelper {
        return AnimationHelper(activity)
    }

    /**
     * Unscoped, so each injection builds a new presenter whose arguments come from this module's
     * other providers.
     */
    @Provides
    fun providePresenter(
        view: TransferSummaryView,
        model: TransferSummaryModel,
        animation: AnimationHelper
    ): TransferSummaryPresenter {
        return TransferSummaryPresenter(view, model, animation)
    }

}
