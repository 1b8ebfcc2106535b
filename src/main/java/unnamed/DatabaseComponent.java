package unnamed;

import android.content.Context;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The data layer's database file, opened through its executor.
 */
public interface DatabaseComponent {

    DatabaseComponent.DatabaseModule database();

    class DatabaseModule {
        final Context context;
        final String name;
        final DbAuditor auditor;
        final ThreadPoolExecutor executor;

        public DatabaseModule(Context context, String name, DbAuditor auditor, ThreadPoolExecutor executor) {
            this.context = context;
            this.name = name;
            this.auditor = auditor;
            this.executor = executor;
        }

        DatabaseComponent.DatabaseModule provideDatabase() {
            return this;
        }

        public Table table(String name) {
            return new Table(this, name);
        }
    }

    /** One table of the database. */
    class Table {
        final DatabaseModule database;
        final String name;

        Table(DatabaseModule database, String name) {
            this.database = database;
            this.name = name;
        }
    }
}
