package unnamed;

/**
 * The time-to-live part of a layer's policy.
 */
public interface TtlComponent {

    TtlComponent.TtlModule ttl();

    class TtlModule {

        public TtlModule() {
        }

        TtlComponent.TtlModule provideTtl() {
            return this;
        }
    }
}
