/*
 * Result type for a keypad action that holds one string value; getOutputValues returns whatever
 * buildOutputs gives.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class KeypadData extends ActionResults { 
    public String value;

    @Override 
    public Set getOutputValues() { 
        return buildOutputs();
    } 

    public HashSet<ActionOutput> buildOutputs() {         
        return null;
    } 
}
