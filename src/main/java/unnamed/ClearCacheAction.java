/*
 * Action that asks the package manager, through a method found by reflection, to free storage, and
 * reports whether the completion callback arrived. executeCodeBeforeWait starts the request.
 * PackageCacheObserver submits the result with cleared set when the platform calls back. onTimeOut
 * submits the same result object in whatever state it then holds.
 */
package unnamed;

import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.RemoteException;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionNotify;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.dordefen.bonsai.Bonsai;

import java.lang.reflect.Method;

public class ClearCacheAction extends ActionNotify<ActionInputsWithTimeout, ClearCacheResults> {

    private final String tag = "ClearCacheAction";
    private ClearCacheResults result3;
    private PackageCacheObserver observer;

    @Override
    public void preActionChecks() throws PreConditionActionException, NotSupportedActionException {
        super.preActionChecks();

        // Refused on API level 23 and above, before any work starts.
        if (Build.VERSION.SDK_INT >= 23) {
            Bonsai.i(tag, "preActionChecks failed");
            throw new PreConditionActionException(AtomicActivityError.NOT_SUPPORTED_FOR_OS);
        }
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        this.actionInputs = new ActionInputsWithTimeout(this.inputValues);
    }

    @Override
    protected void executeCodeBeforeWait() throws Exception {
        // Created before the request so that both the observer and onTimeOut submit this one
        // object.
        this.result3 = new ClearCacheResults();
        clearAppsCache();
    }

    private void clearAppsCache() {

        Bonsai.d(tag, "in clearAppsCache()");
         PackageManager pm = DiagnosticsSDK.getContext().getPackageManager();

        observer = new PackageCacheObserver();
        // getDeclaredMethods covers only methods declared on the runtime class of pm, and the
        // first one named freeStorageAndNotify is used whatever its parameter list. If it does not
        // accept (long, observer), invoke throws, the exception is logged, and the loop still
        // stops.
        Method[] methods =  pm.getClass().getDeclaredMethods();
        for (Method m : methods) {
            if (m.getName().equals("freeStorageAndNotify")) {
                try {
                    m.invoke(pm, Long.MAX_VALUE, observer);
                } catch (Exception ex) {
                   Bonsai.e(tag, "clearAppsCache()", ex);
                }
                break;
            }
        }
    }

    @Override
    protected void onTimeOut() {
        this.submitResults(this.result3);
    }

    @Override
    protected void cancel() {

    }

    @Override
    protected Long getTimeEstimation() {
        return 5000L;
    }

    class PackageCacheObserver extends IPackageDataObserver.Stub {
        private PackageCacheObserver() {
        }

        @Override
        public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {
            // Set on any completion call, whatever value succeeded holds.
            result3.cleared = true;
            submitResults(result3);
        }
    }
}
