package unnamed;

/**
 * used to provide the required params to each layer's *InitTask for it to be able to initialize dependencies
 */
public abstract class LayerParams {

}
