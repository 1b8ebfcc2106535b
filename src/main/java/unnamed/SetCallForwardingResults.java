/*
 * Reports the single output 11001 as "true" or "false". The success flag starts false, and
 * SetCallForwardingAction sets it to true directly when forwarding is not active.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class SetCallForwardingResults extends ActionResults {
  private final String resultsName = "SetCallForwardingResults";

  public boolean success = false;

  @SuppressWarnings("rawtypes")
  @Override
  public Set getOutputValues() {
    return buildOutputs();
  }

  public HashSet<ActionOutput> buildOutputs() {
    HashSet<ActionOutput> outputSet = new HashSet<>();
    outputSet.add(new ActionOutput(11001,
        success ? "true" : "false"));
    return outputSet;
  }
}
