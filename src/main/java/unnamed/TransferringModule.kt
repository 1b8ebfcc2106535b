/*
 * Dagger module that builds the transferring screen's view and model from one Activity and
 * combines them into its presenter.
 */
package unnamed

import android.app.Activity
import com.welvalor.transfer.application.presentation.trasferringmvp.mvp.TransferringView
import dagger.Module
import dagger.Provides

@Module
class TransferringModule(private val activity: Activity) {

    @Provides
    fun provideView(): TransferringView {
        return TransferringView(activity)
    }

    @Provides
    fun provideModel(): TransferringModel {
        return TransferringModel(activity)
    }

    /**
     * Nothing is scoped, so each injection gets a new presenter, model and view.
     */
    @Provides
    fun providePresenter(
        model: TransferringModel,
        view: TransferringView
    ): TransferringPresenter {
        return TransferringPresenter(model, view)
    }

}
