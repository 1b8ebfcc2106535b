/*
 * Sets up the transferring screen by having Dagger inject a TransferringView and a
 * TransferringPresenter, then uses that view as the content. The presenter is started on every
 * onStart but stopped only once, in onDestroy.
 */
package com.welvalor.transfer.application.presentation.trasferringmvp

import com.fendevex.shindan.proCare.application.App
import com.welvalor.transfer.application.presentation.BaseActivity
import com.welvalor.transfer.application.presentation.trasferringmvp.mvp.TransferringView
import javax.inject.Inject
import unnamed.DaggerTransferringComponent
import unnamed.TransferringModule
import unnamed.TransferringPresenter

class TransferringActivity : BaseActivity() {

    @Inject
    lateinit var view: TransferringView

    @Inject
    lateinit var presenter: TransferringPresenter

    override fun initView() {
        // Reading the lateinit view before injectDependencies has run throws
        // UninitializedPropertyAccessException, so injection must happen first.
        setContentView(view)
    }

    override fun injectDependencies() {
        DaggerTransferringComponent.builder()
                .setModule(TransferringModule(this))
                .setAppComponent((application as App).component)
                .build()
                .inject(this)
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.stop()
    }


}
