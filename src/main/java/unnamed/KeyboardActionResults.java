/*
 * Holds a keyboard test result that can contain child results tracked by id. Its outputs are one
 * 4401 entry per child, carrying that child's supported flag as "true" or "false". The object's
 * own supported flag appears only through getSupportedText.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class KeyboardActionResults extends ActionResults
{
	// Public Members.
	public boolean supported = false;	
	public ArrayList<KeyboardActionResults> children = new ArrayList<KeyboardActionResults>();
	public HashSet<Integer> childIds = new HashSet<Integer>();
	public int id;
	
	@Override
	public Set getOutputValues()
	{		
		return buildOutputs();
	}
	
	public KeyboardActionResults(int id)
	{
		this.id = id;
	}
	
	public KeyboardActionResults()
	{		
	}
	
	public HashSet<ActionOutput> buildOutputs()
	{
		HashSet<ActionOutput> resultList;
		
		resultList = new HashSet<ActionOutput>();

		// Every child produces an output with the same id 4401. With no children, the set is
		// empty.
		for (KeyboardActionResults childResult : this.children)  
		{            
			resultList.add(new ActionOutput(4401, childResult.supported ? "true" : "false"));
		}
		
		return resultList;
	}
	
	public void addChild(KeyboardActionResults child)
	{
		// children and childIds are updated together. childIds removes duplicate ids, while
		// children keeps every added child.
		if (children != null)
		{
			children.add(child);
			childIds.add(child.id);
		}
	}
	
	public String getSupportedText()
	{
		return (supported ? "true" : "false");
	}
}
