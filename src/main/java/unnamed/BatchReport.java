/*
 * Holds one MetaDataHolder under the "Reports" XML root name, and toString prints it under the
 * label BatchMetaData.
 */
package unnamed;

import org.simpleframework.xml.Root;

@Root(name = "Reports")
public class BatchReport {

    
    private MetaDataHolder MetaDataHolder;
    
    @Override
    public String toString()
    {
        return "ClassPojo [BatchMetaData = "+MetaDataHolder+"]";
    }
}
