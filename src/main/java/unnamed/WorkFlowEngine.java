/*
 * Drives a diagnostics session through a state machine whose entry operations fire the next event
 * themselves, so one fire can run through several states, for example START_SESSION to
 * ANALYZE_WORKLOAD to WAITING_INTERACTION. initialize builds the workload queue, dispatcher and
 * screen navigator, subscribes to test batches, connection payloads, main-channel workloads and
 * connection states, and then configures the machine; start then fires the first event. Incoming
 * workloads are queued and trigger analysis, while test and connection payloads pass through
 * PROCESS_WORKLOAD, which hands them to the workload processor only when the last recorded
 * connection state allows it. The shared state is workloadQueue, connectionState,
 * authenticationResponse, followUpEnabled and the static scheduledDisconnection flag.
 */
package unnamed;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivitySet;
import com.fendevex.diagnostics.sdk.fsm.EventWithParameters1;
import com.fendevex.diagnostics.sdk.fsm.EventWithParameters2;
import com.fendevex.diagnostics.sdk.fsm.Operation;
import com.fendevex.diagnostics.sdk.fsm.Operation1;
import com.fendevex.diagnostics.sdk.fsm.Operation2;
import com.fendevex.diagnostics.sdk.fsm.special.FSM;
import com.fendevex.diagnostics.sdk.fsm.special.FSMConfiguration;
import com.fendevex.diagnostics.sdk.fsm.special.ThreadSafeFSM;
import com.fendevex.shindan.R;
import com.fendevex.shindan.proCare.application.App;
import com.dordefen.bonsai.Bonsai;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import static unnamed.WorkFlowEngine.WorkFlowEvent.*;
import static unnamed.WorkFlowEngine.WorkFlowState.*;

public class WorkFlowEngine implements EngineApi{
    private static final String TAG = "WorkFlowEngine";
    /**
     * Static, so it is shared by every engine in the process. It is set by connection state 4, and
     * while it is set, states 1 to 3 no longer fire analysis, show a network status or terminate
     * from waitingOperation.
     */
    public static boolean scheduledDisconnection = false;
    FSM<WorkFlowState, WorkFlowEvent> fsm;
    AuthService authService;
    WorkloadProcessor workloadProcessor;
    private EventChannels eventChannels;
    TestExecutor testExecutor;
    ConnectionMonitor connectionMonitor;

    /**
     * Starts true. Connection event 14 clears it, so the next follow-up event reaching
     * processWorkloadOperation is swallowed, because getAndSet(true) returns false. That same call
     * sets it back to true for the follow-ups after it.
     */
    AtomicBoolean followUpEnabled;
    /**
     * Holds the last connection state whose code is 0, 1, 2 or 3. It is null until the first such
     * state arrives, and codes 4 and up never replace it.
     */
    ConnectionState connectionState;
    TestResultCallback testResultCallback;

    private CompositeSubscription subscriptions;

    private Observable<Interaction> interactionObservable;

    private WorkloadDispatcher workloadDispatcher;

    ScreenNavigator screenNavigator;

    WorkloadQueue workloadQueue;

    /**
     * These typed handles come from config.setEventParameters. Firing them passes their arguments
     * to the matching onEntryFrom operation, and they are null until configureStateMachine runs.
     */
    private EventWithParameters1 authenticateEvent;
    EventWithParameters1 authenticateSilentlyEvent;
    EventWithParameters1 customizationEvent;
    EventWithParameters2 processWorkloadEvent;

    EventWithParameters1 terminateEvent;
    EventWithParameters1 runTestsEvent;

    AuthenticationResponse authenticationResponse;
    CustomizationService customizationService;

