/*
 * Transition carrying an Options object set by a package-private constructor.
 */
package unnamed;

public class TransitionWrapper<R> implements Transition<R> {
  private final Options options;

  TransitionWrapper(Options options) {
    this.options = options;
  }

  interface Options {
  }

}
