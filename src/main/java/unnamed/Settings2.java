/*
 * Global settings. The Protocol and Options constants are copied from AppDefaults when the class
 * loads, while legacyMode, edition and transport are mutable statics.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.TimeUnit;

public class Settings2 {

    public static class Protocol {

        public static final ProtocolVersion version = AppDefaults.protocolVersion;

        public static class Options {
            public static final Boolean enabledDefault = AppDefaults.defaultBoolean;
            public static final Integer retryCount = AppDefaults.defaultInteger;
            public static final Long maxBytes = AppDefaults.defaultLong;
            /**
             * Null, as in AppDefaults.
             */
            public static final Set<String> excludedNames = AppDefaults.defaultStringSet;
            public static final Double ratio = AppDefaults.defaultDouble;

        }

    }

    public static final TimeUnit timeUnit = AppDefaults.defaultTimeUnit;
    public static final SocketServerFactory.ConnectionType connectionType = AppDefaults.connectionType;

    public static boolean legacyMode = false;
    /**
     * Read once, when AtomicActivityStorage is first created; changing it afterwards does not
     * rebuild the backends.
     */
    public static Edition edition = AppDefaults.defaultEdition;
    public static TransportType transport = AppDefaults.defaultTransport;

}
