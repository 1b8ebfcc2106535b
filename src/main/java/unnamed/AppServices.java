package unnamed;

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

        public Observable<Interaction> getInteractions() {
            return engine.interactions();
        }

        public void start() {
            engine.start();
        }

        public void postPayload(Payload<?> payload) {
            engine.sendPayload(payload);
        }
    }
}
