package unnamed;

import com.bumptech.glide.request.target.SizeReadyCallback;

/**
 * A base class for targets with a fixed width and height given in the constructor.
 *
 * @param <Z> The type of resource the target will receive.
 */
public abstract class SizedTarget<Z> extends BaseTarget<Z> {
  private final int width;
  private final int height;

  /**
   * Constructor accepting the target width and height.
   *
   * @param width  the width of the desired resource
   * @param height the height of the desired resource
   */
  public SizedTarget(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /**
   * Convenience constructor calling {@link #SizedTarget(int, int)} with the value
   * {@link Integer#MIN_VALUE} for width and height.
   *
   * @see #SizedTarget(int, int)
   */
  public SizedTarget() {
    // Integer.MIN_VALUE is passed on unchanged; whether getSize accepts it is decided only by
    // SizeUtils.isValidDimensions.
    this(Integer.MIN_VALUE, Integer.MIN_VALUE);
  }

  /**
   * Passes the width and height given in the constructor to the callback, or throws an
   * {@link java.lang.IllegalArgumentException} if they are not valid dimensions.
   */
  @Override
  public final void getSize(SizeReadyCallback cb) {
    // Throws on the caller's thread instead of calling back, so a bad size surfaces where the
    // request starts.
    if (!SizeUtils.isValidDimensions(width, height)) {
      throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL,"
          + " but given width: " + width + " and height: " + height + ", either provide dimensions"
          + " in the constructor or call override()");
    }
    cb.onSizeReady(width, height);

  }

}
