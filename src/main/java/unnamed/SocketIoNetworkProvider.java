/*
 * Sets up the app's network stack and keeps it in step with the socket and the device's
 * connectivity. isRunning builds four Retrofit services for the client. In CABLE mode it first
 * accepts two local TCP clients and hands each to PipeManager. It then opens a socket.io
 * connection whose events become client calls and "networkEvent" notifications. A connectivity
 * receiver connects or disconnects the socket as the network comes and goes. Shared state is
 * socketConnected, guarded by disconnectLock, plus the inherited connected flag and
 * reconnectTimer, which is set from a network loss until the network returns.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;

import com.fendevex.diagnostics.sdk.utils.NetworkInfoHelper;
import com.fendevex.shindan.proCare.application.App;
import com.fendevex.shindan.proCare.layers.network.RetrofitProtocol;
import com.dordefen.bonsai.Bonsai;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import okhttp3.OkHttpClient;
import io.socket.emitter.Emitter;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Network provider for Socket.io.
 */
public class SocketIoNetworkProvider extends NetworkProvider {

    /**
     * The URL of the socket.io server.
     */
    public String  socketUrl   = AppState.ServerConfigValues.socketUrl;

    /**
     * The path of the socket.io.
     */
    public static final String socketPath = AppState.ServerConfigValues.socketPath;

    /**
     * Built and registered in registerConnectivityReceiver and unregistered by
     * stopListeningForConnectivity(); null until the receiver is registered.
     */
    private  BroadcastReceiver connectivityReceiver;
    /**
     * Filter for connectivity broadcasts, built with the receiver it registers.
     */
    private  IntentFilter      connectivityFilter;
    /**
     * Created when the network drops, then cancelled and cleared when it returns, so non-null
     * means an interruption has not yet ended.
     */
    private  Timer             reconnectTimer;
    /**
     * The socket.io client made in isRunning; it stays null if init throws before creating it,
     * which the receiver checks.
     */
    private  Socket            socket;

    /**
     * Listening socket on the configured port, opened only in CABLE mode by the accept thread.
     */
    private ServerSocket  serverSocket;
    /**
     * First of the two local connections, which are accepted in order.
     */
    private java.net.Socket firstClient;
    /**
     * Second local connection, accepted only after the first.
     */
    private java.net.Socket secondClient;
    /**
     * True until the first socket.io connect; only later connects resend the session request.
     */
    private boolean         firstConnect = true;
    /**
     * isRunning waits on this lock in CABLE mode; it is also passed to each acceptAndPipe call.
     */
    private Object connectLock= new Object();
    /**
     * Guards the socketConnected check-and-set in the "connect" and "disconnect" listeners, so each
     * state change runs its side effects once.
     */
    private Object disconnectLock= new Object();
    /**
     * Atomic, so the unlocked first check in the listeners sees the latest value; it only changes
     * while disconnectLock is held.
     */
    private AtomicBoolean socketConnected = new AtomicBoolean(false);


    /**
     * Constructor.
     */
    public SocketIoNetworkProvider(NetworkClient client) {
        // Only hands the client to the base class; all setup happens in isRunning.
        super(client);
    }

