/*
 * Pairs a delegate Transition over a Drawable type with an int dimension, both fixed at
 * construction.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class SizedDrawableWrapper<T extends Drawable> implements Transition<T> {
  private final Transition<T> delegate;
  private final int dimension;

  public SizedDrawableWrapper(Transition<T> delegate, int dimension) {
    this.delegate = delegate;
    this.dimension = dimension;
  }

}
