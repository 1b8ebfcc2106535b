/*
 * Reports one installed-application count as output 77000, sent as its decimal text.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class ApplicationCountResults extends ActionResults {

	/*
	 * Public Members 
	 */
    public int count = -1;

	@Override
	public Set<ActionOutput> getOutputValues() {
		return buildOutputs();
	}

	public HashSet<ActionOutput> buildOutputs() {
		HashSet<ActionOutput> outputs = new HashSet<ActionOutput>();
    	outputs.add(new ActionOutput(77000, count+""));		
	        	
		return outputs;
	}
}
