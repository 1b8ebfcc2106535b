/*
 * Sends numbered message types over a Socket.IO socket or Retrofit HTTP interfaces. Types 4, 8 and
 * 9 (authentication, customization, reporting) become observables from buildRxObservable,
 * subscribed on the IO scheduler with results delivered on the Android main thread. Every other
 * type is turned into a JSONObject with Moshi and emitted on the socket event named by
 * getEndpoint. initDiagnostic must run before socket sends because it creates the adapters, and
 * the other init methods supply the HTTP interfaces. Socket sends wait on connectedLatch, which
 * initialize releases and shutdown replaces.
 */
package com.fendevex.shindan.proCare.layers.network;

import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.fendevex.shindan.proCare.layers.network.data.StartOnlineSessionCommand;
import com.dordefen.bonsai.Bonsai;
import com.welvalor.transfer.application.report.entities.TransferResult;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.KotlinJsonAdapterFactory;
import com.squareup.moshi.Moshi;

import io.socket.client.Ack;
import io.socket.client.Socket;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.StatusCode;
import unnamed.Settings2;
import unnamed.DownloadError;
import unnamed.RetryableMessage;
import unnamed.NetworkCallback;
import unnamed.KeyValueCallback;
import unnamed.NetworkFacade;
import unnamed.NetworkClient;
import unnamed.Token;
import unnamed.SocketIoNetworkProvider;
import unnamed.BatchReport;
import unnamed.ResultsContainer;
import unnamed.ResponseEnvelope;
import unnamed.OperationResultEntry;
import unnamed.ResumeSessionCommand;
import unnamed.ResponseEnvelope2;
import unnamed.AuthenticationRequest;
import unnamed.EntityRequest;
import unnamed.AuthenticationResponse;

public class RetrofitProtocol extends NetworkClient {

    /**
     * One Moshi instance shared by every adapter; the Kotlin factory lets it handle Kotlin classes
     * by reflection.
     */
    Moshi moshi = new Moshi.Builder()
            .add(new KotlinJsonAdapterFactory())
            .build();

    /* the client api */
    private Diagnostic diagnostic;
    /**
     * Set by initAuthentication; buildRxObservable dereferences it for type 4, so it must be set
     * first.
     */
    private Authentication authentication;
    /**
     * Set by initCustomization and needed before any type 8 request.
     */
    private Customization customization;
    /**
     * Set by initReporting and needed before any type 9 request.
     */
    private Reporting reporting;

    //socket io fields
    private Socket socket;
    /**
     * Released by initialize; emit waits on it while disconnected. A CountDownLatch cannot be
     * reset, so shutdown swaps in a fresh one.
     */
    protected CountDownLatch connectedLatch = new CountDownLatch(1);
    /**
     * Lets initialize and shutdown act only on a real state change, so a second initialize in a
     * row does nothing.
     */
    private boolean connected = false;


    /**
     * This and the adapters below are null until initDiagnostic runs, so toJsonObject and
     * parseResponse need that call first.
     */
    private JsonAdapter<ResponseEnvelope2> workloadAdapter;
    private JsonAdapter<ResponseEnvelope> workloadRequestAdapter;
    private JsonAdapter<StartOnlineSessionCommand> startSessionAdapter;
    private JsonAdapter<ResultsContainer> updateAdapter;
    private JsonAdapter<ResumeSessionCommand> resumeSessionAdapter;
    private JsonAdapter<Token> eventAdapter;
    private JsonAdapter<TransferResult> reportAdapter;

    public RetrofitProtocol() {
    }

    /**
     * Besides storing the API, builds one Moshi adapter per payload class that toJsonObject and
     * parseResponse switch on.
     */
    public void initDiagnostic(Diagnostic diagnostic) {
        Bonsai.d("RetrofitProtocol", "init (Diagnostic): " + diagnostic);
        this.diagnostic = diagnostic;
        startSessionAdapter = moshi.adapter(StartOnlineSessionCommand.class);
        workloadAdapter = moshi.adapter(ResponseEnvelope2.class);
        workloadRequestAdapter = moshi.adapter(ResponseEnvelope.class);
        updateAdapter = moshi.adapter(ResultsContainer.class);
        resumeSessionAdapter = moshi.adapter(ResumeSessionCommand.class);
        eventAdapter = moshi.adapter(Token.class);
        reportAdapter = moshi.adapter(TransferResult.class);
    }

    public void initAuthentication(Authentication authentication) {
        Bonsai.d("RetrofitProtocol", "init (Authentication): " + authentication);
        this.authentication = authentication;
    }

    public void initCustomization(Customization customization) {
        Bonsai.d("RetrofitProtocol", "init (Customization): " + customization);
        this.customization = customization;
    }

