/*
 * Hosts the login screen. It builds a Dagger component from a LoginModule bound to this activity
 * and the application's component, then injects the view and presenter. The view becomes the
 * content, and the presenter's start and stop follow onStart and onStop.
 */
package com.welvalor.transfer.application.presentation.loginmvp

import com.fendevex.shindan.proCare.application.App
import com.welvalor.transfer.application.presentation.BaseActivity
import com.welvalor.transfer.application.presentation.loginmvp.mvp.LoginView
import javax.inject.Inject
import unnamed.ErrorCode
import unnamed.DaggerLoginComponent
import unnamed.LoginModule
import unnamed.LoginPresenter2

class LoginActivity : BaseActivity() {

    @Inject lateinit var loginView: LoginView
    @Inject lateinit var loginPresenter: LoginPresenter2

    /**
     * This must fill both lateinit fields before initLayout or onStart reads them, or that read
     * throws.
     */
    override fun injectDependencies() {
        DaggerLoginComponent.builder()
                .setLoginModule(LoginModule(this))
                .setApplicationComponent((application as App).component)
                .build()
                .inject(this)
    }

    override fun initLayout() {
        setContentView(loginView)
    }

    override fun onStart() {
        super.onStart()
        loginPresenter.start()
    }

    override fun onStop() {
        super.onStop()
        loginPresenter.stop()
    }

    /**
     * Only authentication and network errors reach the presenter; every other category is ignored
     * here.
     */
    override fun onError(error: ErrorCode) {
        when (error.category) {
            ErrorCode.Category.AUTHENTICATION, ErrorCode.Category.NETWORK -> loginPresenter.onAuthenticationError(error)
            else -> {}
        }
    }

}
