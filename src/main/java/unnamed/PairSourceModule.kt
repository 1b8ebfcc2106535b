/*
 * Dagger module that builds the pair-source view and model from one Activity. The presenter
 * provider takes the view and model that Dagger gets from the other two providers. No provider is
 * scoped.
 */
package unnamed

import android.app.Activity
import com.welvalor.transfer.application.presentation.pairsourcemvp.mvp.PairSourceView
import dagger.Module
import dagger.Provides

@Module
class PairSourceModule(private val activity: Activity) {

    @Provides
    fun providePairSourceView(): PairSourceView = PairSourceView(activity)

    @Provides
    fun providePairSourceModel(): PairSourceModel = PairSourceModel(activity)

    @Provides
    fun providePairSourcePresenter(pairTargetView: PairSourceView, model: PairSourceModel): PairSourcePresenter = PairSourcePresenter(pairTargetView, model)
}
