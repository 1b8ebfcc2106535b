package unnamed;

import android.content.Context;

/**
 * Carries what the data layer needs: its policy plugins, table, preferences, the results storage
 * and the user selection hub.
 */
public class DataLayer extends LayerParams {
    public final Context context;
    public final Plugin[] plugins;
    public final String tableName;
    public final String prefsName;
    public final int prefsMode;
    public final AtomicActivityStorage storage;
    public final DataStoreHub hub;

    public DataLayer(Context context, Plugin[] plugins, String tableName, String prefsName, int prefsMode,
                     AtomicActivityStorage storage, DataStoreHub hub) {
        this.context = context;
        this.plugins = plugins;
        this.tableName = tableName;
        this.prefsName = prefsName;
        this.prefsMode = prefsMode;
        this.storage = storage;
        this.hub = hub;
    }
}
