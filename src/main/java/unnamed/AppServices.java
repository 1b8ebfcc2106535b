package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;

/**
 * The services the screens reach the workflow through; MyApplication sets the engine.
 */
public class AppServices {
    private static final AppServices instance = new AppServices();

    private final WorkflowService workflowService = new WorkflowService();
    private EngineApi engine;

    public static AppServices getInstance() {
        return instance;
    }

    public void setEngine(EngineApi engine) {
        this.engine = engine;
    }

    public EngineApi getEngine() {
        return engine;
    }

    public WorkflowService getWorkflowService() {
        return workflowService;
    }

    /** The workflow under the names the screens call it by. */
    public class WorkflowService {

        private final AtomicBoolean startRequested = new AtomicBoolean();

        /**
         * The main screen asks for the start before its subscription (made on a computation thread) exists: the
         * engine starts once the subscription to its interactions is in place, so the first screen is not lost.
         */
        public Observable<Interaction> getInteractions() {
            return Observable.merge(engine.interactions(), Observable.defer(() -> {
                if (startRequested.getAndSet(false)) {
                    engine.start();
                }
                return Observable.<Interaction>empty();
            }));
        }

        public void start() {
            startRequested.set(true);
        }

        public void postPayload(Payload<?> payload) {
            engine.sendPayload(payload);
        }
    }
}
