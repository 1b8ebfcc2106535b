/*
 * Declares a singleton Dagger component whose module builds a single Room database of class
 * TensoAppDb from a context and database name.
 */
package unnamed

import android.arch.persistence.room.Room
import android.content.Context
import com.dordefen.tensosdk.layers.data.app.TensoAppDb
import dagger.Component
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Singleton
@Component
internal interface ApplicationDatabaseComponent {

    @Module
    class ApplicationDatabaseModule(private val context: Context, private val dbName: String) {
        /**
         * The Room instance is returned as SessionDatabase, so callers of this provider see only
         * that interface.
         */
        @Provides
        @Singleton
        fun provideApplicationDatabase(): SessionDatabase = Room.databaseBuilder(context, TensoAppDb::class.java, dbName).build()
    }
}