    public void initReporting(Reporting reporting) {
        Bonsai.d("RetrofitProtocol", "init (Reporting): " + reporting);
        this.reporting = reporting;
    }

    /**
     * Start (1) and resume (5) session commands are emitted on the socket at once rather than
     * wrapped in a message; a payload of another class is ignored, precondition failures are only
     * logged, and null is returned for every type.
     */
    @Override
    public RetryableMessage<?> createRequest(int messageType, Object payload) {
        switch (messageType) {
            case 1:
                if (payload instanceof StartOnlineSessionCommand) {
                    try {
                        emit("startSession", payload);
                    } catch (PreConditionActionException e) {
                        Bonsai.e("RetrofitProtocol", "error starting session ", e);
                    }
                }
                break;
            case 5:
                if (payload instanceof ResumeSessionCommand) {
                    try {
                        emit("resumeSession", payload);
                    } catch (PreConditionActionException e) {
                        Bonsai.e("RetrofitProtocol", "error resuming session ", e);
                    }
                }
                break;
        }
        return null;
    }

    /**
     * Matches type and payload class together, and any other pairing gives null, e.g. type 8 with
     * an EntityRequest gives customizationRx(request).first(). first() ends each stream after one
     * response. For type 9 the facade's current token is sent as the sessionId query.
     */
    public Observable<?> buildRxObservable(int messageType, Object payload) {

        if (messageType == 4 && payload instanceof AuthenticationRequest) {
            return authentication.authenticateRx((AuthenticationRequest) payload).first();
        } else if (messageType == 8 && payload instanceof EntityRequest) {
            return customization.customizationRx((EntityRequest) payload).first();
        } else if (messageType == 9 && payload instanceof TransferResult) {
            return reporting.sendReportRx(NetworkFacade.getInstance().getToken(),(TransferResult) payload).first();
        }
        return null;
    }

    /**
     * Socket event name per type; unlisted types such as 4 or 8 give the empty string, and 7 and 9
     * both map to networkEvent.
     */
    @Override
    public String getEndpoint(int messageType) {
        String endpoint = "";
        switch (messageType) {
            case 2:
                endpoint = "processWorkload";
                break;
            case 1:
                endpoint = "startSession";
                break;
            case 5:
                endpoint = "resumeSession";
                break;
            case 3:
                endpoint = "workloadUpdated";
                break;
            case 9:
                endpoint = "networkEvent";
                break;
            case 7:
                endpoint = "networkEvent";
                break;
        }
        return endpoint;
    }

    /**
     * Synchronized, so while one caller is blocked waiting for the connection, other emits queue
     * behind it and go out in order.
     */
    public synchronized void emit(String endpoint, Object payload) throws PreConditionActionException {
        checkPreconditions();
        // When not connected, waits up to 10 units of Settings2.timeUnit for the connection and
        // returns without sending only if it has not come up.
        if (!connected) {
            try {
                Bonsai.e("RetrofitProtocol", "emitSocket: socket is not connected! (maybe url is wrong? - url = " + SocketIoNetworkProvider.socketPath);
                if (!connectedLatch.await(10L, Settings2.timeUnit)) {
                    return;
                }
            } catch (InterruptedException e) {
                // After an interrupted wait the send still goes ahead.
                Bonsai.d("RetrofitProtocol", "Error waiting for connection ", e);
            }
        }

        JSONObject message = toJsonObject(payload);

        // The ack callback only logs; no reply reaches callers through it. Replies come through
        // the facade's key-value listeners instead.
        socket.emit(endpoint, message, new Ack() {
                    @Override
                    public void call(Object... args) {
                        Bonsai.d("RetrofitProtocol", "ACK: " + message.toString());
                    }
                }
        );
    }

    /**
     * Picks the adapter by the payload's runtime class, serializes to a JSON string and reparses
     * it into a JSONObject, since emit sends a JSONObject; a JSONObject payload is passed through
     * as is. A JSONException gives null.
     */
    private JSONObject toJsonObject(Object payload) {
        JSONObject  operatioEntryJO;
        try {
            if (payload instanceof StartOnlineSessionCommand) {
                operatioEntryJO = new JSONObject(startSessionAdapter.toJson((StartOnlineSessionCommand) payload));
            } else if (payload instanceof ResponseEnvelope) {
                operatioEntryJO = new JSONObject(workloadRequestAdapter.toJson((ResponseEnvelope) payload));
            } else if (payload instanceof ResponseEnvelope2) {
                operatioEntryJO = new JSONObject(workloadAdapter.toJson((ResponseEnvelope2) payload));
            } else if (payload instanceof ResultsContainer) {
                operatioEntryJO = new JSONObject(updateAdapter.toJson((ResultsContainer) payload));
            } else if (payload instanceof ResumeSessionCommand) {
                operatioEntryJO = new JSONObject(resumeSessionAdapter.toJson((ResumeSessionCommand) payload));
            } else if (payload instanceof Token) {
                operatioEntryJO = new JSONObject(eventAdapter.toJson((Token) payload));
            } else if (payload instanceof JSONObject) {
                operatioEntryJO = (JSONObject) payload;
            } else {
                operatioEntryJO = null;
            }
        } catch (JSONException e) {
            Bonsai.e("RetrofitProtocol", "failed to parse JSON", e);
            return null;
        }
        Bonsai.d("RetrofitProtocol", ">>>>>>> " + operatioEntryJO.toString());
        return operatioEntryJO;
    }


