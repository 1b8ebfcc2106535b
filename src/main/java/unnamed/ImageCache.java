package unnamed;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Holder for cached bitmaps that publishes the map on every change.
 */
public class ImageCache {

    /**
     * Not volatile, so the double-checked lock in getInstance may hand out a partly built
     * instance.
     */
    private static ImageCache instance = null;
    private PublishSubject<Map<String, Bitmap>> subject;
    private Map<String, Bitmap> bitmaps;

    private ImageCache() {
        this.subject = PublishSubject.create();
        this.bitmaps = new HashMap<>();
    }

    public static ImageCache getInstance() {
        if(instance == null) {
            synchronized (ImageCache.class) {
                if(instance == null) {
                    instance = new ImageCache();
                }
            }
        }
        return instance;
    }

    /**
     * Caches the key, value pair
     * @param key the key to store by
     * @param value the bitmap to store
     */
    public void put(String key, Bitmap value) {
        bitmaps.put(key, value);
        // Publishes the live map itself, not a copy, so subscribers see later changes too. Nothing
        // here is synchronized.
        subject.onNext(bitmaps);
    }

    /**
     * Returns the associated bitmap for the key or null if it does not exist
     * @param key the key to lookup
     * @return the associated bitmap or null of it does not exist
     */
    public Bitmap get(String key) {
        return bitmaps.get(key);
    }

    /**
     * Exposed read-only, so callers cannot push values into the subject.
     */
    public Observable<Map<String, Bitmap>> observe() {
        return subject.asObservable();
    }
}
