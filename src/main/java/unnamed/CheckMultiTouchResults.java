/*
 * Builds three outputs for the multi-touch test: the supported pointer count as 63001, the tested
 * count as 63002, and the success flag as 63003 written as "true" or "false".
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class CheckMultiTouchResults extends ActionResults {
  private final String supportedKey = "supportedTouchPoints";
  private final String testedKey = "testedTouchPoints";
  private final String succeededKey = "MultiTouchSucceeded";
  /**
   * Both counts start at -1, which means not filled in, and are emitted as "-1" if never set.
   */
  public int supportedPoints = -1;
  public int testedPoints = -1;
  public boolean succeeded = false;


  @SuppressWarnings("rawtypes")
  @Override
  public Set getOutputValues() {
    return buildOutputs();
  }

  public HashSet<ActionOutput> buildOutputs() {
    HashSet<ActionOutput> outputSet = new HashSet<>();
    outputSet.add(new ActionOutput(63001,
        String.valueOf(supportedPoints)));
    outputSet.add(new ActionOutput(63002,
        String.valueOf(testedPoints)));
    outputSet.add(new ActionOutput(63003,
        succeeded ? "true" : "false"));
    return outputSet;
  }

}
