/*
 * Shows the instructions screen. A Dagger component, built from the instructions module and the
 * App's application component, injects the view and the presenter. The presenter is started in
 * every onStart but torn down only in onDestroy.
 */
package com.welvalor.transfer.application.presentation.instructionsmvp

import com.fendevex.shindan.proCare.application.App
import com.welvalor.transfer.application.presentation.BaseActivity
import com.welvalor.transfer.application.presentation.instructionsmvp.mvp.InstructionsView
import javax.inject.Inject
import unnamed.DaggerInstructionsComponent
import unnamed.InstructionsModule
import unnamed.InstructionsPresenter

class InstructionsActivity : BaseActivity() {

    @Inject lateinit var view: InstructionsView
    @Inject lateinit var presenter: InstructionsPresenter

    override fun initView() {
        setContentView(view)
    }

    override fun injectDependencies() {
         DaggerInstructionsComponent
                 .builder()
                 .setInstructionsModule(InstructionsModule(this))
                 .setApplicationComponent((application as App).component)
                 .build()
                 .inject(this)
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    /**
     * onStart can run several times before this, so start() may be called repeatedly on the same
     * presenter before it is torn down here.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }
}
