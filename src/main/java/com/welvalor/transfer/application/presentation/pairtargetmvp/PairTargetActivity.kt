/*
 * Hosts the target-side pairing screen, wired like the other pairing activities. Dagger injects
 * the view and presenter, the view becomes the content, the presenter starts in onStart, and
 * onStop calls the presenter's onDestroy.
 */
package com.welvalor.transfer.application.presentation.pairtargetmvp

import com.fendevex.shindan.proCare.application.App
import com.welvalor.transfer.application.presentation.BaseActivity
import com.welvalor.transfer.application.presentation.pairtargetmvp.mvp.PairTargetView
import javax.inject.Inject
import unnamed.DaggerPairTargetComponent
import unnamed.PairTargetModule
import unnamed.PairTargetPresenter

class PairTargetActivity : BaseActivity() {

    @Inject
    lateinit var view : PairTargetView

    @Inject
    lateinit var presenter : PairTargetPresenter

    override fun setupView() {
        setContentView(view)
    }

    /**
     * The component needs both the module, which carries this activity, and the application
     * component; build() then inject(this) fills both lateinit fields.
     */
    override fun injectDependencies() {
        DaggerPairTargetComponent
                .builder()
                .setPairTargetModule(PairTargetModule(this))
                .setApplicationComponent((application as App).component)
                .build().inject(this)
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.onDestroy()
    }
}
