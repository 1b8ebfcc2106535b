/*
 * Picks one of two helpers once, when the class loads, according to the device's API level, and
 * routes every createValuesHolder call to it.
 */
package unnamed;

import android.animation.PropertyValuesHolder;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Build;
import android.util.Property;

public class PropertyValuesHolderCompat {

    private static PathPropertyHelper implementation;

    static {
        // API 21 (LOLLIPOP) and above use the Api21 helper; a device at API 19, for example, takes
        // the Api14 branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            implementation = new PathPropertyValuesApi21();
        } else {
            implementation = new PathPropertyValuesApi14();
        }
    }

    PropertyValuesHolderCompat() {

    }

    public static PropertyValuesHolder createValuesHolder(Property<?, PointF> property,
                                                          Path path) {
        // Returns whatever the chosen helper builds for this property and path.
        return implementation.createPropertyValuesHolder(property, path);
    }
}
