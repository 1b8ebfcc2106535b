/*
 * Builds a component that hands out a BlockingQueue of Runnable taken from a PriorityQueueModule.
 * Builder.setModule must be called before build, and build otherwise throws IllegalStateException.
 * The constructor wires a provider from the module once, and getQueue reads through that provider.
 */
package unnamed;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import java.util.concurrent.BlockingQueue;

import javax.inject.Provider;

/**
 * Supplies the Runnable queue through a DoubleCheck provider built from the required
 * PriorityQueueModule.
 */
public final class BlockingQueueComponentImpl implements PriorityQueueComponent {

    /**
     * Filled once during construction. Because it is a DoubleCheck wrapper, repeated getQueue
     * calls on one component return the same queue instance.
     */
    private Provider<BlockingQueue<Runnable>> queueProvider;

    private BlockingQueueComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // The provider comes from ProvidePriorityQueueFactory.create and is wrapped in DoubleCheck.
        this.queueProvider = DoubleCheck.provider(ProvidePriorityQueueFactory.create(builder.module));
    }

    @Override
    public BlockingQueue<Runnable> getQueue() {
        return queueProvider.get();
    }

    public static final class Builder {
        private PriorityQueueModule module;

        private Builder() {
        }

        public PriorityQueueComponent build() {
            if (module == null) {
                throw new IllegalStateException(PriorityQueueModule.class.getCanonicalName() + " must be set");
            }
            return new BlockingQueueComponentImpl(this);
        }

        public Builder setModule(PriorityQueueModule module) {
            // Null is rejected here, so the null check in build only catches a builder whose
            // setter was never called.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }

}
