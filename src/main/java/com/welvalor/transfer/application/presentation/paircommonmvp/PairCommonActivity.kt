/*
 * Hosts the shared pairing screen. Dagger fills the view and presenter from a module built around
 * this activity and the application-wide component, and the injected view becomes the content. The
 * presenter runs between onStart and onStop. Injection has to finish before setupView, because
 * reading an unset lateinit field throws.
 */
package com.welvalor.transfer.application.presentation.paircommonmvp

import com.fendevex.shindan.proCare.application.App
import com.welvalor.transfer.application.presentation.BaseActivity
import com.welvalor.transfer.application.presentation.paircommonmvp.mvp.PairCommonView
import javax.inject.Inject
import unnamed.DaggerPairCommonComponent
import unnamed.PairCommonModule
import unnamed.PairCommonPresenter
import unnamed.TransferSdkFacade

class PairCommonActivity : BaseActivity() {

    @Inject
    lateinit var view : PairCommonView

    @Inject
    lateinit var presenter : PairCommonPresenter

    override fun setupView() {
        setContentView(view)
    }

    override fun injectDependencies() {
        DaggerPairCommonComponent
                .builder()
                .setPairCommonModule(PairCommonModule(this))
                .setApplicationComponent((application as App).component)
                .build().inject(this)
        // The application context is passed rather than the activity, so the facade is not handed
        // a reference to this short-lived screen.
        TransferSdkFacade.init(applicationContext)
    }

    override fun onStart() {
        super.onStart()
        // Starting in onStart and stopping in onStop pairs the two calls, so each return to the
        // foreground starts the presenter again.
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }
}
