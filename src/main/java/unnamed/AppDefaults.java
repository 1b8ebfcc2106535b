/*
 * Holds fixed defaults that other code reads, including Settings2 when its class initializes: the
 * edition, transport, time unit, zero or false values for each boxed type, protocol version and
 * connection type. The two schedulers are separate Schedulers.newThread() instances, so each
 * worker created from either runs on a fresh thread.
 */
package unnamed;

import com.dordefen.bonsai.Severity;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class AppDefaults {

    // logs
    public static final Severity logSeverity = Severity.DEBUG;

    public static final Edition defaultEdition = Edition.TransferApp;
    public static final TransportType defaultTransport = TransportType.WIRELESS;
    public static final TimeUnit defaultTimeUnit = TimeUnit.SECONDS;
    
    public static final Boolean defaultBoolean = false;
    public static final Double defaultDouble = 0.0;
    public static final Integer defaultInteger = 0;
    public static final Long defaultLong = 0L;
    /**
     * Null, not an empty set, so readers must handle null.
     */
    public static final Set defaultStringSet = null;

    public static final TimeUnit pollTimeUnit = defaultTimeUnit;
    public static final Scheduler workerScheduler = Schedulers.newThread();

    public static final Long timeoutMillis = 100L;

    public static final SocketServerFactory.ConnectionType connectionType = SocketServerFactory.ConnectionType.USB;
    public static final Severity defaultLogLevel = Severity.DEBUG;
    public static final ProtocolVersion protocolVersion = ProtocolVersion.V1;
    public static final Long intervalMillis = 500L;
    public static final Scheduler callbackScheduler = Schedulers.newThread();


    /**
     * Fixed-size list from Arrays.asList, so adding or removing throws
     * UnsupportedOperationException.
     */
    public static final List storageTypes = Arrays.asList(StorageType.RAM);
}
