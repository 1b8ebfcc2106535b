/*
 * Hosts the receiving screen: Dagger injects the view and presenter, the injected view becomes the
 * content view, and the presenter is started on every onStart and disposed when the activity is
 * destroyed.
 */
package com.welvalor.transfer.application.presentation.receivingmvp

import com.fendevex.shindan.proCare.application.App
import com.welvalor.transfer.application.presentation.BaseActivity
import com.welvalor.transfer.application.presentation.receivingmvp.mvp.ReceivingDataView

import javax.inject.Inject

import unnamed.DaggerReceivingDataComponent
import unnamed.ReceivingDataModule
import unnamed.ReceivingDataPresenter

class ReceivingDataActivity : BaseActivity() {

    @Inject lateinit var view: ReceivingDataView
    @Inject lateinit var presenter: ReceivingDataPresenter


    override fun initViews() {
        // The view needs this manager before it can show its pause dialog, so it is handed over
        // before the view goes on screen.
        view.setSupportFragmentManager(supportFragmentManager)
        setContentView(view)
    }

    override fun initInjection() {
        DaggerReceivingDataComponent.builder()
                .setModule(ReceivingDataModule(this))
                .setAppComponent((application as App).component)
                .build().inject(this)
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.dispose()
    }
}
