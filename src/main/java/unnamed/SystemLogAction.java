package unnamed;

import android.os.Build;

import com.fendevex.diagnostics.sdk.businessComponents.base.Action;

import java.io.File;

/**
 * Root check (id 740): the device counts as rooted when its build is signed with test keys or
 * an su binary lies in one of the usual places.
 */
public class SystemLogAction extends Action<Object, RootCheckInfo> {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/su", "/system/bin/.ext/su", "/system/sd/xbin/su", "/data/local/xbin/su",
            "/data/local/bin/su", "/data/local/su", "/su/bin/su"};

    @Override
    protected void performAction() {
        RootCheckInfo results = new RootCheckInfo();
        results.rooted = Build.TAGS != null && Build.TAGS.contains("test-keys");
        for (String path : SU_PATHS) {
            results.rooted |= new File(path).exists();
        }
        actionResults = results;
    }

    @Override
    protected void onCancel() {
    }
}
