package unnamed;

import com.fendevex.shindan.proCare.layers.business.BusinessComponent;

/**
 * Where the screens and models find the workflow. Every sink they call (payload presenter, device
 * service, payload sender, event bus, events) ends in the engine's sendPayload.
 */
public class ServiceLocator {
    private static final ServiceLocator instance = new ServiceLocator();

    private final Sink sink = new Sink();
    private BusinessComponent businessComponent;

    public static ServiceLocator getInstance() {
        return instance;
    }

    public static ServiceLocator get() {
        return instance;
    }

    public static ServiceLocator services() {
        return instance;
    }

    public static ServiceLocator appServices() {
        return instance;
    }

    public static ServiceLocator getAppServices() {
        return instance;
    }

    public EngineApi getWorkflowEngine() {
        return AppServices.getInstance().getEngine();
    }

    public void setBusinessComponent(BusinessComponent businessComponent) {
        this.businessComponent = businessComponent;
    }

    public BusinessComponent getBusinessComponent() {
        return businessComponent;
    }

    public Sink getPayloadPresenter() {
        return sink;
    }

    public Sink getDeviceService() {
        return sink;
    }

    public Sink getPayloadSender() {
        return sink;
    }

    public Sink getEventBus() {
        return sink;
    }

    public Sink eventBus() {
        return sink;
    }

    public Sink events() {
        return sink;
    }

    public Sink bus() {
        return sink;
    }

    /** Hands a payload to the engine, under each name its callers use. */
    public static class Sink {

        public void postPayload(Payload<?> payload) {
            post(payload);
        }

        public void send(Payload<?> payload) {
            post(payload);
        }

        public void post(Object payload) {
            AppServices.getInstance().getEngine().sendPayload((Payload<?>) payload);
        }
    }
}
