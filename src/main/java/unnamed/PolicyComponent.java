package unnamed;

/**
 * A layer's policy: time, two time-to-live slots, cleanup and the plugins.
 */
public interface PolicyComponent {

    class PolicyModule {
        final TimeComponent.TimeModule time;
        final TtlComponent.TtlModule ttl;
        final TtlComponent.TtlModule secondTtl;
        final CleanupComponent.CleanupModule cleanup;
        final Plugin[] plugins;

        public PolicyModule(TimeComponent.TimeModule time, TtlComponent.TtlModule ttl, TtlComponent.TtlModule secondTtl, CleanupComponent.CleanupModule cleanup, Plugin... plugins) {
            this.time = time;
            this.ttl = ttl;
            this.secondTtl = secondTtl;
            this.cleanup = cleanup;
            this.plugins = plugins;
        }
    }
}
