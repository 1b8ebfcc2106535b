/*
 * Converts the network snapshot into ten outputs in a HashSet, one per field, with ids from 1800
 * to 1814. Each of the seven string fields is flagged as an error when it is null or empty, so a
 * missing value is still reported rather than dropped. The three booleans become "true" or "false"
 * and are never flagged.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;
import com.fendevex.diagnostics.sdk.utils.StringsUtil;

import java.util.HashSet;
import java.util.Set;

public class NetworkInfoResults extends ActionResults {

    /**
     * The "" defaults mean an unset field still produces an output, which is then flagged as an
     * error.
     */
    public String networkOperatorName = "";
    public String networkType = "";
    public String apn = "";
    public String serviceState = "";
    public String simOperator = "";
    public boolean isRoaming = false;
    public boolean networkAvailable = false;
    public String simState = "";
    public String operatorAlpha = "";
    public boolean automaticSelection = false;


    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    /**
     * The HashSet keeps no order, and each output is identified by its id.
     */
    public HashSet<ActionOutput> buildOutputs() {
        HashSet<ActionOutput> values = new HashSet<ActionOutput>();

        ActionOutput networkOperatorOutput = new ActionOutput(1800, networkOperatorName);
        networkOperatorOutput.setIsError(StringsUtil.getInstance().isNullOrEmpty(networkOperatorName));
        values.add(networkOperatorOutput);

        ActionOutput networkTypeOutput = new ActionOutput(1801, networkType);
        networkTypeOutput.setIsError(StringsUtil.getInstance().isNullOrEmpty(networkType));
        values.add(networkTypeOutput);

        ActionOutput apnOutput = new ActionOutput(1804, apn);
        apnOutput.setIsError(StringsUtil.getInstance().isNullOrEmpty(apn));
        values.add(apnOutput);

        ActionOutput stateOutput = new ActionOutput(1805, serviceState);
        stateOutput.setIsError(StringsUtil.getInstance().isNullOrEmpty(serviceState));
        values.add(stateOutput);

        ActionOutput simPortOutput = new ActionOutput(1806, simOperator);
        simPortOutput.setIsError(StringsUtil.getInstance().isNullOrEmpty(simOperator));
        values.add(simPortOutput);

        // Boolean fields are written as the literal strings "true" or "false".
        ActionOutput roaming = new ActionOutput(1808, isRoaming ? "true" : "false");
        values.add(roaming);

        ActionOutput network = new ActionOutput(1811, networkAvailable ? "true" : "false");
        values.add(network);

        ActionOutput simOutput = new ActionOutput(1812, simState);
        simOutput.setIsError(StringsUtil.getInstance().isNullOrEmpty(simState));
        values.add(simOutput);

        ActionOutput operatorAlphaOutput = new ActionOutput(1813, operatorAlpha);
        operatorAlphaOutput.setIsError(StringsUtil.getInstance().isNullOrEmpty(operatorAlpha));
        values.add(operatorAlphaOutput);

        ActionOutput simSelection = new ActionOutput(1814, automaticSelection ? "true" : "false");
        values.add(simSelection);

        return values;
    }

}
