package com.welvalor.transfer.application.presentation

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Toast
import unnamed.ErrorCode

/**
 * Base of the transfer screens: injects first, then runs the screen's view hook. The screens name
 * their hooks in four ways; each is a no-op here and one of them holds the screen's setup.
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencies()
        initInjection()
        initView()
        initLayout()
        setupView()
        initViews()
    }

    protected open fun injectDependencies() {}
    protected open fun initInjection() {}
    protected open fun initView() {}
    protected open fun initLayout() {}
    protected open fun setupView() {}
    protected open fun initViews() {}

    open fun onError(error: ErrorCode) {}

    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    fun handleError(error: ErrorCode) {
        onError(error)
    }
}
