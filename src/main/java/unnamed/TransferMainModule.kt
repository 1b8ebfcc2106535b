/*
 * Creates the view and the model from the activity given to the constructor and builds the
 * presenter from them. The providers carry no scope, so each request gets new instances.
 */
package unnamed

import android.app.Activity
import com.welvalor.transfer.application.presentation.transfermaimvp.mvp.TransferMainView
import dagger.Module
import dagger.Provides

/**
 * Dagger 2 `Module` used as a bridge between [TransferMainActivity] and [TransferMainComponent]
 *
 */
@Module
class TransferMainModule(private val activity: Activity) {

    @Provides
    fun provideView(): TransferMainView {
        return TransferMainView(activity)
    }

    @Provides
    fun provideModel(): TransferMainModel {
        return TransferMainModel(activity)
    }

    @Provides
    fun providePresenter(view: TransferMainView, model: TransferMainModel): TransferMainPresenter {
        return TransferMainPresenter(view, model)
    }
}
