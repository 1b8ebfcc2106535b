package unnamed;

/**
 * Gives the transition to use for a resource, by whether it is the first one shown and whether it
 * came from the memory cache.
 *
 * @param <R> The type of resource that will be transitioned to.
 */
public interface TransitionFactory<R> {

    Transition<R> transition(boolean isFirstResource, boolean isMemoryCache);
}
