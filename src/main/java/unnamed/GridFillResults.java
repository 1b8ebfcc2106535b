/*
 * Reports as output 36000 whether the grid was filled, written as "true" or "false" and false by
 * default.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class GridFillResults extends ActionResults {
  public boolean filled = false;

  @SuppressWarnings("rawtypes")
  @Override
  public Set getOutputValues() {
    return buildOutputs();
  }

  public HashSet<ActionOutput> buildOutputs() {
    HashSet<ActionOutput> outputSet = new HashSet<>();
    outputSet.add(new ActionOutput(36000, filled ? "true" : "false"));
    return outputSet;
  }

}
