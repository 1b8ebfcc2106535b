/*
 * Hosts the selection-message screen: a Dagger component is built from this screen's module and
 * the application-wide component, and it fills the injected view and presenter fields. The view
 * becomes the activity's content, and the presenter is started in onStart and stopped in onStop.
 */
package com.welvalor.transfer.application.presentation.selectionmessagemvp

import com.fendevex.shindan.proCare.application.App
import com.welvalor.transfer.application.presentation.BaseActivity
import com.welvalor.transfer.application.presentation.selectionmessagemvp.mvp.SelectionMessageView
import javax.inject.Inject
import unnamed.DaggerSelectionMessageComponent
import unnamed.SelectionMessageModule
import unnamed.SelectionMessagePresenter

class SelectionMessageActivity : BaseActivity() {

    @Inject lateinit var view: SelectionMessageView
    @Inject lateinit var presenter: SelectionMessagePresenter

    /**
     * This reads the injected view, so injectDependencies must already have run; reading a
     * lateinit field before it is assigned throws UninitializedPropertyAccessException.
     */
    override fun initView() {
        setContentView(view)
    }

    override fun injectDependencies() {
        DaggerSelectionMessageComponent.builder()
                .setModule(SelectionMessageModule(this))
                .setAppComponent((application as App)
                        .component)
                .build()
                .inject(this)
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }
}
