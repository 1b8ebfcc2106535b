/*
 * Gathers device facts into one DeviceInfoResults2 and hands it over as the action result. The
 * facts are build fields, system properties read by running getprop through ShellCommand, a hashed
 * device identifier, the locale, the lock type and the password quality. The results object is a
 * field created with the action. resolveCscVersion, resolvePdaVersion and the readPrlVersion
 * callback write into it directly, not only through return values. getProp stores each read in the
 * shared propValue field, so property reads run one after another within performAction.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.utils.NetworkInfoHelper;
import com.fendevex.diagnostics.sdk.utils.StringsUtil;
import com.fendevex.diagnostics.sdk.utils.WiFiHelper;
import com.dordefen.cellepack.helpers.ShellCommand;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceInfoAction2 extends Action<DeviceInfoInputs, DeviceInfoResults2>
{

    /**
     * Created once per action instance, so every performAction on this instance fills the same
     * object.
     */
    DeviceInfoResults2 results = new DeviceInfoResults2();

    /**
     * Holds the property key for the market version. It is looked up on the first call and kept
     * for later calls on this instance.
     */
    private String deviceModelName;

    /**
     * Holds the last line handed to the most recent getProp callback; getProp returns it.
     */
    private String propValue = "";

    /**
     * Each pattern captures the digits of a PRL version from one getprop output line, for one
     * property name. The value is taken either after "P:" or after an opening bracket.
     */
    private final Pattern prlVerPattern = Pattern.compile(".*prl_ver.*P:(\\d+).*");
    private final Pattern prlVerBracketPattern = Pattern.compile(".*prl_ver.*\\[(\\d+).*");
    private final Pattern prlVersionPattern = Pattern.compile(".*prl_version.*P:(\\d+).*");
    private final Pattern prlVersionBracketPattern = Pattern.compile(".*prl_version.*\\[(\\d+).*");
    private final Pattern rilPrlVerPattern = Pattern.compile(".*ril.prl_ver_1.*P:(\\d+).*");
    private final Pattern rilPrlVerBracketPattern = Pattern.compile(".*ril.prl_ver_1.*\\[(\\d+).*");
    private final Pattern roCdmaPrlPattern = Pattern.compile(".*ro.cdma.prl.*\\[(\\d+).*");

    @Override
    protected String[] getPermissions()
    {
        return new String[]
        {
                "android.permission.READ_PHONE_STATE"
        };
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException
    {
        this.actionInputs = new DeviceInfoInputs(inputValues);
    }

    @Override
    public void performAction()
    {
        // Build.VERSION.SDK is the API level as a string.
        results.sdkVersion = Build.VERSION.SDK;
        results.releaseVersion = Build.VERSION.RELEASE;
        results.marketName = resolveMarketVersion();
        results.model = Build.MODEL;
        results.manufacturer = Build.MANUFACTURER;
        // Takes the MD5 of the device identifier with a fixed suffix appended, so the raw
        // identifier is not reported here.
        results.deviceIdHash = StringsUtil
                .getInstance()
                .computeMD5Hash(
                        NetworkInfoHelper.getDeviceId() + "examplecorp clients");
        results.timeValue = TimeValueHelper.getTimeValue();
        // Fills results.prlVersion itself through the ShellCommand callback. The field stays ""
        // when no line matches.
        readPrlVersion();
        // Non-Samsung devices report "0" as the CSC version.
        results.cscVersion = resolveCscVersion(Build.MANUFACTURER, "0");
        // Non-Samsung devices report marketName as the PDA version, so marketName must already be
        // set, as it is above.
        results.pdaVersion = resolvePdaVersion(Build.MANUFACTURER, results.marketName);
        results.wifiInfo = WiFiHelper.getWifiMacAddress();
        results.semcSwVersion = getProp("ro.semc.version.sw");
        results.semcSwRevision = getProp("ro.semc.version.sw_revision");
        results.semcCustRevision = getProp("ro.semc.version.cust_revision");
        results.semcCust = getProp("ro.semc.version.cust");
        // Gives the language alone, or language-country. For example, "en" with country "US" gives
        // "en-US", and an empty country gives "en".
        results.locale = Locale.getDefault().getLanguage()
                + ((TextUtils.isEmpty(Locale.getDefault().getCountry())) ? "" : "-" + Locale.getDefault().getCountry());
        results.fsVersion = getProp("ro.semc.version.fs");
        results.cryptoState = getProp("ro.crypto.state");
        // The lock type and password quality come from DeviceHelper and become outputs 1725 and
        // 1727.
        results.encryptionStatus = DeviceHelper.getLockType();
        results.statusCode = DeviceHelper.getPasswordQuality();

        actionResults = results;
    }

    private String resolveMarketVersion() {
        // Falls back to the release version when no property key is known for this device or when
        // the property read yields null.
        String retValue = Build.VERSION.RELEASE;

        // The upper-cased manufacturer is looked up first. The model lookup is used only when the
        // manufacturer has no key.
        if (null == deviceModelName) {
            deviceModelName = DeviceHelper.manufacturerPropertyKeys.get(Build.MANUFACTURER.toUpperCase());
        }

        if (null == deviceModelName) {
            deviceModelName = DeviceHelper.modelPropertyKeys.get(Build.MODEL);
        }

        if (null != deviceModelName) {
            String version =  getProp(deviceModelName);
            if (null != version) {
                retValue = version;

                // LG-MS840: keep only the first part of the dotted version
                if(Build.MODEL.equalsIgnoreCase("LG-MS840")){
                    // For example, "4.1.2" becomes "4". A version without a dot is kept whole.
                    String[] versions = version.split("\\.");
                    retValue = versions[0];
                }
            }
        }

        return retValue;
    }

    private String resolveCscVersion(String manufacturer, String cscVersion)
    {
        // Both resolve methods set the results field as well as returning it, and performAction
        // assigns the return value to the same field.
        results.cscVersion = cscVersion;
        if (manufacturer.equalsIgnoreCase("SAMSUNG"))
        {
            results.cscVersion = getProp("ril.official_cscver");
        }
        return results.cscVersion;
    }

    private String resolvePdaVersion(String manufacturer, String pdaVersion)
    {
        results.pdaVersion = pdaVersion;
        if (manufacturer.equalsIgnoreCase("SAMSUNG"))
        {
            results.pdaVersion = getProp("ro.build.PDA");
        }
        return results.pdaVersion;
    }

    private String getProp(final String name) {
        // Runs "getprop <name>". Each line passed to the callback replaces propValue.
        new ShellCommand("getprop " + name) {
            @Override
            protected boolean parseNewLine(String newLine)
            {
                propValue = newLine;
                return true;
            }

        }.run();
        return propValue;
    }

    public void readPrlVersion()
    {
        // Runs getprop with no name, which lists every property, and tests each output line
        // against the patterns.
        new ShellCommand("getprop")
        {

            @Override
            protected boolean parseNewLine(String newLine)
            {
                java.util.regex.Matcher m = prlVerPattern.matcher(newLine);
                java.util.regex.Matcher m2 = prlVersionPattern.matcher(newLine);
                java.util.regex.Matcher m3 = rilPrlVerPattern.matcher(newLine);
                java.util.regex.Matcher m4 = roCdmaPrlPattern.matcher(newLine);
                java.util.regex.Matcher m5 = prlVerBracketPattern.matcher(newLine);
                java.util.regex.Matcher m6 = prlVersionBracketPattern.matcher(newLine);
                java.util.regex.Matcher m7 = rilPrlVerBracketPattern.matcher(newLine);

                // For each line, the first pattern that matches, in this order, decides the
                // result. Because ".*prl_ver.*" also matches "prl_version" and "ril.prl_ver_1",
                // such lines in the "P:" form are taken by this first pattern.
                if (m.matches())
                {
                    results.prlVersion = m.group(1);
                    return true;
                }
                else if (m2.matches())
                {
                    results.prlVersion = m2.group(1);
                    return true;
                }
                else if (m3.matches())
                {
                    results.prlVersion = m3.group(1);
                    return true;
                }
                else if (m4.matches())
                {
                    // A ro.cdma.prl value that starts with 0 is not recorded; for example, [0] is
                    // skipped while [51234] is kept. Such a line is then not tried against the
                    // later bracket patterns.
                    if (m4.group(1).charAt(0) != '0')
                    {
                        results.prlVersion = m4.group(1);
                        return true;
                    }
                }
                else if (m5.matches())
                {
                    results.prlVersion = m5.group(1);
                    return true;
                }
                else if (m6.matches())
                {
                    results.prlVersion = m6.group(1);
                    return true;
                }
                else if (m7.matches())
                {
                    results.prlVersion = m7.group(1);
                    return true;
                }

                return false;
            }
        }.run();
    }

    @Override
    protected void onCancel()
    {

    }

    @Override
    protected Long getTimeEstimation()
    {
        return 300l;
    }
}
