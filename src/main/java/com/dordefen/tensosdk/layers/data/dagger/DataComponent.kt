/*
 * Dagger singleton component that injects DataFacade, taking bindings from its own module and from
 * the application database module. The content manager it supplies is built from the Context
 * handed to DataModule.
 */
package com.dordefen.tensosdk.layers.data.dagger

import android.content.Context
import com.dordefen.tensosdk.layers.data.DataFacade
import com.dordefen.tensosdk.layers.data.manager.ContentManager
import com.dordefen.tensosdk.layers.data.manager.base.IContentManagerBase
import dagger.Component
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import unnamed.ApplicationDatabaseComponent

@Component(modules = arrayOf(DataComponent.DataModule::class, ApplicationDatabaseComponent.ApplicationDatabaseModule::class))
@Singleton
interface DataComponent {
    fun inject(dataFacade: DataFacade)

    @Module
    class DataModule(val ctxt: Context) {

        @Provides @Singleton
        fun provideContentManager(): IContentManagerBase {
            return ContentManager(ctxt) as IContentManagerBase
        }
    }
}
