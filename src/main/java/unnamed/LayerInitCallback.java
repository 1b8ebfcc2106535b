/*
 * Told the LayerType of a layer task once that layer has been initialized.
 */
package unnamed;

public  interface LayerInitCallback {
      void onModeChanged(LayerInitTask.LayerType layerType);
}
