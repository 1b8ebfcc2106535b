package unnamed;

/**
 * Helper class for creating pools of objects.
 */
public final class Pools2 {

    /**
     * Interface for managing a pool of objects.
     * @param <T> The pooled type.
     */
    public interface Pool<T> {

        /**
         * @return An instance from the pool if such, null otherwise.
         */
        public T acquire();

        /**
         * Release an instance to the pool.
         *
         * @param instance The instance to release.
         * @return Whether the instance was put in the pool.
         */
        public boolean release(T instance);

        /**
         * Try not to use this at all, not thread safe at all, no locking at all,
         *
         * @param instance The instances to release.
         * @param size How many of the instances to release, capped at the array length.
         */
        public void releaseAll(T[] instance, int size);
    }

    private Pools2() {
        /* do nothing - hiding constructor */
    }

    /**
     * Simple (non-synchronized) pool of objects.
     *
     * @param <T> The pooled type.
     */
    public static class SimplePool<T> implements Pool<T> {
        /**
         * Pooled objects form a stack. Slots from 0 to count-1 are filled and the rest are null.
         */
        private final Object[] elements;
        private int count;

        /**
         * Creates a new instance.
         *
         * @param maxPoolSize The max pool size.
         *
         * @throws IllegalArgumentException If the max pool size is not greater than zero.
         */
        public SimplePool(int maxPoolSize) {
            // A size of zero or less would leave no room to pool anything.
            if (maxPoolSize <= 0) {
                throw new IllegalArgumentException("The max pool size must be > 0");
            }
            elements = new Object[maxPoolSize];
        }

        @SuppressWarnings("unchecked")
        @Override
        public T acquire() {
            T instance = null;

            if (count > 0) {
                final int lastPooledIndex = count - 1;
                instance = (T) elements[lastPooledIndex];
                // The slot is cleared so the pool does not keep a reference to an object it has
                // handed out.
                elements[lastPooledIndex] = null;
                count--;
            }

            return instance;
        }

        @Override
        public boolean release(T instance) {
            boolean released = false;

            // When the pool is full, the instance is not stored and false is returned. No
            // duplicate or null check is made.
            if (count < elements.length) {
                elements[count] = instance;
                count++;
                released = true;
            }

            return released;
        }

        @Override
        public void releaseAll(T[] instance, int size) {
            // Example: with size 5 and a 3-element array, only 3 instances are considered. Once
            // the pool is full, the rest are dropped without notice.
            if (size > instance.length) size = instance.length;
            T ins;
            for (int i =0; i< size; i++) {
                ins = instance[i];
                if (count < elements.length) {
                    elements[count] = ins;
                    count++;
                }
            }
        }
    }
}
