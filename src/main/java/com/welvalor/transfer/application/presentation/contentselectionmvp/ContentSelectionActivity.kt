/*
 * Shows the content selection screen. A Dagger component, built from a module that wraps this
 * activity and from the App's application component, injects the view and the presenter. The
 * presenter is started in onStart and stopped in onStop, so it is active only while the screen is
 * visible.
 */
package com.welvalor.transfer.application.presentation.contentselectionmvp

import com.fendevex.shindan.proCare.application.App
import com.welvalor.transfer.application.presentation.BaseActivity
import com.welvalor.transfer.application.presentation.contentselectionmvp.mvp.ContentSelectionView
import javax.inject.Inject
import unnamed.ContentSelectionModule
import unnamed.ContentSelectionPresenter
import unnamed.DaggerContentSelectionComponent

class ContentSelectionActivity : BaseActivity() {

    @Inject lateinit var view: ContentSelectionView
    @Inject lateinit var presenter: ContentSelectionPresenter

    override fun initView() {
        // The view must be injected before this runs, because reading a lateinit property before
        // inject(this) throws.
        setContentView(view)
    }

    override fun injectDependencies() {
        DaggerContentSelectionComponent
                .builder()
                .setContentSelectionModule(ContentSelectionModule(this))
                .setApplicationComponent((application as App).component)
                .build()
                .inject(this)
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

}
