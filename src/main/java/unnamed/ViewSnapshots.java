package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Utility class for performing common manipulations on {@link View}s that are used in animations.
 */
public class ViewSnapshots {

    ViewSnapshots() {
    }

    /**
     * Captures a snapshot image of a given view, placed relative to sceneRoot and offset by the
     * scroll of snapshotRise.
     */
    public static View snapshot(
            ViewGroup sceneRoot,
            View view,
            View snapshotRise
    ) {
        // The matrix maps view coordinates into sceneRoot coordinates, first undoing the scroll of
        // snapshotRise.
        final Matrix matrix = new Matrix();

        // Undo the scroll offset of snapshotRise.
        matrix.setTranslate(-snapshotRise.getScrollX(), -snapshotRise.getScrollY());
        // Global first and local second, so the result is relative to sceneRoot whatever lies
        // between the two views.
        ViewMatrixUtils.transformMatrixToGlobal(view, matrix);
        ViewMatrixUtils.transformMatrixToLocal(sceneRoot, matrix);
        final RectF boundsF = new RectF(0, 0, view.getWidth(), view.getHeight());
        // mapRect yields the axis-aligned bounds of the view after any rotation or scale in the
        // matrix.
        matrix.mapRect(boundsF);
        final int left = Math.round(boundsF.left);
        final int top = Math.round(boundsF.top);
        final int right = Math.round(boundsF.right);
        final int bottom = Math.round(boundsF.bottom);

        final ImageView imageView = new ImageView(view.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final Bitmap bitmap = captureBitmap(view, matrix, boundsF);
        // captureBitmap returns null for an empty view, and the ImageView is then left without an
        // image.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        // The ImageView takes the full unscaled bounds; CENTER_CROP stretches a scaled-down bitmap
        // back up to fill them.
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.EXACTLY);
        imageView.measure(widthSpec, heightSpec);
        imageView.layout(left, top, right, bottom);
        return imageView;
    }

    /**
     * Draws the view into a bitmap through the matrix. This mutates the caller's matrix by adding
     * a translate and a scale.
     */
    private static Bitmap captureBitmap(View view, Matrix matrix,
                                        RectF bounds) {
        Bitmap bitmap = null;
        final int bitmapWidth = Math.round(bounds.width());
        final int bitmapHeight = Math.round(bounds.height());
        // A zero-sized or negative area gives a null bitmap rather than a failed createBitmap
        // call.
        if (bitmapWidth > 0 && bitmapHeight > 0) {
            // Scale down so the bitmap holds at most 1024 * 1024 pixels.
            float scale = Math.min(1f, 1048576f / (bitmapWidth * bitmapHeight));
            // Moves the bounds' top-left corner to the origin so the view draws from 0,0 in the
            // bitmap.
            matrix.postTranslate(-bounds.left, -bounds.top);
            matrix.postScale(scale, scale);
            bitmap = Bitmap.createBitmap((int) (bitmapWidth * scale), (int) (bitmapHeight * scale),
                    Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            canvas.concat(matrix);
            view.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Returns an animator that plays two animators together. If one of the animators is null, this
     * method returns the other. If both animators are null, it returns null.
     */
    public static Animator playTogether(Animator animator1, Animator animator2) {
        Animator animator = null;
        if (animator1 == null) {
            animator = animator2;
        } else if (animator2 == null) {
            animator = animator1;
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animator1, animator2);
            animator = animatorSet;
        }
        return animator;
    }

    /**
     * {@link TypeEvaluator} for {@link Matrix} objects.
     */
    public static class MatrixEvaluator implements TypeEvaluator {
        /**
         * Shared buffers make one evaluator unsafe to use from two threads or two animations at
         * once.
         */
        final float[] tempStartValues = new float[9];
        final float[] tempEndValues = new float[9];
        final Matrix tempMatrix = new Matrix();

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            return interpolate(fraction, (Matrix) startValue, (Matrix) endValue);
        }

        /**
         * Interpolate between the given two matrices with linear interpolation.
         *
         * @param fraction   A value between 0 and 1 representing the fraction place in the
         *                   interpolation
         * @param startValue The start matrix
         * @param endValue   The end matrix
         * @return The result of interpolating between the start and end matrices.
         */
        public Matrix interpolate(float fraction, Matrix startValue, Matrix endValue) {
            // Interpolates each of the nine matrix values independently. For example fraction 0.5
            // between scales 1 and 3 gives 2.
            startValue.getValues(tempStartValues);
            endValue.getValues(tempEndValues);
            for (int i = 0; i < 9; i++) {
                float diff = tempEndValues[i] - tempStartValues[i];
                tempEndValues[i] = tempStartValues[i] + (fraction * diff);
            }
            tempMatrix.setValues(tempEndValues);
            // Returns the same Matrix instance on every call, so the caller must copy it before
            // the next evaluation.
            return tempMatrix;
        }
    }
}
