package unnamed;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.dordefen.bonsai.Bonsai;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApplicationsPackagesHelper {
	
	/**
	 * Exact package names that may be queried. The host app's own package name is read when the
	 * class initializes, so DiagnosticsSDK must already have a context before this class is first
	 * used.
	 */
	private static ArrayList<String> allowedPackages = new ArrayList<String>(Arrays.asList(
			"com.fendevex.diagnostics.sdk",
			"com.fendevex.diagnostics.sdk",
			DiagnosticsSDK.getContext().getPackageName()));
	/**
	 * Checked only after the exact list fails. Each pattern is anchored at the start of the name,
	 * so a prefix matches only where the name begins with it.
	 */
	private static final Pattern[] allowedPackagePatterns = {
		Pattern.compile("^(com\\.fendevex).*"),
		Pattern.compile("^(com\\.communitake).*")
	};

	/** Returns true if it is allowed to query the given package */
	public static boolean isAllowedPackage(final String pkgName) {
		// pkgName must not be null: contains(null) is false, and matcher(null) then throws
		// NullPointerException.
		boolean result = allowedPackages.contains(pkgName);
		if (!result) {
			for (Pattern p : allowedPackagePatterns) {
				Matcher m = p.matcher(pkgName);
				if (m.find()) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * @param list - one of the DataRecord lists (installed/ignored/unused/malicious...)
	 * @param obj - the object looking to be added/removed in any/more/all of the lists
	 * @return true if this application's package is already present in the list
	 */
	public static boolean containsPackage(List<DataRecord> list, DataRecord obj) {
		boolean result = false;
		
		if (list != null) {
			for (DataRecord drSelectedApplication : list) {
				// Records with an empty or null summary never count as a match, so such records
				// are never reported as duplicates.
				if (!TextUtils.isEmpty(drSelectedApplication.summary) && !TextUtils.isEmpty(obj.summary)) {
					if (drSelectedApplication.summary.equals(obj.summary)) {
						result = true;
						Bonsai.d("ApplicationsPackagesHelper", "application already in list: pkgName: " + obj.summary);
						break;
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Removes only the first record whose summary equals drApplication's, and does nothing if
	 * drApplication's summary is empty. The list is changed in place and the same instance is
	 * returned. The list must be non-null and its iterator must support remove().
	 */
	public static List<DataRecord> removePackage(List<DataRecord> list, DataRecord drApplication) {
        
		Iterator<DataRecord> iterator = list.iterator();
		
		if (!TextUtils.isEmpty(drApplication.summary)) {
			while (iterator.hasNext()) {
				DataRecord drSelectedApplication = iterator.next();
				if (!TextUtils.isEmpty(drSelectedApplication.summary)) {
					if (drSelectedApplication.summary.equals(drApplication.summary)) {
						iterator.remove();
						break;
					}
				}
			}
		}
		return list;
	}
	
	/** 
	 * Checks if there is an Activity that can handle the given intent
	 * @param intent
	 * @return true if there is something that can handle this intent
	 */
	@SuppressWarnings("deprecation")
	public static boolean canHandleIntent(Intent intent){
		final PackageManager pm = DiagnosticsSDK.getContext().getPackageManager();
	        List<ResolveInfo> infos = pm.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
	        // True when at least one activity resolves the intent.
	        return infos != null && infos.size() > 0;
	}
	
	
	/** 
	 * Uses reflection in order to get the First Install Time 
	 * @return the time of first install or (-1) on failure
	 */
	public static long getFirstInstallTime(String packageName) {
		long info = -1;
		try {
			PackageManager pm = DiagnosticsSDK.getContext().getPackageManager();
			PackageInfo packInfo = pm.getPackageInfo(packageName, 0);
			Class<PackageInfo> myClass = PackageInfo.class;
			// Reads the public field through reflection. Any failure, including an unknown
			// package, yields -1.
			Field myfiled = myClass.getField("firstInstallTime");
			long README_Symbolic = myfiled.getLong(packInfo); 
			info = README_Symbolic;
		} catch (Exception e) {
			info  = -1;
		}
		return info;
	}
	
	/**
	 * @param packageName
	 * @return the last modification time of the given application apk
	 * */
	public static long getApkLastModified(String packageName) {
		// Stays -1 when the package is unknown or its APK file does not exist.
		long lastModified = -1;
		PackageManager pm = DiagnosticsSDK.getContext().getPackageManager();
		ApplicationInfo info;
		try {
			info = pm.getApplicationInfo(packageName, 0);
			String apkFolder = info.sourceDir;
			File f = new File(apkFolder);
			if (f.exists()) {
				lastModified = f.lastModified();
			}
		} catch (NameNotFoundException e) {}
		
		return lastModified;
	}
	
	/**
	 * @param packageName
	 * @return version name of application 
	 * */
	public static String getVersionName(String packageName) {
		// Stays "" when the package is not found. PackageInfo.versionName may itself be null, so
		// callers can receive null as well.
		String infoVerName = "";
		try {
			PackageInfo info = DiagnosticsSDK.getContext().getPackageManager().getPackageInfo(packageName, 0);
			infoVerName = info.versionName;
		} catch (NameNotFoundException e) {
			Bonsai.e("ApplicationsPackagesHelper", "PackageManager cannot find: " + packageName, e);
		}
		return infoVerName;
	}
}
