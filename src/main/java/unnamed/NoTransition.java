/*
 * Supplies one shared Transition with no behaviour of its own, and a factory that always returns
 * it. Both static getters cast a single wildcard-typed instance to the requested type; this is
 * sound because the class stores nothing of type R.
 */
package unnamed;

/**
 * @param <R> The type of resource that will be set.
 */
public class NoTransition<R> implements Transition<R> {
  private static final NoTransition<?> INSTANCE = new NoTransition<>();
  private static final TransitionFactory<?> FACTORY = new NoTransitionFactory<>();

  @SuppressWarnings("unchecked")
  public static <R> TransitionFactory<R> getFactory() {
    return (TransitionFactory<R>) FACTORY;
  }

  @SuppressWarnings("unchecked")
  public static <R> Transition<R> getInstance() {
    return (Transition<R>) INSTANCE;
  }

  public static class NoTransitionFactory<R> implements TransitionFactory<R> {
    @Override
    public Transition<R> transition(boolean isFirstResource, boolean isMemoryCache) {
      return NoTransition.getInstance();
    }
  }

}
