package unnamed;

import android.animation.PropertyValuesHolder;
import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.RequiresApi;
import android.util.Property;

/**
 * Applies Path information to a PropertyValuesHolder by wrapping it in a {@link PathProperty}
 */
@RequiresApi(14)
class PathPropertyValuesApi14 implements PathPropertyHelper {
    /**
     * Animates from 0 to 1 along the path through a PathProperty wrapper, for platforms that cannot
     * animate a PointF along a Path directly.
     */
    @Override
    public PropertyValuesHolder createPropertyValuesHolder(Property<?, PointF> property, Path path) {
        return PropertyValuesHolder.ofFloat(
                new PathProperty<>(property, path), 0, 1);
    }
}
