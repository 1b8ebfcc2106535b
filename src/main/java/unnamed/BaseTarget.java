package unnamed;

import com.bumptech.glide.request.Request;

import android.graphics.drawable.Drawable;

/**
 * A base class for targets.
 */
public abstract class BaseTarget<Z> implements Target<Z> {
  private Request request;

  @Override
  public void setRequest(Request request) {
    this.request = request;
  }

  @Override
  public Request getRequest() {
    return request;
  }

  /**
   * Does nothing.
   */
  @Override
  public void onLoadStarted(Drawable placeholder) {
    // Do nothing.
  }

  /**
   * Does nothing.
   */
  @Override
  public void onLoadCleared(Drawable placeholder) {
    // Do nothing.
  }

  /**
   * Does nothing.
   */
  @Override
  public void onLoadFailed(Exception e, Drawable errorDrawable) {
    // Do nothing.
  }

  /**
   * Does nothing.
   */
  @Override
  public void onStart() {
    // Do nothing.
  }

  /**
   * Does nothing.
   */
  @Override
  public void onStop() {
    // Do nothing.
  }

  /**
   * Does nothing.
   */
  @Override
  public void onDestroy() {
    // Do nothing.
  }
}