    /**
     * Decodes only workloadUpdated (type 3's endpoint) into ResponseEnvelope2; any other type, or
     * any parse error, gives null after logging.
     */
    public Object parseResponse(String type, String json) {
        Bonsai.d("RetrofitProtocol", "<<<<<<< " + json);
        Object operationResults = null;
        try {
            if (type.contentEquals(getEndpoint(3))) {
                operationResults = workloadAdapter.fromJson(json);
            }
        } catch (IOException e) {
            Bonsai.e("RetrofitProtocol", "could not parse JSON " + json, e);
        } catch (Exception e) {
            Bonsai.e("RetrofitProtocol", "could not parse JSON " + json, e);
        }
        return operationResults;
    }

    /**
     * On the socket path, when a callback is given, a ResponseListener is registered so the next
     * value for this type reaches callback.onMessage. On the HTTP path each emission goes to
     * onMessage and a failure to onResult.
     */
    @Override
    public void call(int messageType, Object payload, NetworkCallback callback) throws PreConditionActionException {
        checkPreconditions();

        if (usesSocket(messageType)) {
            emit(getEndpoint(messageType), payload);
            if (callback != null) {
                NetworkFacade.getInstance().sendKeyValue(messageType, new ResponseListener(messageType, callback));
            }
        } else {
            // HTTP calls go through their observable; createRequest builds socket messages only.
            subscribeOnSchedulers(buildRxObservable(messageType, payload), new Observer<Object>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    if (callback != null) {
                        // A null message makes buildError use status type 100.
                        callback.onResult(buildError(null, e, "error", null));
                    }
                }

                @Override
                public void onNext(Object response) {
                    if (callback != null) {
                        callback.onMessage(response);
                    }
                }
            }, Schedulers.io(), AndroidSchedulers.mainThread());
        }
    }

    @Override
    public void subscribe(int messageType, Object payload, Observer<?> observer) throws PreConditionActionException {
        // Work runs on the IO scheduler and results are delivered on the main thread.
        sendObservable(messageType, payload, observer, Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * On the socket path the observer is never subscribed, so it gets nothing; only HTTP types
     * deliver to it, subscribed on Schedulers.io() and observed on the main thread.
     */
    public void sendObservable(int messageType, Object payload, Observer<?> observer, Scheduler observableScheduler, Scheduler observerScheduler) throws PreConditionActionException {
        checkPreconditions();

        if (usesSocket(messageType)) {
            emit(getEndpoint(messageType), payload);
        } else {
            subscribeOnSchedulers(buildRxObservable(messageType, payload), observer, Schedulers.io(), AndroidSchedulers.mainThread());
        }
    }

    /**
     * Subscribes to the observable on observableScheduler and delivers to the observer on
     * observerScheduler.
     */
    private void subscribeOnSchedulers(Observable observable, Observer observer,
                                       Scheduler observableScheduler, Scheduler observerScheduler) {
        observable.subscribeOn(observableScheduler)
                .observeOn(observerScheduler)
                .subscribe(observer);
    }

    // authentication, customization and reporting go over HTTP, everything else over the socket
    private boolean usesSocket(int messageType) {
        switch (messageType) {
            case 4:
            case 8:
            case 9:
                return false;
            default:
                return true;
        }
    }

    /**
     * One-shot listener: on the first value for its type it forwards the value and unregisters, so
     * later values for that type are not delivered to it.
     */
    class ResponseListener implements KeyValueCallback {

        private NetworkCallback callback = null;
        private final int messageType;


        /**
         * @param messageType The message  for for which this class expects to get values
         * @param callback  let the caller get notified of the value Object
         */
        public ResponseListener(int messageType, NetworkCallback callback) {
            this.callback = callback;
            this.messageType = messageType;
            // Registers itself on construction, so creating the listener is enough to start
            // listening.
            NetworkFacade.getInstance().sendKeyValue(messageType, this);
        }


        @Override
        public void onValue(String key, Object value) {
            // Forwards before unregistering.
            callback.onMessage(value);
            NetworkFacade.getInstance().removeKeyValue(messageType, this);
        }
    }

    /**
     * Marks the message Enqueued, then acts only when its payload is a Retrofit Call, enqueuing
     * the Call from createPayload. A successful response marks it Acked and passes the whole
     * Response on; an error status or transport failure goes to handleFailure.
     */
    private void enqueueCall(RetryableMessage<?> message, final NetworkCallback callback) {
        message.setState(RetryableMessage.MessageState.Enqueued);
        Object payload = message.getPayload();
        if (payload instanceof Call) {

            ((Call<Object>) message.createPayload()).enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (response.isSuccessful()) {
                        message.setState(RetryableMessage.MessageState.Acked);
                        callback.onMessage(response);
                    } else {
                        handleFailure((RetryableMessage<Call>) message, callback, response, null);
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    handleFailure((RetryableMessage<Call>) message, callback, null, t);
                }
            });
        }
    }

    // no preconditions are checked
    private void checkPreconditions() throws PreConditionActionException {
    }


    /**
     * Reports every message type as synchronous.
     */
    @Override
    public boolean isAsync(int messageType) {
        return false;
    }

    /**
     * With a fresh latch, later emits wait again until the next initialize.
     */
    @Override
    public void shutdown() {
        if (connected) {
            connected = false;
            connectedLatch = new CountDownLatch(1);
        }
    }

    /**
     * Marks the client connected and releases any emit threads waiting on the latch.
     */
    @Override
    public void initialize() {
        if (!connected) {
            connected = true;
            connectedLatch.countDown();
        }
    }

    /**
     * Stores the socket emit uses and starts connecting; connected stays false until initialize is
     * called.
     */
    public void connectSocket(Socket socket) {
        this.socket = socket;
        this.socket.connect();
    }

    /**
     * Status type is 1 when a message is given and can still retry, otherwise 100; the other two
     * StatusCode arguments are always 2 and 5. E.g. handleFailure on a retryable message gives (1,
     * 2, 5), while call's onError passes no message and gets (100, 2, 5).
     */
    private DownloadError buildError(RetryableMessage<Call> message, Throwable t, String msg, Object body) {
        int statusType = 100;
        if (message != null) {
            if (message.canRetry()) {
                statusType = 1;
            }
        } else if (msg.contentEquals("error")) {
        }
        StatusCode code = new StatusCode(statusType, 2, 5);
        DownloadError error = new DownloadError(code, t, msg, body);
        return error;
    }

    /**
     * Marks the message Failed, sends the callback a DownloadError carrying the response body (or
     * null body with the throwable), then re-enqueues while canRetry holds. The callback gets one
     * error per failed attempt.
     */
    private void handleFailure(RetryableMessage<Call> message, final NetworkCallback callback, Response<Object> response, Throwable t) {
        message.setState(RetryableMessage.MessageState.Failed);
        Object responseBody = null;
        if (response != null) {
            responseBody = response.body();
        }
        DownloadError error = buildError(message, t, null, responseBody);
        callback.onMessage(error);

        if (message.canRetry()) {
            enqueueCall(message, callback);
        }
    }

    /*
     * Diagnostic Api
     */
    public interface Diagnostic {

        /**
         * Same path and signature as Authentication.authenticateRx.
         */
        @POST("/v2/tah/client/authentication")
        Observable<AuthenticationResponse> authenticateRx(@Body AuthenticationRequest authenticationRequest);

        /**
         * The fixed header goes on this Call variant only; the Rx variant below sends none.
         */
        @Headers("aaa: bbb")
        @POST("ReportRemoteSession")
        Call<OperationResultEntry> reportRemoteSession(@Body BatchReport report);

        @POST("ReportRemoteSession")
        Observable<OperationResultEntry> reportRemoteSessionRx(@Body BatchReport report);

        @POST("/JsonApi/ProcessMessage/RequestJsonMessage")
        Call<Object> requestJsonMessage(@Body Object requestJsonMessage);

        @POST("/JsonApi/StartSession")
        Call<ResponseEnvelope2> startOnlineSession(@Body StartOnlineSessionCommand command);


    }

    /**
     * Interface passed to initAuthentication and used for message type 4.
     */
    public interface Authentication {
        @POST("/v2/tah/client/authentication")
       Observable<AuthenticationResponse> authenticateRx(@Body AuthenticationRequest authenticationRequest);
    }

    /**
     * Interface passed to initCustomization and used for message type 8.
     */
    public interface Customization {
        @POST("/configurationData/getMultiConfigurationsData")
        Observable<String> customizationRx(@Body EntityRequest entityRequest);
    }

    /**
     * Interface passed to initReporting and used for message type 9; buildRxObservable fills
     * sessionId with the facade's token.
     */
    public interface Reporting {

        @POST("/distributorApi/processWorkload")
        Observable<String> sendReportRx(@Query("sessionId") String sessionId, @Body TransferResult result);
    }
}
