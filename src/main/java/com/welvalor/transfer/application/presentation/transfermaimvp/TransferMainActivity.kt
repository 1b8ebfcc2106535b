/*
 * Hosts the transfer main screen, with its view and presenter injected by a Dagger component built
 * from this screen's module and the application component. The injected view becomes the content.
 * The presenter is bound in onStart and unbound in onStop, so it stays bound only while the
 * activity is started.
 */
package com.welvalor.transfer.application.presentation.transfermaimvp

import com.fendevex.shindan.proCare.application.App
import com.welvalor.transfer.application.presentation.BaseActivity
import com.welvalor.transfer.application.presentation.transfermaimvp.mvp.TransferMainView
import javax.inject.Inject
import unnamed.DaggerTransferMainComponent
import unnamed.TransferMainModule
import unnamed.TransferMainPresenter

class TransferMainActivity : BaseActivity() {

    @Inject lateinit var transferMainView: TransferMainView
    @Inject lateinit var transferMainPresenter: TransferMainPresenter

    override fun initView() {
        setContentView(transferMainView)
    }

    override fun injectDependencies() {
        DaggerTransferMainComponent.builder()
                .setModule(TransferMainModule(this))
                .setAppComponent((application as App).component)
                .build()
                .inject(this)
    }

    override fun onStart() {
        super.onStart()
        // This pairs with unbind in onStop; each stop and start cycle binds the presenter again.
        transferMainPresenter.bind()
    }

    override fun onStop() {
        super.onStop()
        transferMainPresenter.unbind()
    }
}
