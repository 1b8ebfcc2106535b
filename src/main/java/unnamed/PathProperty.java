package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.util.Property;

/**
 * Provides get/set of arbitrary 2D coordinates of the given {@link Path} via an underlying
 * Property of PointF values, which is driven by changes to fraction.
 * Fraction is defined as any value from 0 - 1.
 *
 * @param <T> The type to operate on.
 */
class PathProperty<T> extends Property<T, Float> {

    /**
     * Measured once at construction, so later edits to the Path are not seen.
     */
    private final PathMeasure pathMeasure;
    private final float pathLength;
    /**
     * Reused buffers avoid an allocation per animation frame; the same PointF is passed to the
     * target on every set.
     */
    private final float[] coordinates = new float[2];
    private final PointF point = new PointF();
    private final Property<T, PointF> property;
    private float fraction;

    /**
     * @param property The property to drive using the Path coordinates.
     * @param path     The path to operate along.
     */
    PathProperty(Property<T, PointF> property, Path path) {
        super(Float.class, property.getName());
        this.property = property;
        pathMeasure = new PathMeasure(path, false);
        pathLength = pathMeasure.getLength();
    }

    /**
     * Returns the last fraction set, not one read back from the target; 0 before any set.
     */
    @Override
    public Float get(T object) {
        return fraction;
    }

    @Override
    public void set(T object, Float value) {
        // Fraction is scaled by length: on a 200px path, 0.25 samples the point 50px along.
        this.fraction = value;

        // Tangent output is not needed, so null is passed.
        pathMeasure.getPosTan(pathLength * value, coordinates, null);
        point.x = coordinates[0];
        point.y = coordinates[1];

        // The target property receives a shared PointF, so it must copy values it keeps.
        property.set(object, point);
    }
}
