package unnamed;

import android.animation.PropertyValuesHolder;
import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.RequiresApi;
import android.util.Property;

/**
 * Applies Path information to a PropertyValuesHolder by wrapping it in a {@link bo}
 */
@RequiresApi(14)
class bq implements bs {
    /**
     * Animates from 0 to 1 along the path through a bo wrapper, for platforms that cannot animate
     * a PointF along a Path directly.
     */
    @Override
    public PropertyValuesHolder a(Property<?, PointF> property, Path path) {
        return PropertyValuesHolder.ofFloat(
                new bo(property, path), 0, 1);
    }
}