    /**
     * Initializes the Retrofit services, the socket.io connection and the connectivity receiver.
     *
     * @return Always true.
     */
    @Override
    public boolean isRunning() {
        Bonsai.d("RetrofitNetworkProvider", "init - start");

        // no action is taken when the client is of another type
        if (!(client instanceof RetrofitProtocol)) {
        }

        // One builder is shared by all four Retrofit instances; each build() call makes a separate
        // OkHttpClient with the same default settings.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // JSON and XML are both listed as supported and as defaults.
        supportedFormats = Arrays.asList(DataFormat.JSON, DataFormat.XML);
        defaultFormats = Arrays.asList(DataFormat.JSON, DataFormat.XML);

        try {
            // build the retrofit instances with Moshi as the converter
            Retrofit diagnosticRetrofit = new Retrofit.Builder()
                    .baseUrl(AppState.ServerConfigValues.baseUrl)
                    .addConverterFactory(MoshiConverterFactory.create())
                    .client(builder.build())
                    .build();


            // Same base URL as above, plus an RxJava call adapter so service methods can return
            // observables.
            Retrofit licenseRetrofit = new Retrofit.Builder()
                    .baseUrl(AppState.ServerConfigValues.baseUrl)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(MoshiConverterFactory.create())
                    .client(builder.build())
                    .build();


            // Scalars is added before Moshi. Retrofit asks converters in order, so String and
            // primitive bodies go through scalars and every other type falls through to Moshi.
            Retrofit customizationRetrofit = new Retrofit.Builder()
                    .baseUrl(AppState.ServerConfigValues.baseUrl)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(MoshiConverterFactory.create())
                    .client(builder.build())
                    .build();


            // Built the same way as customizationRetrofit; it backs the reporting service.
            Retrofit coreRetrofit = new Retrofit.Builder()
                    .baseUrl(AppState.ServerConfigValues.baseUrl)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(MoshiConverterFactory.create())
                    .client(builder.build())
                    .build();

            // create the appropriate services from the various Retrofit instances
            // and pass them onto the client
            try {
                ((RetrofitProtocol) client).initDiagnostic(diagnosticRetrofit.create(RetrofitProtocol.Diagnostic.class));
                ((RetrofitProtocol) client).initAuthentication(licenseRetrofit.create(RetrofitProtocol.Authentication.class));
                ((RetrofitProtocol) client).initCustomization(customizationRetrofit.create(RetrofitProtocol.Customization.class));
                ((RetrofitProtocol) client).initReporting(coreRetrofit.create(RetrofitProtocol.Reporting.class));
            } catch (Throwable e) {
                // A throw from any init call skips the later ones in this block, but setup carries
                // on.
                Bonsai.e("RetrofitNetworkProvider", "RetrofitProtocol - throwable thrown while initializing...", e);
            }

            // Only the CABLE transport sets up the local accept thread; other transports go
            // straight to socket.io.
            if (Settings2.transport.equals(TransportType.CABLE)) {
                Thread socketThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The port comes from config as a string and is parsed here.
                            serverSocket = new ServerSocket(Integer.valueOf(AppState.ServerConfigValues.socketPort));
                            // A timeout of 0 makes accept block with no limit.
                            serverSocket.setSoTimeout(0);
                            Log.d("RetrofitNetworkProvider", "WAITING FOR CONNECTION");
                            // Blocks until the first local client connects; the second accept
                            // starts only after this one returns.
                            firstClient = serverSocket.accept();
                            firstClient.setSoTimeout(0);

                            String socketTimeout = Integer.toString(firstClient.getSoTimeout());
                            Log.d("RetrofitNetworkProvider", "SERVER SOCKET CONNECTED " + socketTimeout);

                            Log.d("RetrofitNetworkProvider", "WAITING FOR CONNECTION 2");
                            secondClient = serverSocket.accept();
                            secondClient.setSoTimeout(0);
                            Log.d("RetrofitNetworkProvider", "SERVER SOCKET CONNECTED 2");

                            Log.d("RetrofitNetworkProvider", "Waiting for Socket.io 1");

                            // The clients are piped in turn, so the second call starts only after
                            // the first returns.
                            PipeManager.getInstance().acceptAndPipe(firstClient, serverSocket, connectLock);

                            Log.d("RetrofitNetworkProvider", "Waiting for Socket.io 1 - Done");

                            Log.d("RetrofitNetworkProvider", "Waiting for Socket.io 2");

                            PipeManager.getInstance().acceptAndPipe(secondClient, serverSocket, connectLock);
                            Log.d("RetrofitNetworkProvider", "Waiting for Socket.io 2 - Done");
                        } catch (IOException e) {
                            Bonsai.e("RetrofitNetworkProvider", "run: IOException", e);
                            e.printStackTrace();
                            // Wakes isRunning on failure, so init does not wait forever when the
                            // port cannot be opened or an accept fails.
                            synchronized (connectLock) {
                                connectLock.notifyAll();
                            }
                        }
                    }

                });
                socketThread.setName("socket");
                try {
                    // The thread starts while isRunning holds connectLock. Any notify on it needs
                    // the same monitor, so it cannot run until wait() releases the lock, and no
                    // wake-up is lost.
                    synchronized (connectLock){
                        socketThread.start();
                        // Blocks init with no timeout until connectLock is notified. An
                        // IOException in the socket thread also notifies it.
                        connectLock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // By default the path is socketPath, and both websocket and polling are offered,
            // websocket first.
            IO.Options options = new IO.Options();

            options.path = socketPath;

            options.transports = new String[]{"websocket","polling"};

            Bonsai.d("RetrofitNetworkProvider", "Config.FlowEngineServer.WEBSOCKET_URL" + socketUrl);

            // In CABLE mode a new Options object replaces the one above, with only upgrade turned
            // off.
            if (Settings2.transport.equals(TransportType.CABLE)) {
                options = new IO.Options();
                options.upgrade = false;

            }

            // IO.socket only creates the client; the connectivity receiver calls connect() when
            // the network comes up.
            socket = IO.socket(socketUrl, options);

            // pass socket.io to client
            ((RetrofitProtocol) client).connectSocket(socket);

            // on() returns the emitter, which lets each listener registration chain onto the next.
            socket.on("processWorkload", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    // The payload goes to listeners before client.initialize() runs.
                    SocketIoNetworkProvider.this.notifyListeners("processWorkload", args[0]);

                    client.initialize();
                }

            }).on("workloadUpdated", new Emitter.Listener() {

                @Override
                public void call(Object... args) {

                    // The first argument is read as text; a trailing Ack, if present, is handled
                    // after processing.
                    String data = args[0].toString();

                    // The client is re-initialized on every update, before parsing.
                    client.initialize();

                    // The message is parsed as a ResponseEnvelope2; unreadable JSON gives null.
                    ResponseEnvelope2 responseEnvelope = (ResponseEnvelope2) ((RetrofitProtocol) client).parseResponse("workloadUpdated", data);

                    // A zero error code with no data ends the session: the token is cleared and
                    // listeners get endSession. Otherwise, a context with a session id updates the
                    // token and user id before listeners get the envelope. If neither holds, no
                    // listener is told.
                    if (responseEnvelope != null && responseEnvelope.getStatus() != null
                            && responseEnvelope.getStatus().getErrorCode() == 0
                            && responseEnvelope.getData() == null) {
                        NetworkFacade.getInstance().clearToken();
                        notifyListeners("endSession", null);
                        // session ended
                    } else if (responseEnvelope != null && responseEnvelope.getContext() != null && !TextUtils.isEmpty(responseEnvelope.getContext().getSessionId())) {
                        // A non-empty session id in the reply context replaces the stored token (the
                        // report's sessionId); the peer id replaces the user id when non-empty.
                        NetworkFacade.getInstance().setToken(responseEnvelope.getContext().getSessionId());

                        if (!TextUtils.isEmpty(responseEnvelope.getContext().getPeerId())) {
                            NetworkFacade.getInstance().setUserId(responseEnvelope.getContext().getPeerId());
                        }

                        notifyListeners("workloadUpdated", responseEnvelope);
                    }

                    // socket.io puts the acknowledgement callback last. Calling it with no
                    // arguments confirms receipt, and it is sent whatever the parse outcome.
                    Object param = args[args.length - 1];
                    if (param instanceof Ack) {
                        Ack fn = (Ack) param;
                        fn.call();
                        Log.d("RetrofitNetworkProvider", "Ack from client: " + param);
                    }
                }

            }).on("disconnect", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    Bonsai.d("RetrofitNetworkProvider", "------disconnected");
                    // Check, lock, check again: only the first disconnect after a connect shuts
                    // the client down and reports SocketDisconnected, and repeats fall through.
                    if (socketConnected.get()) {
                        synchronized (disconnectLock) {
                            if (socketConnected.get()) {
                                socketConnected.set(false);
                                client.shutdown();
                                notifyListeners("networkEvent", new SocketEvent(SocketEventType.SocketDisconnected, null));
                            }
                            disconnectLock.notifyAll();
                        }
                    }

                }

            }).on("connect", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    Bonsai.d("RetrofitNetworkProvider", "-----connected");

                    // Mirrors the disconnect listener: only a change from disconnected to
                    // connected initializes the client and reports SocketConnected.
                    if (!socketConnected.get()) {
                        synchronized (disconnectLock) {
                            if (!socketConnected.get()) {
                                socketConnected.set(true);

                                client.initialize();

                                notifyListeners("networkEvent", new SocketEvent(SocketEventType.SocketConnected, null));
                                // The first connect only clears the flag. Later ones, for example
                                // after a network drop, resend through sendRequest(null) unless
                                // WorkFlowEngine.scheduledDisconnection is set.
                                if (firstConnect) {
                                    firstConnect = false;
                                } else {
                                    if (!WorkFlowEngine.scheduledDisconnection) {
                                        NetworkFacade.getInstance().sendRequest(null);
                                        Bonsai.d("RetrofitNetworkProvider", "------reconnect to session");
                                    } else {
                                        Bonsai.d("RetrofitNetworkProvider", "------reconnect but we have disconnected on purpose, do not perform resumeSessionWithPeerId");
                                    }
                                }
                            }
                            disconnectLock.notifyAll();
                        }
                    }
                }

            }).on("error", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    // args[0] is logged as an Exception when it is one; a payload of another
                    // type is logged as a plain object.
                    if (args[0] instanceof Exception) {
                        Bonsai.e("RetrofitNetworkProvider", "-----error", (Exception) args[0]);
                    } else {
                        Bonsai.e("RetrofitNetworkProvider", "-----error", args[0]);
                    }
                    // Any socket error shuts the client down and reports SocketError with the
                    // first argument, or null if there are none.
                    client.shutdown();

                    Object eventArgs = (args != null && args.length >= 1) ? args[0] : null;

                    notifyListeners("networkEvent", new SocketEvent(SocketEventType.SocketError, eventArgs));
                }

            }).on("connect_timeout", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    Bonsai.d("RetrofitNetworkProvider", "-----connect timeout");
                    // A connect timeout also shuts the client down, and it is reported with no
                    // payload.
                    client.shutdown();

                    notifyListeners("networkEvent", new SocketEvent(SocketEventType.SocketConnectTimeout, null));
                }

            }).on("transport", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    // Each new transport gets its own error listener, which reports failures as
                    // SocketTransportError without shutting the client down.
                    io.socket.engineio.client.Transport transport = (io.socket.engineio.client.Transport) args[0];

                    Bonsai.e("RetrofitNetworkProvider", "-----transport ", args[0]);

                    // Called when error happens
                    transport.on("error", new Emitter.Listener() {

                        @Override
                        public void call(Object... args) {
                            Exception e = (Exception) args[0];
                            Bonsai.e("RetrofitNetworkProvider", "-----transport error ", e);

                            notifyListeners("networkEvent", new SocketEvent(SocketEventType.SocketTransportError, e));
                        }

                    });

                }

            }).on("message", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    Bonsai.d("RetrofitNetworkProvider", "---message: " + args[0]);
                }

            });

        } catch (Exception e) {
            // Any exception while building Retrofit or the socket is logged and sent as
            // SocketInitException; the receiver is still registered afterwards.
            Bonsai.e("RetrofitNetworkProvider", "-----init threw: ", e);

            notifyListeners("networkEvent", new SocketEvent(SocketEventType.SocketInitException, e));
        }

        registerConnectivityReceiver();

        Bonsai.d("RetrofitNetworkProvider", "init - end");

        // Returns true even when init threw; failures show only through listener events.
        return true;
    }

    /**
     * Register the connectivity receiver.
     */
    private void registerConnectivityReceiver() {

        // build a receiver for connectivity changes
        connectivityReceiver = new BroadcastReceiver() {

            /**
             * Receive broadcasted connectivity changes.
             *
             * @param context Receiver's context.
             * @param intent Received Intent.
             */
            @Override
            public void onReceive(Context context, Intent intent) {
                // While scheduledDisconnection is set, every connectivity change is ignored, so
                // neither the socket nor the timer reacts.
                if (WorkFlowEngine.scheduledDisconnection) {
                    Bonsai.d("RetrofitNetworkProvider", "startListeningForConnectivity: detected scheduled disconnection");
                    return;
                }

                // Broadcasts without an action are dropped before the action string is compared.
                if (intent == null || intent.getAction() == null) {
                    return;
                }

                if (intent.getAction().contentEquals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    if (NetworkInfoHelper.isConnected()) {
                        // Acts only when the connected flag changes, so repeated broadcasts with
                        // the same state do nothing.
                        if (!connected) {
                            connected = true;

                            // A live timer means this follows an interruption, so listeners get
                            // Reestablished. The timer stays set even after it fires, so a return
                            // after the timeout still reports Reestablished. With no timer, this
                            // is a first connection.
                            if (reconnectTimer != null) {
                              notifyListeners("networkEvent", new SocketEvent(SocketEventType.NetworkConnectionReestablished, null));

                              reconnectTimer.cancel();
                              reconnectTimer = null;
                            }
                            else {
                                notifyListeners("networkEvent", new SocketEvent(SocketEventType.NetworkConnectionEstablished, null));
                            }

                            Log.d("RetrofitNetworkProvider", "socketio try to connect");
                            // socket is null when isRunning threw before creating it.
                            if (socket != null) {
                                socket.connect();
                            }
                            Log.d("RetrofitNetworkProvider", "socketio connected");
                        }
                    } else {
                        if (connected) {
                            connected = false;

                            // On loss, the client is shut down and listeners are told before the
                            // timer starts.
                            client.shutdown();

                            notifyListeners("networkEvent", new SocketEvent(SocketEventType.NetworkConnectionInterrupted, null));

                            // One-shot timer: with timeoutSeconds at 30, it fires
                            // NetworkConnectionTimeout once after 30000 ms, unless the network
                            // returns first and cancels it.
                            reconnectTimer = new Timer();
                            reconnectTimer.schedule(new TimerTask() {

                                @Override
                                public void run() {
                                    notifyListeners("networkEvent", new SocketEvent(SocketEventType.NetworkConnectionTimeout, null));
                                }

                            }, timeoutSeconds * 1000);

                            // Disconnecting also triggers the socket's own disconnect listener,
                            // whose socketConnected check keeps its side effects to one run.
                            if (socket != null) {
                                socket.disconnect();
                            }
                        }
                    }
                }
            }

        };

        // add the receiver to the context
        connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the application context, so it keeps receiving until unregistered.
        App.getAppContext().registerReceiver(connectivityReceiver, connectivityFilter);
    }

    /**
     * Stops listening for connectivity changes.
     */
    @Override
    public void stopListeningForConnectivity() {

        // Only removes the receiver; the socket and timer are left as they are.
        unregisterConnectivityReceiver();

    }

    /**
     * Unregisters a previous connectivity receiver.
     */
    private void unregisterConnectivityReceiver() {

        // unregister the receiver from the context
        if (connectivityReceiver != null) {
            // Skipped when no receiver was ever built, that is, when isRunning has not run.
            App.getAppContext().unregisterReceiver(connectivityReceiver);
        }
    }

}