    /**
     * Only stores its dependencies. Nothing is subscribed and no machine exists until initialize
     * is called.
     */
    @Inject
    public WorkFlowEngine(AuthService authService,
                          WorkloadProcessor workloadProcessor,
                          EventChannels eventChannels,
                          TestExecutor testExecutor,
                          ConnectionMonitor connectionMonitor,
                          CustomizationService customizationService){

        this.authService = authService;
        this.workloadProcessor = workloadProcessor;
        this.eventChannels = eventChannels;
        this.testExecutor = testExecutor;
        this.connectionMonitor = connectionMonitor;
        this.followUpEnabled = new AtomicBoolean(true);
        this.customizationService = customizationService;
    }

    /**
     * Must run once before start, sendPayload or interactions, because each of them uses an object
     * built here. The machine is created last, in configureStateMachine.
     */
    public void initialize(){

        workloadQueue = new DefaultWorkloadQueue();
        subscriptions = new CompositeSubscription();
        testResultCallback = new TestResultCallback();
        workloadDispatcher = new DefaultWorkloadDispatcher(new WorkloadRouter(workloadQueue, testResultCallback));

        // The navigator receives the subject itself and emits interactions into it. Callers of
        // interactions() get only the read-only observable view.
        PublishSubject<Interaction> interactionSubject = PublishSubject.create();
        interactionObservable = interactionSubject.asObservable();
        screenNavigator = new ScreenNavigator(interactionSubject);

        // Test batches are observed on the computation scheduler, so their handling runs off the
        // emitting thread. The other subscriptions receive events on whatever thread their sources
        // emit on.
        subscriptions.add(
                testExecutor.getBatchSubject()
                        .observeOn(Schedulers.computation())
                        .subscribe(testPayloadSubscriber)
        );

        subscriptions.add(connectionMonitor.getPayloads().subscribe(connectionPayloadSubscriber));

        subscriptions.add(workloadProcessor.getWorkloads(Channels.MAIN_CHANNEL).subscribe(workloadSubscriber));

        // This subscription is not part of the composite subscription, which is why dispose
        // releases it separately through eventChannels.unsubscribe.
        eventChannels.subscribe(Channels.MAIN_CHANNEL, connectionStateSubscriber);

        configureStateMachine();
    }

