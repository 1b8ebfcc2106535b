/*
 * Dagger module that builds the common pairing view, model and presenter from one activity. The
 * presenter provider receives the view and model made by the other two providers.
 */
package unnamed

import android.app.Activity
import com.welvalor.transfer.application.presentation.paircommonmvp.mvp.PairCommonView
import dagger.Module
import dagger.Provides

@Module
class PairCommonModule(private val activity: Activity) {

    @Provides
    fun providePairCommonView() = PairCommonView(activity)

    @Provides
    fun providePairCommonModel() = PairCommonModel(activity)

    @Provides
    fun providePairCommonPresenter(pairCommonView: PairCommonView, model: PairCommonModel): PairCommonPresenter {
        return PairCommonPresenter(pairCommonView, model)
    }

}
