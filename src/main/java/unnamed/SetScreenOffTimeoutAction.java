/*
 * Sets the system screen-off timeout to the closest value the Settings app offers at or below the
 * request. It needs WRITE_SETTINGS and parses its inputs into ScreenOffTimeoutInputs. It looks up
 * the Settings app's screen_timeout_values array through PackageManager, sorts those values and
 * picks the largest one not above the request. Any lookup or parse failure falls back to the
 * requested value, and the chosen value plus the write outcome go into ScreenOffTimeoutResults.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.provider.Settings;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.dordefen.bonsai.Bonsai;

import java.util.Arrays;

public class SetScreenOffTimeoutAction extends Action<ScreenOffTimeoutInputs, ScreenOffTimeoutResults> {
    private final String actionName = "SetScreenOffTimeoutAction";

    @Override
    protected String[] getPermissions() {
        return new String[]{"android.permission.WRITE_SETTINGS"};
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new ScreenOffTimeoutInputs(inputValues);
    }

    @Override
    public void performAction() throws Exception {
        ScreenOffTimeoutResults results = new ScreenOffTimeoutResults();

        int closestValueToRequestedValue = findClosestTimeout(actionInputs.timeout);

        results.timeout = closestValueToRequestedValue;
        if (closestValueToRequestedValue >= -1)
            results.timeoutSet = Settings.System.putLong(DiagnosticsSDK.getContext().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, closestValueToRequestedValue);

        actionResults = results;
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected void generateReportEvent(ActionResults actionResult) {

    }

    /**
     * Example: with stored values 15000, 30000 and 60000, a request of 45000 returns 30000 and a
     * request of 60000 returns 60000. A request of 10000 is below every entry and comes back
     * unchanged.
     */
    private int findClosestTimeout(int requestedValue) {
        try {
            final PackageManager packageManager = DiagnosticsSDK.getContext().getPackageManager();
            final Resources settingsResources = packageManager.getResourcesForApplication("com.android.settings");
            // getIdentifier returns 0 when the array is missing, and the following getStringArray
            // then throws, which the generic catch below turns into the fallback.
            final int timeoutValuesArrayId = settingsResources.getIdentifier("screen_timeout_values","array","com.android.settings");
            final String[] humanReadableTimeoutStringArray = settingsResources.getStringArray(timeoutValuesArrayId);

            Bonsai.d(actionName, Arrays.toString(humanReadableTimeoutStringArray));
            int[] timeoutArray = parseSortedValues(humanReadableTimeoutStringArray);
            Bonsai.d(actionName, Arrays.toString(timeoutArray));

            int closestInternalValueToRequestedValue = requestedValue;

            // The early break relies on the ascending order that parseSortedValues produces.
            for (int value : timeoutArray) {
                if (requestedValue < value) {
                    break;
                } else {
                    closestInternalValueToRequestedValue = value;
                }
            }

            Bonsai.d(actionName, "closestInternalValueToRequestedValue: " + closestInternalValueToRequestedValue);

            return closestInternalValueToRequestedValue;

        } catch (PackageManager.NameNotFoundException e) {
            Bonsai.e(actionName, "error", e);
        } catch (Exception e) {
            Bonsai.e(actionName, "error", e);
        }

        // Reached only after a caught exception, in which case the request is used as is.
        return requestedValue;
    }

    private int[] parseSortedValues(String[] timeoutStringValues) {
        int[] timeoutArray = new int[timeoutStringValues.length];

        // A non-integer entry throws NumberFormatException, which the caller catches.
        for (int i=0; i<timeoutStringValues.length; i++)
            timeoutArray[i] = Integer.parseInt(timeoutStringValues[i]);

        Arrays.sort(timeoutArray);

        return timeoutArray;
    }

    @Override
    protected Long getTimeEstimation() {
        return 500L;
    }
}