    /**
     * The typed events are created first because the onEntryFrom calls below need them. An
     * onEntryFrom operation runs only when its state is entered through that particular event.
     */
    private void configureStateMachine(){

        FSMConfiguration<WorkFlowState, WorkFlowEvent> config = new FSMConfiguration<>();

        authenticateEvent = config.setEventParameters(authenticate, String.class);
        authenticateSilentlyEvent = config.setEventParameters(authenticate_silently, String.class);
        customizationEvent = config.setEventParameters(customization, String.class);
        processWorkloadEvent = config.setEventParameters(process_workload, Payload.class, WorkFlowEvent.class);

        terminateEvent = config.setEventParameters(terminate, String.class);
        runTestsEvent = config.setEventParameters(run_tests, AtomicActivitySet.class);

        // The machine begins in ENTRY, and start is the only event ENTRY accepts.
        config.configure(ENTRY).permit(start, CHECK_MODE);

        // Cable transport goes from CHECK_MODE straight to CUSTOMIZATION, skipping every
        // authentication state.
        config.configure(CHECK_MODE)
                .onEntry(checkModeOperation)
                .permit(check_authentication, CHECK_AUTHENTICATION)
                .permit(customization, CUSTOMIZATION);

        config.configure(CHECK_AUTHENTICATION)
                .onEntry(checkAuthenticationOperation)
                .permit(show_authentication_screen, AUTHENTICATION_SCREEN)
                .permit(show_splash_screen, SPLASH_SCREEN);

        config.configure(SPLASH_SCREEN)
                .onEntry(showSplashScreenOperation)
                .permit(authenticate_silently, AUTHENTICATING);

        // The dialog is shown only on entry through show_authentication_screen. A return through
        // manual_authentication_error relies on the error already shown by the authenticate
        // failure callback.
        config.configure(AUTHENTICATION_SCREEN)
                .onEntryFrom(show_authentication_screen, showAuthenticationScreenOperation)
                .permit(authenticate, AUTHENTICATING);

        // There are two entries here: the manual token path and the silent stored-token path. Each
        // path has its own failure handling.
        config.configure(AUTHENTICATING)
                .onEntryFrom(authenticateEvent, authenticateOperation, String.class)
                .onEntryFrom(authenticateSilentlyEvent, authenticateSilentlyOperation, String.class)
                .permit(show_authentication_screen, AUTHENTICATION_SCREEN)
                .permit(manual_authentication_error, AUTHENTICATION_SCREEN)
                .permit(customization, CUSTOMIZATION)
                .permit(terminate, TERMINATE);

        config.configure(CUSTOMIZATION)
                .onEntryFrom(customizationEvent, customizationOperation, String.class)
                .permit(start_session, START_SESSION)
                .permit(terminate, TERMINATE);

        config.configure(START_SESSION)
                        .onEntry(startSessionOperation)
                        .permit(analyze_workload, ANALYZE_WORKLOAD)
                        .permit(terminate, TERMINATE);

        config.configure(ANALYZE_WORKLOAD)
                .onEntry(analyzeWorkloadOperation)
                .permit(run_tests, RUNNING_TESTS)
                .permit(present_screen, PRESENTING_SCREEN)
                .permit(process_workload, PROCESS_WORKLOAD)
                .permit(wait_for_interaction, WAITING_INTERACTION);

        config.configure(RUNNING_TESTS)
                .onEntryFrom(runTestsEvent, runTestsOperation, AtomicActivitySet.class)
                .permit(analyze_workload, ANALYZE_WORKLOAD)
                .permit(process_workload, PROCESS_WORKLOAD)
                .permit(terminate, TERMINATE);

        config.configure(PRESENTING_SCREEN)
                .onEntry(presentScreenOperation)
                .permit(wait_for_interaction, WAITING_INTERACTION)
                .permit(terminate, TERMINATE);

        config.configure(WAITING_INTERACTION)
                .onEntry(waitingOperation)
                .permit(analyze_workload, ANALYZE_WORKLOAD)
                .permit(process_workload, PROCESS_WORKLOAD)
                .permit(run_tests, RUNNING_TESTS)
                .permit(restart_session, RESTART_SESSION)
                .permit(terminate, TERMINATE);

        // permitReentry lets process_workload be accepted while the machine is already in
        // PROCESS_WORKLOAD, so payloads arriving back to back do not have to leave the state
        // first.
        config.configure(PROCESS_WORKLOAD)
                .onEntryFrom(processWorkloadEvent, processWorkloadOperation, Payload.class, WorkFlowEvent.class)
                .permit(analyze_workload, ANALYZE_WORKLOAD)
                .permit(restart_session, RESTART_SESSION)
                .permit(terminate, TERMINATE)
                .permitReentry(process_workload);

        config.configure(RESTART_SESSION)
                .onEntry(restartSessionOperation)
                .permit(start_session, START_SESSION);

        // TERMINATE permits no events, so no configured transition leads out of it.
        config.configure(TERMINATE)
                .onEntryFrom(terminateEvent,terminateOperation, String.class);

        fsm = new ThreadSafeFSM<>(ENTRY, config);

    }


    /**
     * A raw Subscriber, so onNext receives an Object and casts it. An error on this stream, or on
     * either payload stream, terminates the session and uses the exception message as the screen
     * data.
     */
    private Subscriber<Workload> workloadSubscriber = new Subscriber() {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            Bonsai.e("WorkFlowEngine", "workloadSubscriber error", e);
            fsm.fire(terminateEvent, e.getMessage());
        }

        @Override
        public void onNext(Object workload) {
            handleWorkload((Workload) workload);
        }

