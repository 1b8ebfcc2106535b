/*
 * Callback that receives the new LayerMode.Mode when the mode changes.
 */
package unnamed;

public interface LayerModeListener {

    void onModeChanged(LayerMode.Mode mode);

}
