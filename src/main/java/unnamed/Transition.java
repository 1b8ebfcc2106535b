package unnamed;

/**
 * @param <R> The type of resource that will be transitioned to.
 */
public interface Transition<R> {
}
