/*
 * Exposes the application diagnostics as instance methods. Each method checks its arguments with
 * ApplicationApiValidator, then passes a fixed element id, the caller's DiagnosticsCallback and
 * any input to ApiHandler.execute. ApiHandler builds an atomic activity and queues it on
 * ThreadPoolManager, and results come back through the callback. Failures raised before queuing
 * are turned by each method's catch chain into strings sent to the same callback's onTestError.
 * The class holds no state beyond its log tag, and ApiHandler.applicationTests hands out one
 * lazily created shared instance.
 */
package com.fendevex.diagnostics.sdk.api;

import com.fendevex.diagnostics.sdk.DiagnosticsCallback;
import com.fendevex.diagnostics.sdk.api.inputs.GetInstalledApplicationCountInput;
import com.fendevex.diagnostics.sdk.api.inputs.GetInstalledApplicationInput;
import com.fendevex.diagnostics.sdk.api.inputs.validators.ApplicationApiValidator;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalApiInputException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalCallbackArgumentException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.SDKNotInitializedException;
import com.dordefen.bonsai.Bonsai;

import java.util.ArrayList;

import unnamed.ErrorMessage;
import unnamed.NameValuePair;

/**
 * Application Api
 */
public class ApplicationApi {

    /**
     * Tag used for logs (debugging etc.)
     */
    private final String tag = "ApplicationApi";

    /**
     * Return the list of installed applications.
     *
     * @param input <pre>input</pre>
     * @param callback <pre>callback</pre>
     */
    public void getInstalledApplications(final GetInstalledApplicationInput input, final DiagnosticsCallback callback) {

        // Validation runs before execute, so a rejected input or callback is never queued.
        // Exceptions from either call are handled by the catch chain below.
        try {

            ApplicationApiValidator.validateGetInstalledApplications(input, callback);
            // This call only builds and queues the activity. onTestStarted, onTestFinished with
            // the result JSON string, or onTestError are delivered later through the wrapper
            // callback that ApiHandler installs.
            ApiHandler.execute(Integer.valueOf(470), callback, input);

        } catch (IllegalCallbackArgumentException e) {
            // This branch only logs, so the caller receives no callback at all for an
            // IllegalCallbackArgumentException.
            Bonsai.e(tag, "getInstalledApplications(): IllegalCallbackArgumentException", e);
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag, "getInstalledApplications(): SDKNotInitializedException", e);
            // An uninitialized SDK is reported with an ErrorMessage key, while the other branches
            // send AtomicActivityError tags. Code that compares error strings must allow for both
            // sources.
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (IllegalApiInputException e) {
            Bonsai.e(tag, "getInstalledApplications(): IllegalApiInputException", e);
            // Input that fails validation is reported as INVALID_API_INPUT before anything is
            // queued.
            callback.onTestError(AtomicActivityError.INVALID_API_INPUT.getTag());
        } catch (NullPointerException e) {
            Bonsai.e(tag, "getInstalledApplications(): NullPointerException", e);
            // NullPointerException is caught ahead of Throwable and reports the same GENERAL_ERROR
            // tag. The separate branch only gives it its own log message.
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable t){
            // Catch-all for anything else thrown during validation or queuing, including Errors,
            // reported as GENERAL_ERROR. The stack trace is printed after the callback has been
            // notified.
            Bonsai.e(tag, "getInstalledApplications(): unknown error", t);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            t.printStackTrace();
        }
    }


