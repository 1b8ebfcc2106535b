package unnamed;

/**
 * The cleanup part of a layer's policy: when stored entries are removed.
 */
public interface CleanupComponent {

    CleanupComponent.CleanupModule cleanup();

    class CleanupModule {
        final LogicOperator operator;
        final Threshold threshold;

        public CleanupModule(LogicOperator operator, Threshold threshold) {
            this.operator = operator;
            this.threshold = threshold;
        }

        CleanupComponent.CleanupModule provideCleanup() {
            return this;
        }
    }
}
