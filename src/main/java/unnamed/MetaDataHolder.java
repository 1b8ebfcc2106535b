/*
 * Wraps one MetaDataItem, which toString prints under the label MetaDataItem.
 */
package unnamed;

public class MetaDataHolder {
    
    private MetaDataItem MetaDataItem;
    
    @Override
    public String toString()
    {
        return "ClassPojo [MetaDataItem = "+MetaDataItem+"]";
    }
}