    /**
     * Return the count of installed applications.
     *
     * @param input <pre>input</pre>
     * @param callback <pre>callback</pre>
     */
    public void getInstalledApplicationsCount(final GetInstalledApplicationCountInput input, final DiagnosticsCallback callback) {


        try {

            ApplicationApiValidator.validateGetInstalledApplicationsCount(input, callback);
            // Same flow as getInstalledApplications, with a different element id and the count
            // input type.
            ApiHandler.execute(Integer.valueOf(7700), callback, input);

        } catch (IllegalCallbackArgumentException e) {
            // The error mapping matches getInstalledApplications: callback-argument failures are
            // only logged, and every other failure reaches onTestError.
            Bonsai.e(tag, "getInstalledApplications(): IllegalCallbackArgumentException", e);
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag, "getInstalledApplications(): SDKNotInitializedException", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (IllegalApiInputException e) {
            Bonsai.e(tag, "getInstalledApplications(): IllegalApiInputException", e);
            callback.onTestError(AtomicActivityError.INVALID_API_INPUT.getTag());
        } catch (NullPointerException e) {
            Bonsai.e(tag, "getInstalledApplications(): NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable t){
            Bonsai.e(tag, "getInstalledApplications(): unknown error", t);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            t.printStackTrace();
        }
    }

    /**
     * Return the list of crashed applications.
     *
     * @param callback <pre>callback</pre>
     */
    public void getCrashedApplications(final DiagnosticsCallback callback) {

        try {

            ApplicationApiValidator.validateCrashedApplications(callback);
            // With no input argument, this resolves to the varargs overload of ApiHandler.execute,
            // which receives an empty NameValuePair array, so the activity is built with no
            // inputs.
            ApiHandler.execute(Integer.valueOf(2500), callback);

        } catch (IllegalCallbackArgumentException e) {
            // There is no input to validate, so this chain has no IllegalApiInputException branch.
            // The remaining mapping is the same as in the methods above.
            Bonsai.e(tag, "getCrashedApplications(): IllegalCallbackArgumentException", e);
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag, "getCrashedApplications(): SDKNotInitializedException", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(tag, "getCrashedApplications(): NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable t){
            Bonsai.e(tag, "getCrashedApplications(): unknown error", t);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            t.printStackTrace();
        }
    }

    /**
     * Uninstall list of applications.
     *
     * @param packageNames <pre>packageName</pre>
     * @param callback <pre>callback</pre>
     */
    public void uninstallApplications(final ArrayList<String> packageNames, final DiagnosticsCallback callback) {

        try {

            // Both packageNames and the callback are checked before the input wrapper is created.
            ApplicationApiValidator.validateUninstallApplications(packageNames, callback);

            // The packages travel as one anonymous NameValuePair with a fixed key and the
            // space-joined names as its value.
            NameValuePair applicationPackageNameInput = new NameValuePair() {

                @Override
                public String getInputKey() {
                    return "10000";
                }

                /**
                 * @return the package names joined by white space
                 */
                @Override
                public String getInputValue() {
                    // The value is rebuilt from packageNames on every call, so it reflects the
                    // list's contents when it is read, not when uninstallApplications ran. Later
                    // changes the caller makes to the same list can therefore show up in it.
                    return joinNames(packageNames);
                }
            };

            // The wrapper is the only input passed, so all package names reach the activity as a
            // single string.
            ApiHandler.execute(Integer.valueOf(1000), callback, applicationPackageNameInput);

        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag, "uninstallApplications(): IllegalCallbackArgumentException", e);
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag, "uninstallApplications(): SDKNotInitializedException", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (IllegalApiInputException e) {
            Bonsai.e(tag, "uninstallApplications(): IllegalApiInputException", e);
            callback.onTestError(AtomicActivityError.INVALID_API_INPUT.getTag());
        } catch (NullPointerException e) {
            Bonsai.e(tag, "uninstallApplications(): NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable t){
            Bonsai.e(tag, "uninstallApplications(): unknown error", t);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            t.printStackTrace();
        }
    }

    /**
     * Try to discover if any of the installed applications are malicious
     *
     * @param callback <pre>callback</pre>
     */
    public void getMaliciousApplications(final DiagnosticsCallback callback) {

        try {
            ApplicationApiValidator.validateGetMaliciousApplications(callback);
            // Same shape as getCrashedApplications: no input, and an empty varargs array is passed
            // to ApiHandler.
            ApiHandler.execute(Integer.valueOf(6500), callback);
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag, "getMaliciousApplications(): IllegalCallbackArgumentException", e);
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag, "getMaliciousApplications(): SDKNotInitializedException", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(tag, "getMaliciousApplications(): NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable t){
            Bonsai.e(tag, "getMaliciousApplications(): unknown error", t);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            t.printStackTrace();
        }
    }

    /**
     * Gets applications by their battery consumption.
     *
     * @param callback <pre>callback</pre>
     */
    public void getBatteryConsumptionApplications(final DiagnosticsCallback callback){

        try {
            ApplicationApiValidator.validateGetBatteryConsumptionApplications(callback);
            ApiHandler.execute(Integer.valueOf(4000), callback);
        }
        catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag, "getBatteryConsumptionApplications(): invalid callback argument", e);
        }
        catch (SDKNotInitializedException e) {
            Bonsai.e(tag, "getBatteryConsumptionApplications(): sdk not initialized", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        }
        catch (NullPointerException e) {
            // The log text names an unknown UID, yet any NullPointerException raised by validation
            // or queuing ends up in this branch.
            Bonsai.e(tag, "getBatteryConsumptionApplications(): unknown UID", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        }
        catch (Throwable t){
            Bonsai.e(tag, "getBatteryConsumptionApplications(): unknown exception", t);
            // Unlike the other methods, this one prints the stack trace before onTestError is
            // called.
            t.printStackTrace();
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        }
    }


    /**
     * Get list of unused applications.
     *
     * @param input <pre>input</pre>
     * @param callback <pre>callback</pre>
     */
    public void getUnusedApplications(final GetInstalledApplicationInput input, final DiagnosticsCallback callback) {

        try {

            ApplicationApiValidator.validateGetUnusedApplications(input, callback);
            // Reuses GetInstalledApplicationInput as its input type but is checked by its own
            // validator method, so the accepted inputs can differ from getInstalledApplications.
            ApiHandler.execute(Integer.valueOf(10110), callback, input);

        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag, "getUnusedApplications(): IllegalCallbackArgumentException", e);
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag, "getUnusedApplications(): SDKNotInitializedException", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (IllegalApiInputException e) {
            Bonsai.e(tag, "getUnusedApplications(): IllegalApiInputException", e);
            callback.onTestError(AtomicActivityError.INVALID_API_INPUT.getTag());
        } catch (NullPointerException e) {
            Bonsai.e(tag, "getUnusedApplications(): NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable t){
            Bonsai.e(tag, "getUnusedApplications(): unknown error", t);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            t.printStackTrace();
        }
    }

    /**
     * Join the package name's {@link ArrayList} to string
     *
     * @param packageNames packages
     * @return string of packages separated by white space
     */
    private String joinNames(ArrayList<String> packageNames) {
        // The string is built in a single pass over the list.
        StringBuilder builder = new StringBuilder();
        for (String name : packageNames) {
            // Each name is followed by one space, so the result keeps a trailing space: ["a.b",
            // "c.d"] gives "a.b c.d ". An empty list gives an empty string, and a null element
            // appears as "null " through string concatenation.
            builder.append(name + " ");
        }
        return builder.toString();
    }
}