        public void handleWorkload(Workload workload){
            Bonsai.d(TAG, "received workload: " + workload);
            // Null workloads are dropped. A workload is queued before analyze_workload is fired so
            // that analyzeWorkload can see it.
            if(workload!=null){
                workloadQueue.enqueue(workload);
                fsm.fire(analyze_workload);
            }
        }
    };

    private Subscriber<Payload<?>> testPayloadSubscriber = new Subscriber() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            Bonsai.e("WorkFlowEngine", "testPayloadSubscriber error", e);
            fsm.fire(terminateEvent, e.getMessage());
        }

        @Override
        public void onNext(Object payload) {
            handleTestPayload((Payload<?>) payload);
        }

        public void handleTestPayload(Payload<?> payload){
            // A payload with status 1 carries analyze_workload as its follow-up, so the queue is
            // analysed again after processing. Any other status, or a null payload, is only
            // processed.
            if(payload!=null && payload.status == 1){
                fsm.fire(processWorkloadEvent, payload, analyze_workload);
            } else {
                fsm.fire(processWorkloadEvent, payload, null);
            }
        }
    };

    private Subscriber<Payload<?>> connectionPayloadSubscriber = new Subscriber() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            Bonsai.e("WorkFlowEngine", "connectionPayloadSubscriber error", e);
            fsm.fire(terminateEvent, e.getMessage());
        }

        @Override
        public void onNext(Object payload) {
            handleConnectionPayload((Payload<?>) payload);
        }

        public void handleConnectionPayload(Payload<?> payload){
            // Connection payloads never carry a follow-up event.
            fsm.fire(processWorkloadEvent, payload, null);
        }
    };

    private Subscriber<ConnectionState> connectionStateSubscriber = new Subscriber() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Object connectionState) {
            handleConnectionState((ConnectionState) connectionState);
        }

        public void handleConnectionState(ConnectionState cs){
            WorkFlowEngine.this.handleConnectionState(cs);
        }
    };

    /**
     * Codes 0 to 3 record the connection state and code 4 marks a scheduled disconnection. Codes
     * 10 to 14 carry commands, and any other code is ignored.
     */
    private void handleConnectionState(ConnectionState cs){

        Bonsai.d(TAG, cs.toString() + ", sScheduledDisconnection=" + scheduledDisconnection);

        switch (cs.getState()){
            // States 2 and 3 resume analysis. Only state 2 also enables processing, so with state
            // 3 queued payloads are analysed but not processed.
            case 2:
            case 3:{
                connectionState = cs;
                if(!scheduledDisconnection){
                    fsm.fire(analyze_workload);
                }
                break;
            }
            // State 1 records the connection and shows a network status screen unless a
            // disconnection is scheduled.
            case 1: {
                connectionState = cs;
                if(!scheduledDisconnection){
                    screenNavigator.showStatus(ErrorCode.NETWORK);
                }
                break;
            }
            case 0:{
                connectionState = cs;
                break;
            }
            // Code 4 leaves connectionState unchanged and only sets the static flag.
            case 4:{
                scheduledDisconnection = true;
                break;
            }
            // Authentication data is accepted only while the authentication screen is shown. In
            // any other state the subscriber's onNext throws.
            case 10:{
                if(fsm.isInState(AUTHENTICATION_SCREEN)){
                    fsm.fire(authenticateEvent, cs.getData());
                } else {
                    throw new IllegalStateException("illegal authentication attempt");
                }
                break;
            }
            case 11:{
                fsm.fire(analyze_workload);
                break;
            }
            case 12:{
                fsm.fire(restart_session);
                break;
            }
            // Delivers the event's data as a payload with no follow-up.
            case 13:{
                fsm.fire(processWorkloadEvent, cs.getData(), null);
                break;
            }
            // followUpEnabled is cleared first, so the follow-up carried by the next status-1 test
            // payload is not fired. The flag is then reset to true.
            case 14:{
                followUpEnabled.set(false);
                fsm.fire(runTestsEvent, cs.getData());
                break;
            }
            default:
                break;
        }
    }

    /**
     * True only for states 0 and 2. A null state, or states 1 and 3, make processWorkloadOperation
     * log and drop its payload.
     */
    final boolean isWorkloadProcessingEnabled() {
        return (connectionState != null && (connectionState.getState() == 0|| connectionState.getState() == 2));
    }

    /**
     * Called by terminateOperation, so after termination none of the subscribed streams can fire
     * the machine again.
     */
    public void dispose(){
        eventChannels.unsubscribe();
        subscriptions.unsubscribe();
    }

    @NonNull
    @Override
    public Observable<Interaction> interactions() {
        return interactionObservable;
    }

    @Override
    public <T> void sendPayload(@NonNull Payload<T> response) {
        // Responses go through the dispatcher to the WorkloadRouter built in initialize, which
        // shares this engine's queue and test result callback.
        workloadDispatcher.dispatch(response);
    }

    @Override
    public void start() {
        fsm.fire(WorkFlowEvent.start);
    }

    /**
     * These static helpers take the engine explicitly. The Operation fields near the end of the
     * class bind them to this instance.
     */
    static void showSplashScreen(WorkFlowEngine instance){
        Bonsai.d(TAG, "Showing splash screen");
        instance.screenNavigator.showDialog(DialogId.SPLASH_SCREEN_ID);
        // SPLASH_SCREEN permits only authenticate_silently, so the splash always leads to a silent
        // attempt with the stored token.
        instance.fsm.fire(instance.authenticateSilentlyEvent, instance.authService.getStoredToken());
    }

    /**
     * On success the response is kept, because startSession and the feature payload read it later,
     * and the same token moves on to customization. On failure the error is shown and the machine
     * goes back to the authentication screen.
     */
    static void authenticate(WorkFlowEngine instance, String token){
        Bonsai.d(TAG, "Authenticating");
        instance.authService.authenticate(token,
                response -> {
                    instance.authenticationResponse = response;
                    instance.fsm.fire(instance.customizationEvent, token);
                },
                throwable -> {
                    instance.screenNavigator.showError(throwable);
                    instance.fsm.fire(manual_authentication_error);
                });
    }

    static void authenticateSilently(WorkFlowEngine instance, String token){
        Bonsai.d(TAG, "Authenticating silently");
        instance.authService.authenticate(token,
                response -> {
                    instance.authenticationResponse = response;
                    instance.fsm.fire(instance.customizationEvent, token);
                },
                throwable -> {
                    AuthException e = (AuthException) throwable;
                    // Error code 2 sends the user to manual authentication. Every other code ends
                    // the session with the connection error message.
                    if(e.getErrorCode() == 2){
                        instance.fsm.fire(show_authentication_screen);
                    } else {
                        instance.fsm.fire(instance.terminateEvent, instance.getString(R.string.toast_err_auth_internet_connection));
                    }
                });
    }

    /**
     * A true result starts the session, and false terminates it with the network error message.
     */
    static void customize(WorkFlowEngine instance, String token){
        Bonsai.d(TAG, "Customization");
        instance.customizationService.customize(
                token,
                result -> {
                    if(result){
                        instance.fsm.fire(start_session);
                    } else {
                        instance.fsm.fire(instance.terminateEvent, instance.getString(R.string.error_network_connection));
                    }
                }
        );
    }

    static void checkMode(WorkFlowEngine instance) {
        Bonsai.d(TAG, "CheckMode");
        if (Settings2.transport.equals(TransportType.CABLE)) {
            instance.fsm.fire(instance.customizationEvent, instance.authService.getStoredToken());
            instance.screenNavigator.showDialog(DialogId.SPLASH_SCREEN_ID);
        } else {
            instance.fsm.fire(check_authentication);
        }
    }

    /**
     * In cable mode the flow never passes through AUTHENTICATING, so authenticationResponse is
     * unset and no diagnostic id is passed on.
     */
    static void startSession(WorkFlowEngine instance){
        Bonsai.d(TAG, "Starting session");
        if(!Settings2.transport.equals(TransportType.CABLE))
            instance.workloadProcessor.setDiagnosticId(instance.authenticationResponse.diagnosticId);
        instance.fsm.fire(WorkFlowEvent.analyze_workload);
    }

    /**
     * Checks in priority order: empty queue, then screen, then test, then new workload. When none
     * applies, or for a new workload of an unhandled type, no event fires and the machine stays in
     * ANALYZE_WORKLOAD.
     */
    static void analyzeWorkload(WorkFlowEngine instance){
        Bonsai.d(TAG, "Analysing workload");
        if(instance.workloadQueue.isEmpty()){
            instance.fsm.fire(wait_for_interaction);
        } else if(instance.workloadQueue.hasScreenWorkload()){
            instance.fsm.fire(WorkFlowEvent.present_screen);
        } else if (instance.workloadQueue.hasTestWorkload()) {
            AtomicActivitySet test = instance.workloadQueue.getCurrent().getTestSet();
            instance.fsm.fire(instance.runTestsEvent, test);
        } else if (instance.workloadQueue.hasNewWorkload()){
            CurrentWorkload workload =  instance.workloadQueue.getCurrent();
            switch (workload.getType()) {
                case SEND_FEATURES:{
                    // Cable mode skips authentication: with no authenticationResponse there are no
                    // features, as formatFeatures gives for a response without apps.
                    String featureString = instance.authenticationResponse == null ? "" : instance.authenticationResponse.formatFeatures();
                    // The formatted features are paired with the workload's own features and sent
                    // straight to processing with no follow-up event.
                    StringPair featuresAndIcons = new StringPair(featureString, workload.getFeatures());
                    Payload<?> featurePayload = new Payload<>(featuresAndIcons, Payload.EventSource.FEATURES);
                    instance.fsm.fire(instance.processWorkloadEvent, featurePayload, null);
                    break;
                }
                case FINALIZE_TESTING_SCREEN: {
                    // Only sends a local broadcast. No event is fired, so the machine remains in
                    // ANALYZE_WORKLOAD until something external fires one.
                    Intent intent = new Intent("allTestsCompletedEvent");
                    intent.putExtra("allTestsCompletedExtra", true);
                    LocalBroadcastManager.getInstance(App.getAppContext()).sendBroadcast(intent);
                    break;
                }
                default:
                    break;
            }
        }
    }

    private String getString(int stringId){
        return App.getAppContext().getResources().getString(stringId);
    }

    /**
     * When the current workload is missing or is not a screen presentation, no event fires and the
     * machine stays in PRESENTING_SCREEN.
     */
    private Operation presentScreenOperation = () -> {
        CurrentWorkload w = workloadQueue.getCurrent();
        if(w != null && w.isScreenPresentation()){
            ScreenModel model = w.getScreen();
            if (ScreenModel.isPresent(model)){
                Bonsai.d(TAG, "Presenting screen: " + model.describe());
                screenNavigator.showScreen(model);
                fsm.fire(WorkFlowEvent.wait_for_interaction);
            } else {
                fsm.fire(terminateEvent, App.getAppContext().getResources().getString(R.string.toast_err_auth_general));
            }
        }
    };

    /**
     * What happens here depends on the recorded connection state. With state 0 or 2 nothing
     * happens. With state 3 the session terminates with the network error. With state 1 or no
     * state yet, a loading status is shown. A scheduled disconnection skips all of these.
     */
    private Operation waitingOperation = () -> {
        Bonsai.d(TAG, "Waiting...");
        if(!isWorkloadProcessingEnabled() && !scheduledDisconnection){
            if(connectionState != null && (connectionState.getState() == 3 || connectionState.getState() == 2)){
                Bonsai.d(TAG, "Event Terminate...");
                fsm.fire(terminateEvent, App.getAppContext().getResources().getString(R.string.error_network_connection));
            } else {
                screenNavigator.showStatus(ErrorCode.LOADING);
            }
        }
    };

    /**
     * Auth status 0 leads to the splash and silent login, and 1 to the manual screen. Any other
     * status fires nothing and leaves the machine in CHECK_AUTHENTICATION.
     */
    private Operation checkAuthenticationOperation = () -> {
        Bonsai.d(TAG, "Checking authentication");
        switch (authService.getAuthStatus()) {
            case 0:
                fsm.fire(show_splash_screen);
                break;
            case 1:
                fsm.fire(show_authentication_screen);
                break;
            default:
                break;
        }
    };

    private Operation showAuthenticationScreenOperation = () -> {
        Bonsai.d(TAG, "Showing authentication screen");
        screenNavigator.showDialog(DialogId.AUTHENTICATION_SCREEN_ID);
    };

    /**
     * Disposes first so that no further stream events drive the machine, then shows a screen built
     * from the termination message.
     */
    private Operation1<String> terminateOperation = (data) -> {
        Bonsai.d(TAG, "Terminating");
        dispose();
        screenNavigator.showScreen(ScreenModelFactory.createScreenFromData(data));
    };

    /**
     * The queue is cleared before start_session so that the new session's first analysis finds no
     * leftover workloads.
     */
    private Operation restartSessionOperation = () -> {
        workloadQueue.clear();
        fsm.fire(start_session);
    };

    private Operation showSplashScreenOperation = () -> showSplashScreen(this);
    private Operation1<String> authenticateOperation = token -> authenticate(this, token);
    private Operation1<String> authenticateSilentlyOperation = token -> authenticateSilently(this, token);
    private Operation1<String> customizationOperation = token -> customize(this, token);
    private Operation checkModeOperation = () -> checkMode(this);
    private Operation startSessionOperation = () -> startSession(this);
    private Operation analyzeWorkloadOperation = () -> analyzeWorkload(this);
    /**
     * A null set does nothing, so the machine stays in RUNNING_TESTS until a later event such as a
     * test payload's process_workload moves it on.
     */
    private Operation1<AtomicActivitySet> runTestsOperation = (aas) -> {
        if(aas!=null){
            Bonsai.d(TAG, "Running tests: " + Arrays.toString(aas.getActionIds().toArray()));
            testExecutor.setRunningAASet(aas);
            TestPresenterImpl.onTestsStarted(aas.getAtomicActivitiesNames());
            AtomicActivitySetRunner.getInstance().run(aas, testResultCallback);
        }
    };
    /**
     * The payload is processed or dropped first, and only then is the optional follow-up fired.
     * For example, a status-1 test payload processed under connection state 2 then fires
     * analyze_workload, unless followUpEnabled had been cleared by event 14.
     */
    private Operation2<Payload<?>, WorkFlowEvent> processWorkloadOperation = (payload, e) -> {
        if(isWorkloadProcessingEnabled()){
            Bonsai.d(TAG, "Processing: " + payload);
            workloadProcessor.process(payload);
        } else {
            Bonsai.d(TAG, "Workload processing is disabled. not processing: " + payload);
        }
        if(e!=null){
            if(followUpEnabled.getAndSet(true)){
                Bonsai.d(TAG, "opProcessWorkload: received \"follow-up\" event - firing...");
                fsm.fire(e);
            }
        }
    };

    enum WorkFlowState {
        ENTRY,
        CHECK_AUTHENTICATION,
        AUTHENTICATION_SCREEN,
        SPLASH_SCREEN,
        AUTHENTICATING,
        CUSTOMIZATION,
        START_SESSION,
        ANALYZE_WORKLOAD,
        RUNNING_TESTS,
        PRESENTING_SCREEN,
        PROCESS_WORKLOAD,
        WAITING_INTERACTION,
        RESTART_SESSION,
        TERMINATE,
        CHECK_MODE,
        SELECT_MODE
    }

    enum WorkFlowEvent {
        start,
        authenticate_silently,
        check_authentication,
        show_authentication_screen,
        show_splash_screen,
        authenticate,
        manual_authentication_error,
        customization,
        start_session,
        analyze_workload,
        run_tests,
        process_workload,
        present_screen,
        wait_for_interaction,
        restart_session,
        terminate
    }
}
