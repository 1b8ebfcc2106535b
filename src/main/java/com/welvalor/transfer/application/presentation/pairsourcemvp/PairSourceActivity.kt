/*
 * Hosts the source-side pairing screen. Dagger injects the view and presenter from a module bound
 * to this activity and the application component, the view is set as content, and the presenter
 * runs between onStart and onStop.
 */
package com.welvalor.transfer.application.presentation.pairsourcemvp

import com.fendevex.shindan.proCare.application.App
import com.welvalor.transfer.application.presentation.BaseActivity
import com.welvalor.transfer.application.presentation.pairsourcemvp.mvp.PairSourceView
import javax.inject.Inject
import unnamed.DaggerPairSourceComponent
import unnamed.PairSourceModule
import unnamed.PairSourcePresenter

class PairSourceActivity : BaseActivity() {

    @Inject
    lateinit var view : PairSourceView

    @Inject
    lateinit var presenter : PairSourcePresenter

    override fun setupView() {
        setContentView(view)
    }

    /**
     * build() followed by inject(this) fills both lateinit fields, so this must run before
     * anything reads view or presenter.
     */
    override fun injectDependencies() {
        DaggerPairSourceComponent
                .builder()
                .setPairSourceModule(PairSourceModule(this))
                .setApplicationComponent((application as App).component)
                .build().inject(this)
    }

    override fun onStart() {
        super.onStart()
        // super.onStart runs first, so the activity is started before the presenter begins work;
        // onStop mirrors this by stopping the presenter after super.
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }
}
