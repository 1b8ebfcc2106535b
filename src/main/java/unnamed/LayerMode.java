/*
 * Holds only the Mode enum, with the values General and Layers.
 */
package unnamed;

public abstract class LayerMode {

    public enum Mode {General, Layers}

}
