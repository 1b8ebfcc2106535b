package unnamed;

import android.content.SharedPreferences;

/**
 * The data layer's preferences and the format version they are stored in.
 */
public interface PrefsComponent {

    class PrefsModule {
        final SharedPreferences preferences;
        final ProtocolVersion protocolVersion;

        public PrefsModule(SharedPreferences preferences, ProtocolVersion protocolVersion) {
            this.preferences = preferences;
            this.protocolVersion = protocolVersion;
        }
    }
}
