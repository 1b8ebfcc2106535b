package unnamed;

import android.content.Context;

import com.fendevex.shindan.R;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide state of the check-up session and where its servers are.
 */
public class AppState {
    /** The session's mode (32: tests run without the testing screen's own start). */
    public static int mode;
    /** The mode the user picked on the mode selection screen. */
    public static Integer selectedModeId;
    /** The only feature the login allows, when it allows exactly one. */
    public static Integer singleFeature;

    /**
     * Display settings: result rows at hiddenLevel are shown only when they carry a reason.
     */
    public static class config {
        public static MessageLevel hiddenLevel = MessageLevel.Okay;
    }

    /** The format version the data layer's preferences are stored in. */
    public static class Prefs {
        public static final ProtocolVersion protocolVersion = AppDefaults.protocolVersion;
    }

    public static class Threading {
        /** The unit of the data layer's executor keep-alive time. */
        public static class KeepAlive {
            public static final TimeUnit unit = TimeUnit.SECONDS;
        }
    }

    /** The stores DataStoreHub writes user selections into. */
    public static class Storage {
        public static class Defaults {
            public static final List<StorageType> types = Collections.singletonList(StorageType.RAM);
        }
    }

    public static class Severity {
        public static final com.dordefen.bonsai.Severity VERBOSE = com.dordefen.bonsai.Severity.VERBOSE;
    }

    /**
     * The session server: its HTTP base URL and Socket.IO address. They come from the settings
     * (string resources session_server_url, session_socket_url, session_socket_path and
     * session_socket_port, the local port of cable mode), and a
     * system property of the same name overrides each.
     */
    public static class ServerConfigValues {
        public static String baseUrl;
        public static String socketUrl;
        public static String socketPath;
        public static String socketPort;

        public static void load(Context context) {
            baseUrl = setting(context, "session_server_url", R.string.session_server_url);
            socketUrl = setting(context, "session_socket_url", R.string.session_socket_url);
            socketPath = setting(context, "session_socket_path", R.string.session_socket_path);
            socketPort = setting(context, "session_socket_port", R.string.session_socket_port);
        }

        private static String setting(Context context, String name, int resId) {
            return System.getProperty(name, context.getString(resId));
        }
    }
}
