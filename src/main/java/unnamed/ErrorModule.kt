/*
 * Dagger module that builds the error screen's view, model and presenter, each around the Activity
 * passed in. The presenter provider takes its view and model from the other two providers; none is
 * scoped, so each request creates new instances.
 */
package unnamed

import android.app.Activity
import com.welvalor.transfer.application.presentation.errormvp.mvp.ErrorView
import dagger.Module
import dagger.Provides

@Module
class ErrorModule(private val activity: Activity) {

    @Provides
    fun provideErrorView(): ErrorView {
        return ErrorView(activity)
    }

    @Provides
    fun provideErrorModel(): ErrorModel {
        return ErrorModel(activity)
    }

    @Provides
    fun provideErrorPresenter(view: ErrorView, model: ErrorModel):ErrorPresenter {
        return ErrorPresenter(view,model)
    }
}
