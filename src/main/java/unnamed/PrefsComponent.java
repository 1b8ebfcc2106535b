package unnamed;

import android.content.SharedPreferences;

/**
 * The data layer's preferences and the format version they are stored in; the store DataFacade
 * hands on, each value under its key's name.
 */
public interface PrefsComponent extends DataFacade.Store {

    class PrefsModule {
        final SharedPreferences preferences;
        final ProtocolVersion protocolVersion;

        public PrefsModule(SharedPreferences preferences, ProtocolVersion protocolVersion) {
            this.preferences = preferences;
            this.protocolVersion = protocolVersion;
        }
    }
}
