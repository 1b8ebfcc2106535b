package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

/**
 * Moves a matrix between a view's coordinates and those of its window, through the view's parents:
 * their positions, scrolls and transforms. The window's own offset is left out, so both directions
 * agree for views of one window.
 */
class ViewMatrixUtils {

    private ViewMatrixUtils() {
    }

    /**
     * Modifies the matrix so that it maps the view's local coordinates to the window's.
     */
    static void transformMatrixToGlobal(View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View viewParent = (View) parent;
            transformMatrixToGlobal(viewParent, matrix);
            matrix.preTranslate(-viewParent.getScrollX(), -viewParent.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        Matrix viewMatrix = view.getMatrix();
        if (!viewMatrix.isIdentity()) {
            matrix.preConcat(viewMatrix);
        }
    }

    /**
     * Modifies the matrix so that it maps the window's coordinates to the view's local ones.
     */
    static void transformMatrixToLocal(View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View viewParent = (View) parent;
            transformMatrixToLocal(viewParent, matrix);
            matrix.postTranslate(viewParent.getScrollX(), viewParent.getScrollY());
        }
        matrix.postTranslate(-view.getLeft(), -view.getTop());
        Matrix viewMatrix = view.getMatrix();
        if (!viewMatrix.isIdentity()) {
            Matrix inverse = new Matrix();
            viewMatrix.invert(inverse);
            matrix.postConcat(inverse);
        }
    }
}
