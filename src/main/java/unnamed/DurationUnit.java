/*
 * Converts an amount in each unit to hours with one fixed factor per constant; for example,
 * MILLISECONDS.toHours(5400000) gives 1.5 and DAYS.toHours(2) gives 48.0.
 */
package unnamed;

public enum DurationUnit {
    NANOSECONDS {
        @Override
        public double toHours(double d) {
            return d / (3600D * 1000D * 1000D * 1000D);
        }
    },
    MICROSECONDS {
        @Override
        public double toHours(double d) {
            return d / (3600D * 1000D * 1000D);
        }
    },
    MILLISECONDS {
        @Override
        public double toHours(double d) {
            return d / (3600D * 1000D);
        }
    },
    SECONDS {
        @Override
        public double toHours(double d) {
            return d / (3600D);
        }
    },
    MINUTES {
        @Override
        public double toHours(double d) {
            return d / (60D);
        }
    },
    HOURS {
        @Override
        public double toHours(double d) {
            return d;
        }
    },
    DAYS {
        @Override
        public double toHours(double d) {
            return d * (24D);
        }
    };

    /**
     * Every constant overrides this, so the error is thrown only for a new constant that lacks its
     * own toHours.
     */
    public double toHours(double d) {
        throw new AbstractMethodError();
    }
}
