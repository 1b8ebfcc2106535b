package unnamed;

public class DefaultWorkloadDispatcher implements WorkloadDispatcher {
    private final WorkloadRouter router;

    public DefaultWorkloadDispatcher(WorkloadRouter router) {
        this.router = router;
    }

    @Override
    public void dispatch(Payload<?> payload) {
        router.route(payload);
    }
}
