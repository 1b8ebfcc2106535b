/*
 * Supplies bitmaps by key from the shared ImageCache, from bundled drawables, or by download.
 * requestImage stores the caller's callback under the image key and hands a Messenger to
 * DownloadManagerService. The result comes back as a Message to CallbackHandler on a dedicated
 * HandlerThread, which looks the callback up under that same key. getBitmap falls back to
 * rendering a known drawable resource and caching it, so later lookups hit the cache. init must
 * run first to set the context and start the worker.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatDrawableManager;
import android.text.TextUtils;

import com.fendevex.shindan.R;
import com.fendevex.shindan.proCare.layers.network.DownloadManagerService;
import com.fendevex.shindan.proCare.layers.network.ImageDescriptor;
import com.dordefen.bonsai.Bonsai;

import java.util.HashMap;
import java.util.Map;

public class ImageLoader {

    private static ImageLoader instance;
    private HandlerThread thread;
    private Messenger messenger;
    private CallbackHandler handler;
    /**
     * Pending download callbacks keyed by image key. requestImage and the handler run on different
     * threads, so both synchronize on this map object.
     */
    private Map<String, NetworkCallback> callbacks;
    private Context context;
    /**
     * Maps image keys, including MessageLevel names, to drawable resource ids; loadFromResources
     * uses it only when a key is missing from the cache.
     */
    private Map<String, Integer> resourceIds = new HashMap<>();

    private ImageLoader() {

        resourceIds.put("NextScreen", R.drawable.ic_i_next);
        resourceIds.put("LockedStatusLocked", R.drawable.ic_lock);
        resourceIds.put("LockedStatusUnlocked", R.drawable.ic_i_unlock);
        resourceIds.put("CosmeticConditionExcellent", R.drawable.ic_i_excellent);
        resourceIds.put("CosmeticConditionGood", R.drawable.ic_i_good);
        resourceIds.put("CosmeticConditionDamaged", R.drawable.ic_i_damaged);
        resourceIds.put("Check", R.drawable.ic_i_v);
        resourceIds.put("phoneImage", R.drawable.generic_android);
        resourceIds.put(MessageLevel.Okay.toString(), R.drawable.ic_i_v_green);
        resourceIds.put(MessageLevel.Error.toString(), R.drawable.ic_i_fail);
        resourceIds.put(MessageLevel.Info.toString(), R.drawable.ic_i_icon);
        resourceIds.put(MessageLevel.Info_Pressed.toString(), R.drawable.ic_i_icon_pressed);
        resourceIds.put(MessageLevel.Warning.toString(), R.drawable.ic_i_fair);
        resourceIds.put("PhysicalDamage", R.drawable.ic_android_physical);
        resourceIds.put("LiquidDamage", R.drawable.ic_android_liquid);
        resourceIds.put("RemovingAndroidLock", R.drawable.ic_android_lock);
        resourceIds.put("diagnostics_icon", R.drawable.ic_app_icon_small);
        resourceIds.put("Connectivity_icon", R.drawable.ic_i_connectivity_white);
        resourceIds.put("Battery_icon", R.drawable.ic_i_battery_white);
        resourceIds.put("Storage_icon", R.drawable.ic_i_storage_white);
        resourceIds.put("Performance_icon", R.drawable.ic_i_performance_white);
        resourceIds.put("logo", R.drawable.welvalor_white_logo);
        resourceIds.put("i_contact", R.drawable.ic_i_contact_empty);
        resourceIds.put("i_Calendar", R.drawable.ic_i_calendar);
        resourceIds.put("i_pictures", R.drawable.ic_i_pictures_empty);
        resourceIds.put("i_video", R.drawable.ic_i_video_empty);
        resourceIds.put("i_CallLog", R.drawable.ic_i_call_log_empty);
        resourceIds.put("i_Mms", R.drawable.ic_i_mms);
        resourceIds.put("i_Sms", R.drawable.ic_i_sms_empty);
        resourceIds.put("i_audio", R.drawable.ic_i_audio_empty);
        resourceIds.put("i_info", R.drawable.ic_i_icon);
        resourceIds.put("i_wifi", R.drawable.ic_wifi);


    }


    /**
     * Must be called before getInstance, which otherwise returns null. Each call starts a new
     * worker thread with a fresh callback map; pending callbacks stay with the previous worker.
     */
    public static void init(Context context) {
        // The object and its resource table are created once; later calls replace only the context
        // and the worker.
        if (instance == null) {
            instance = new ImageLoader();
        }
        instance.context = context;
        instance.createWorker();
    }


    private void createWorker() {
        // The map must be assigned before CallbackHandler is built, because the handler copies
        // this reference in its field initializer; reversing the order would leave the handler
        // holding the previous map, or null on the first init.
        callbacks = new HashMap<>();
        thread = new HandlerThread("ImageDownloadCallbackThread");
        thread.start();
        handler = new CallbackHandler(thread);
        messenger = new Messenger(handler);
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    /**
     * Answers at once on the caller's thread when the url is empty or the key is already cached;
     * otherwise the callback runs later on the worker thread.
     */
    public void requestImage(final ImageDescriptor imageDescriptor, NetworkCallback callback) {

        // An empty or null url fails immediately with a DownloadError that carries no throwable.
        if (TextUtils.isEmpty(imageDescriptor.url)) {
            callback.onResult(new DownloadError(new StatusCode(50, 2, 6), null, null, null));

        } else {
            if (ImageCache.getInstance().get(imageDescriptor.key) == null) {
                synchronized (callbacks) {
                    // A second request for the same key made before completion replaces the
                    // earlier callback, so only the latest one is notified.
                    callbacks.put(imageDescriptor.key, callback);
                }
                // The messenger routes the service's completion or failure message to
                // CallbackHandler.
                DownloadManagerService.startDownload(context, imageDescriptor, messenger);
            } else {
                Bonsai.d("customization", "in cache =" + imageDescriptor.url);
                // A cache hit is delivered through onMessage, the same method the handler calls
                // for a finished download.
                callback.onMessage(ImageCache.getInstance().get(imageDescriptor.key));
                Bonsai.d("customization", "image exsist =" + imageDescriptor.url);
            }
        }
    }

    /**
     * Retrieves the bitmap associated with the key value provided. Automatically performs a look up in resources
     * if it's not found in the cache. If nothing is returned null will be returned
     *
     * @param keyValue the key associated with the bitmap
     * @return the bitmap or null if it couldnt be found
     */
    public Bitmap getBitmap(String keyValue) {
        Bitmap toRet = null;
        if (!TextUtils.isEmpty(keyValue)) {
            // A leading '&' is stripped before lookup, so "&logo" and "logo" find the same bitmap.
            if (keyValue.charAt(0) == '&') {
                keyValue = keyValue.substring(1);
            }
            // A key found in neither the cache nor resourceIds yields null, as does an empty or
            // null key.
            if (ImageCache.getInstance().get(keyValue) != null) {
                toRet = ImageCache.getInstance().get(keyValue);
            } else {
                toRet = loadFromResources(keyValue);
            }
        }
        return toRet;
    }

    private Bitmap loadFromResources(String key) {
        Bitmap toRet = null;
        if (resourceIds.containsKey(key)) {
            // Rendering and caching the drawable means the next lookup for this key is served from
            // ImageCache, and the cache's observers see the new entry.
            cacheBitmap(resourceIds.get(key), key);
            toRet = ImageCache.getInstance().get(key);
        }
        return toRet;
    }

    public Bitmap drawableToBitmap(int id) {
        Drawable drawable = AppCompatDrawableManager.get().getDrawable(context, id);

        // Before API 21 the drawable is wrapped and mutated, so drawing it here does not change
        // state shared with other users of the resource.
        if (Build.VERSION.SDK_INT < 21)
            drawable = (DrawableCompat.wrap(drawable)).mutate();

        // The bitmap takes the drawable's intrinsic size, and setBounds below stretches the
        // drawable over the whole canvas, so it fills the bitmap exactly.
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

        drawable.draw(canvas);
        return bitmap;
    }

    public void cacheBitmap(int id, String key) {

        // Goes through ImageCache.put, which publishes the whole map to its subscribers.
        ImageCache.getInstance().put(key, drawableToBitmap(id));
    }

    class CallbackHandler extends Handler {

        /**
         * Holds the map that was current at construction; after a later init, this handler still
         * answers the callbacks registered before it.
         */
        private final Map<String, NetworkCallback> callbacks = ImageLoader.this.callbacks;

        public CallbackHandler(HandlerThread thread) {
            super(thread.getLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle pictureDownloadedBundle = msg.getData();
            // The "pictureDownloaded" entry holds the image key under which the callback was
            // registered.
            final String pictureName = pictureDownloadedBundle.getString("pictureDownloaded");
            Throwable throwable;

            switch (msg.what) {
                // download finished
                case 1:
                    if (pictureDownloadedBundle.containsKey("pictureDownloaded")) {
                        synchronized (callbacks) {
                            Bonsai.d("customization", "mCallbackMap= " + callbacks + " pictureName= " + pictureName);
                            // The bitmap is read from ImageCache rather than from the message, and
                            // the callback stays in the map after success.
                            callbacks.get(pictureName).onMessage(ImageCache.getInstance().get(pictureName));
                        }
                    }
                    break;

                // download failed
                case 2:
                    throwable = (Throwable) pictureDownloadedBundle.getSerializable("throwable");
                    synchronized (callbacks) {
                        StatusCode statusCode = new StatusCode(50, 2, 5);
                        // Every failure is reported with the same StatusCode, and the entry is
                        // then removed from the map.
                        callbacks.get(pictureName).onResult(new DownloadError(statusCode,
                                throwable, null, null));
                        callbacks.remove(pictureName);
                    }
                    break;
                default:
                    // Any other what value gets the default Handler behaviour.
                    super.handleMessage(msg);
            }
        }

    }


}
