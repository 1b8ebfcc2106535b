/*
 * Hosts the transfer summary screen, with its view and presenter injected by a Dagger component
 * built from this screen's module and the application component. The presenter is started in
 * onStart but stopped only in onDestroy. So if the activity is stopped and started again, start
 * runs once more with no stop call in between.
 */
package com.welvalor.transfer.application.presentation.transfersummarymvp

import com.fendevex.shindan.proCare.application.App
import com.welvalor.transfer.application.presentation.BaseActivity
import com.welvalor.transfer.application.presentation.transfersummarymvp.mvp.TransferSummaryView
import javax.inject.Inject
import unnamed.DaggerTransferSummaryComponent
import unnamed.TransferSummaryModule
import unnamed.TransferSummaryPresenter

class TransferSummaryActivity : BaseActivity() {

    @Inject lateinit var view: TransferSummaryView
    @Inject lateinit var presenter: TransferSummaryPresenter

    override fun initView() {
        setContentView(view)
    }

    override fun injectDependencies() {
        DaggerTransferSummaryComponent.builder()
                .setModule(TransferSummaryModule(this))
                .setAppComponent((application as App)
                        .component)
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

    /**
     * Calls finish directly without calling super, so the back key always closes this activity.
     */
    override fun onBackPressed() {
        finish()
    }
}
