/*
 * Reports output 3000 with the vibrated flag, written as "true" or "false" and false by default.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class VibrationResults extends ActionResults {
  public boolean vibrated = false;

  @SuppressWarnings("rawtypes")
  @Override
  public Set getOutputValues() {
    return buildOutputs();
  }

  public HashSet<ActionOutput> buildOutputs() {
    HashSet<ActionOutput> outputSet = new HashSet<>(2);
    outputSet
        .add(new ActionOutput(3000, vibrated ? "true" : "false"));
    // Returns whatever addEpilogueResult makes of the set; the other result classes here return
    // their set directly.
    return addEpilogueResult(outputSet);
  }
}
