/*
 * Dagger module that builds the pair-target view and view model from one Activity. The presenter
 * provider takes the view and model that Dagger gets from the other two providers. No provider is
 * scoped.
 */
package unnamed

import android.app.Activity
import com.welvalor.transfer.application.presentation.pairtargetmvp.mvp.PairTargetView
import dagger.Module
import dagger.Provides

@Module
class PairTargetModule(private val activity: Activity) {
    @Provides
    fun providePairTargetView(): PairTargetView = PairTargetView(activity)

    @Provides
    fun providePairTargetModel(): PairTargetViewModel = PairTargetViewModel(activity)

    @Provides
    fun providePairTargetPresenter(pairTargetView: PairTargetView, model: PairTargetViewModel): PairTargetPresenter = PairTargetPresenter(pairTargetView, model)
}
