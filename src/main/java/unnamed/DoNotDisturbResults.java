/*
 * Reports as output 12001 whether the requested ringer mode took effect, written as "true" or
 * "false" and false until set.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class DoNotDisturbResults extends ActionResults {
  public boolean applied = false;

  @SuppressWarnings("rawtypes")
  @Override
  public Set getOutputValues() {
    return buildOutputs();
  }

  public HashSet<ActionOutput> buildOutputs() {
    HashSet<ActionOutput> outputSet = new HashSet<>();
    outputSet.add(new ActionOutput(12001,
        applied ? "true" : "false"));
    return outputSet;
  }
}
