package unnamed;

/**
 * The data and business layers' retry settings: how often and how far apart a failed step is tried again.
 */
public interface RetryComponent {

    RetryComponent.RetryModule retry();

    class RetryModule {
        final int maxRetries;
        final long retryDelay;

        public RetryModule(int maxRetries, long retryDelay) {
            this.maxRetries = maxRetries;
            this.retryDelay = retryDelay;
        }

        RetryComponent.RetryModule provideRetry() {
            return this;
        }
    }
}
