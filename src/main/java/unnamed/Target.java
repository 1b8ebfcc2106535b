package unnamed;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

import android.graphics.drawable.Drawable;

/**
 * Receives a loaded resource along with the callbacks of its load.
 *
 * @param <R> The type of resource the target will receive.
 */
public interface Target<R> extends LifecycleListener {

  void setRequest(Request request);

  Request getRequest();

  void getSize(SizeReadyCallback cb);

  /**
   * The transition accepts any supertype of R, so one transition can serve several resource types.
   */
  void onResourceReady(R resource, Transition<? super R> animation);

  void onLoadStarted(Drawable placeholder);

  void onLoadFailed(Exception e, Drawable errorDrawable);

  void onLoadCleared(Drawable placeholder);

}
