/*
 * Supplies the view, model and presenter for the content selection screen, all built around the
 * one activity passed in; the presenter gets the view and model Dagger provides.
 */
package unnamed

import android.app.Activity
import com.welvalor.transfer.application.presentation.contentselectionmvp.mvp.ContentSelectionView
import dagger.Module
import dagger.Provides

@Module
class ContentSelectionModule(private val activity: Activity) {

    @Provides
    fun provideContentSelectionView() = ContentSelectionView(activity)

    @Provides
    fun provideContentSelectionModel() = ContentSelectionModel(activity)

    @Provides
    fun provideContentSelectionPresenter(view: ContentSelectionView, model: ContentSelectionModel)
            = ContentSelectionPresenter(view, model)
}
