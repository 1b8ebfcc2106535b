package unnamed;

/**
 * The time part of a layer's policy, built on its retry settings.
 */
public interface TimeComponent {

    TimeComponent.TimeModule time();

    class TimeModule {
        final RetryComponent.RetryModule retry;

        public TimeModule(RetryComponent.RetryModule retry) {
            this.retry = retry;
        }

        TimeComponent.TimeModule provideTime() {
            return this;
        }
    }
}
