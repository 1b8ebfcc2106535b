package unnamed;

/**
 * Takes the payloads sent to the workflow.
 */
public interface WorkloadDispatcher {

    void dispatch(Payload<?> payload);
}
