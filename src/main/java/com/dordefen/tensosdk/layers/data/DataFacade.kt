/*
 * Holds one shared DataFacade, created lazily with double-checked locking, whose content manager
 * and session database are filled in by a Dagger DataComponent when initInstance is called.
 */
package com.dordefen.tensosdk.layers.data

import android.annotation.SuppressLint
import android.support.annotation.Keep

import com.dordefen.tensosdk.layers.data.dagger.DataComponent
import com.dordefen.tensosdk.layers.data.manager.base.IContentManagerBase

import javax.inject.Inject

import kotlin.jvm.JvmStatic

import unnamed.SessionDatabase

@SuppressLint("StaticFieldLeak")
class DataFacade private constructor() {
    /**
     * Both fields are lateinit, so reading either before initInstance injects it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mContentManager: IContentManagerBase

    @Inject
    lateinit var mApplicationDatabase: SessionDatabase

    fun initInstance(dataComponent: DataComponent) {
        dataComponent.inject(this)
    }

    companion object {
        @Keep
        private var sInstance: DataFacade? = null

        @JvmStatic
        @Keep
        fun getInstance(): DataFacade? {
            if (sInstance == null) {
                synchronized(this) {
                    if (sInstance == null) {
                        sInstance = DataFacade()
                    }
                }
            }
            return sInstance
        }

        /**
         * Kotlin property over getInstance whose getter is exposed to Java under the name
         * currentInstance.
         */
        val instance: DataFacade?
            @JvmName("currentInstance") get() = getInstance()
    }
}
