/*
 * Runs battery statistics collection only below API level 19. It builds a BatteryStatsCollection
 * from the two parsed input parameters, stores it in a fresh results object, and hands that object
 * over as actionResults.
 */
package unnamed;

import android.os.Build;

import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.dordefen.bonsai.Bonsai;

import java.lang.reflect.InvocationTargetException;

public class BatteryStatsAction extends Action<BatteryStatsInputs, BatteryStatsResults> {
    private final String logTag = "BatteryStatsAction";

    @Override
    public void preActionChecks() throws PreConditionActionException, NotSupportedActionException {
        super.preActionChecks();
        // API level 19 and above is rejected with NOT_SUPPORTED_FOR_OS.
        if (Build.VERSION.SDK_INT >= 19) {
            Bonsai.i(logTag, "preActionChecks failed");
            throw new PreConditionActionException(AtomicActivityError.NOT_SUPPORTED_FOR_OS);
        }
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        Bonsai.e(logTag, "parseInputValues");
        actionInputs = new BatteryStatsInputs(inputValues);
    }

    @Override
    public void performAction() throws Exception {
        Bonsai.e(logTag, "performAction");
        BatteryStatsResults results = new BatteryStatsResults();
        // Each listed reflection failure is only logged, leaving stats null while the results are
        // still assigned. Any other exception propagates out of performAction.
        try {
            results.stats = new BatteryStatsCollection(actionInputs.firstParam, actionInputs.secondParam);
        } catch (NoSuchMethodException e) {
            Bonsai.e(logTag, "error", e);
        } catch (IllegalAccessException e) {
            Bonsai.e(logTag, "error", e);
        } catch (NoSuchFieldException e){
            Bonsai.e(logTag, "error", e);
        } catch (InstantiationException e){
            Bonsai.e(logTag, "error", e);
        } catch (InvocationTargetException e){
            Bonsai.e(logTag, "error", e);
        } catch (ClassNotFoundException e){
            Bonsai.e(logTag, "error", e);
        }
        actionResults = results;
    }

	@Override
	protected Long getTimeEstimation() {
		// Reports an estimate of 30 seconds, expressed in milliseconds.
		return 30 * 1000L;
	}

	@Override
    protected void onCancel() {

    }
}
