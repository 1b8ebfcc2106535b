/*
 * Shows the error screen. A Dagger component, built from the error module and the App's
 * application component, injects the view and the presenter before the view is set as content. The
 * presenter is started in onStart and torn down through onDestroy in onStop.
 */
package com.welvalor.transfer.application.presentation.errormvp

import com.fendevex.shindan.proCare.application.App
import com.welvalor.transfer.application.presentation.BaseActivity
import com.welvalor.transfer.application.presentation.errormvp.mvp.ErrorView
import javax.inject.Inject
import unnamed.DaggerErrorComponent
import unnamed.ErrorModule
import unnamed.ErrorPresenter

class ErrorActivity : BaseActivity() {

    @Inject lateinit var view: ErrorView
    @Inject lateinit var presenter: ErrorPresenter

    override fun initView() {
        setContentView(view)
    }

    override fun injectDependencies() {
        DaggerErrorComponent
                .builder()
                .setErrorModule(ErrorModule(this))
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

        // Because this runs in onStop, each time the activity returns to the foreground, start()
        // is called on a presenter that was already torn down.
        presenter.onDestroy()
    }

}
