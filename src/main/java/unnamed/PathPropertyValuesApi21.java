package unnamed;

import android.animation.PropertyValuesHolder;
import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.RequiresApi;
import android.util.Property;

/**
 * Applies Path information to a PropertyValuesHolder by passing the path directly to
 * {@link PropertyValuesHolder#ofObject}
 */
@RequiresApi(21)
class PathPropertyValuesApi21 implements PathPropertyHelper {
    /**
     * Passes the Path straight to ofObject, so the property is driven along the path without a
     * wrapper; needs API 21.
     */
    @Override
    public PropertyValuesHolder createPropertyValuesHolder(Property<?, PointF> property, Path path) {
        return PropertyValuesHolder.ofObject(property, null, path);
    }
}
