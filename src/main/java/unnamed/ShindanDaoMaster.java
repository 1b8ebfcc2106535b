/*
 * greenDAO schema master for version 1, covering the MonitorResult and Report tables. It registers
 * both DAO classes, creates or drops both tables together and opens sessions over the shared
 * daoConfigMap. SchemaOpenHelper creates the tables when a database is first created.
 * DevOpenHelper handles an upgrade by dropping every table and recreating it, so all stored rows
 * are lost.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.fendevex.shindan.dal.storage.dao.entities.MonitorResultDao;
import com.fendevex.shindan.dal.storage.dao.entities.ReportDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class ShindanDaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes DevOpenHelper drop and recreate every table in existing databases.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        MonitorResultDao.createTable(db, ifNotExists);
        ReportDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        MonitorResultDao.dropTable(db, ifExists);
        ReportDao.dropTable(db, ifExists);
    }

    public ShindanDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(MonitorResultDao.class);
        registerDaoClass(ReportDao.class);
    }

    public ShindanDaoSession newSession() {
        // The Session identity scope keeps one entity object per key within the session.
        return new ShindanDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public ShindanDaoSession newSession(IdentityScopeType type) {
        return new ShindanDaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link ShindanDaoMaster#createAllTables(Database, boolean)} in onCreate.
     */
    public static abstract class SchemaOpenHelper extends DatabaseOpenHelper {
        public SchemaOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because the database is new at this point.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends SchemaOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with ifExists true, so missing tables are skipped, then recreates them all
            // through onCreate.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
