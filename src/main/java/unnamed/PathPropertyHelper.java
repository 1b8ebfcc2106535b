package unnamed;

import android.animation.PropertyValuesHolder;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Property;

/**
 * Makes a PropertyValuesHolder that moves a PointF property along a Path.
 */
interface PathPropertyHelper {

    PropertyValuesHolder createPropertyValuesHolder(Property<?, PointF> property, Path path);
}
