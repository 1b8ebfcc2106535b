/*
 * Determines whether color inversion is supported and currently enabled on the device. Models on
 * the unsupported list are treated as lacking the feature without querying settings, and other
 * devices ask SettingsHelper for the inversion state. That state maps to the two result flags.
 * When the feature is reported as unavailable, models on the supported list are still marked as
 * supported, but never as enabled.
 */
package unnamed;

import android.os.Build;

import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.dordefen.bonsai.Bonsai;

import java.util.HashSet;

public class InvertColorsModeAction extends Action<Object, InvertColorsModeResults> {

    private final String actionName = "GetInvertColorsModeAction";
    // models treated as not supporting color inversion
    private static HashSet<String> unsupportedModels = new HashSet<>();
    static {
        unsupportedModels.add("GT-S6310");
        unsupportedModels.add("GT-S6310T");
        unsupportedModels.add("GT-S6310N");
        unsupportedModels.add("GT-S6310L");
        unsupportedModels.add("GT-S6312");
        unsupportedModels.add("GT-S7275R");
    }

    /**
     * Models reported as supporting inversion even when the settings query finds the feature
     * unavailable.
     */
    private static HashSet<String> supportedModels = new HashSet<>();
    static {
        supportedModels.add("Orange Dive 30");
        supportedModels.add("SM-G850F");
        supportedModels.add("6045Y");
        supportedModels.add("Nexus 6P");
    }

    @Override
    protected void performAction() throws Exception {
        InvertColorsModeResults results = new InvertColorsModeResults();

        SettingsHelper.InversionState invertColorsState = null;

        // Build.MODEL is matched exactly, case included, against the set entries.
        if (unsupportedModels.contains(android.os.Build.MODEL)) {
            //unsupported device
            Bonsai.d(actionName, "device in special cases list - does not support inverted colors mode.");
            invertColorsState = SettingsHelper.InversionState.FEATURE_NOT_AVAILABLE;
        }

        if (invertColorsState == null) invertColorsState = SettingsHelper.getColorInversionState();

        // Any state not handled by these cases leaves both flags at their default of false.
        switch (invertColorsState) {
            case FEATURE_ACTIVATED:
                results.invertColorsSupported = true;
                results.invertColorsEnabled = true;
                break;

            case FEATURE_DEACTIVATED:
                results.invertColorsSupported = true;
                results.invertColorsEnabled = false;
                break;

            case FEATURE_NOT_AVAILABLE:
                // Models on the unsupported list also reach this case; the two lists share no
                // entry, so those models always end up unsupported.
                if (supportedModels.contains(android.os.Build.MODEL)) {
                    //supported device
                    Bonsai.d(actionName, "device in special cases list - support inverted colors mode.");
                    results.invertColorsSupported = true;
                } else {
                    results.invertColorsSupported = false;
                }
                results.invertColorsEnabled = false;
                break;
        }

        actionResults = results;
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected Long getTimeEstimation() {
        return 3000L;
    }
}
