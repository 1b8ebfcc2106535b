package unnamed;

/*
 * Stand-in for the runtime-permission helper library the app was built with (not served by a
 * registry): asks the platform for each permission through the activity and emits one result per
 * permission, in the order asked.
 */

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

public class PermissionRequest {
    private static final String TAG = "PermissionRequestFragment";

    private final Activity activity;

    public PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    /** One result per permission; those already granted are reported at once. */
    public Observable<PermissionResult> requestEach(final String... permissions) {
        final ReplaySubject<PermissionResult> results = ReplaySubject.create();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            for (String p : permissions) {
                results.onNext(new PermissionResult(p, activity.checkCallingOrSelfPermission(p) == PackageManager.PERMISSION_GRANTED));
            }
            results.onComplete();
            return results;
        }
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.results = results;
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        return results;
    }

    public Observable<PermissionResult> permissions(String... permissions) {
        return requestEach(permissions);
    }

    /** Headless fragment that receives the platform's answer. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        ReplaySubject<PermissionResult> results;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                return;
            }
            requestPermissions(permissions, 42);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grants) {
            for (int i = 0; i < names.length; i++) {
                results.onNext(new PermissionResult(names[i], grants[i] == PackageManager.PERMISSION_GRANTED));
            }
            results.onComplete();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
