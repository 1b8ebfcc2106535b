/*
 * Sets up the data layer in a fixed order: opens a database through a one-thread executor and
 * wraps one table in an operations component, builds a retry, ttl and cleanup policy with the
 * supplied plugins, loads the send-to-server JSON map from assets and opens a SharedPreferences
 * store. Operations, policy and prefs form the DataComponent, which is handed to the DataFacade
 * singleton before the callback hears LayerType.Data. This task keeps the database, prefs and
 * result components only through weak references. run() logs any exception and then skips the
 * callback.
 */
package unnamed;

import android.content.Context;

import com.dordefen.bonsai.Bonsai;

import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DataLayerInitTask extends LayerInitTask<DataComponent> {

    private final String prefsName;
    private final int    prefsMode;
    private final String tableName;
    private final Context context;
    /**
     * Passed to buildPolicy as its varargs plugins and so end up in the policy module.
     */
    private final Plugin[]                         policies;
    private final AtomicActivityStorage                  coreConfig;
    private final DataStoreHub userSelectionHub;
    private       WeakReference<DatabaseComponent>                  dbRef;
    private       WeakReference<PrefsComponent>               sharedPrefsRef;
    WeakReference<DataComponent> resultRef;
    private final String                           logTag     = "DataLayer";

    /**
     * Reads every input from the params once here; the task does not consult the params object
     * again.
     */
    public DataLayerInitTask(DataLayer layerParams, LayerInitCallback callback) {
        super(callback);
        this.context = layerParams.context;
        this.policies = layerParams.plugins;
        this.tableName = layerParams.tableName;
        this.prefsName = layerParams.prefsName;
        this.prefsMode = layerParams.prefsMode;
        this.coreConfig = layerParams.storage;
        this.userSelectionHub = layerParams.hub;
    }

    public void initialize() {
        //db
        OperationsComponent operations = openDatabase(context);
        //policy
        PolicyComponent strategy = buildPolicy(2, 1000, policies);
        //json
        registerJsonMap(context, "send_to_server_map.json");
        //prefs
        PrefsComponent prefs = createPrefsStore(context, prefsName, prefsMode, AppState.Prefs.protocolVersion);
        // Only weak references are held here, so these fields may read null once nothing else
        // keeps the components alive.
        sharedPrefsRef = new WeakReference<>(prefs);
        DataComponent result = DataComponentImpl.builder().setModule(new DataComponent.DataModule(operations, strategy, prefs)).build();
        resultRef = new WeakReference<>(result);
        // Handed to the facade before the callback, so the data component is already set when the
        // callback runs.
        DataFacade.getInstance().setDataComponent(result);
        //notify about successful initialization
        if (callback != null) {
            callback.onModeChanged(LayerType.Data);
        }
    }

    private void registerJsonMap(Context context, String fileName) {
        SendMapComponent jsonEntry = createMapEntry();
        // The map text is read from the app's assets under the given file name and passed to the
        // loader singleton together with a component holding the storage and hub from the params.
        SendMapLoader.getInstance().load(jsonEntry, CustomizationUtils.readAssetText(context, fileName));
    }

    private SendMapComponent createMapEntry() {
        return SendMapComponentImpl.builder().setModule(new SendMapComponent.SendMapModule(coreConfig, userSelectionHub)).build();
    }


    private OperationsComponent openDatabase(Context context) {
        //executor
        ExecutorComponent executor = createExecutor(0, 1, 1, AppState.Threading.KeepAlive.unit, new LinkedBlockingQueue<Runnable>(1));
        //database version
        DbVersionComponent dbVersion = createDbVersion();
        // The executor arguments are core size 0, maximum 1, keep-alive 1 in the configured unit
        // and a work queue of capacity 1; the database file is celle.db with the auditor of a
        // version-1 component.
        DatabaseComponent database = createDatabase(context, "celle.db", dbVersion.auditor(), executor.executor());
        dbRef = new WeakReference<>(database);
        //descriptor
        DescriptorComponent descriptor = DescriptorComponentImpl.builder().setModule(new DescriptorComponent.DescriptorModule()).build();
        //operations
        return OperationsComponentImpl.builder().setModule(new OperationsComponent.OperationsModule(database.database().table(tableName), descriptor.descriptor())).build();
    }

    private DbVersionComponent createDbVersion() {
        // The database version is fixed at 1 here.
        return DbVersionComponentImpl.builder().setModule(new DbVersionComponent.DbVersionModule(1)).build();
    }

    private DatabaseComponent createDatabase(Context context, String dbName, DbAuditor auditor, ThreadPoolExecutor executor) {
        return DatabaseComponentImpl.builder().setModule(new DatabaseComponent.DatabaseModule(context, dbName, auditor, executor)).build();
    }

    private ExecutorComponent createExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        return ExecutorComponentImpl.builder().setModule(new ExecutorComponent.ExecutorModule(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue)).build();
    }

    private PolicyComponent buildPolicy(int retries, long delay, Plugin... plugins) {
        RetryComponent retry = RetryComponentImpl.builder().setModule(new RetryComponent.RetryModule(retries, delay)).build();
        TimeComponent time = TimeComponentImpl.builder().setModule(new TimeComponent.TimeModule(retry.retry())).build();
        TtlComponent ttl = TtlComponentImpl.builder().setModule(new TtlComponent.TtlModule()).build();
        CleanupComponent cleanup = CleanupComponentImpl.builder().setModule(new CleanupComponent.CleanupModule(LogicOperator.And, new Threshold(1))).build();
        // Same layout as the business layer's policy except that the supplied plugins are passed
        // instead of none.
        return PolicyComponentImpl.builder().setModule(new PolicyComponent.PolicyModule(time.time(), ttl.ttl(), ttl.ttl(), cleanup.cleanup(), plugins)).build();
    }

    private PrefsComponent createPrefsStore(Context context, String prefName, int prefMode, ProtocolVersion protocol) {
        // Android's getSharedPreferences returns the same preferences object for the same name
        // within a process, so repeated setup shares one store.
        return PrefsComponentImpl.builder().setModule(new PrefsComponent.PrefsModule(context.getSharedPreferences(prefName, prefMode), protocol)).build();

    }

    @Override
    public void run() {
        try {
            initialize();
        } catch (Exception ex) {
            Bonsai.e(logTag, "unable to initialize Data layer");
        }
    }

}
