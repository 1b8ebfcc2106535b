/*
 * Decides whether the backlight test can run on this device. It checks two fixed model lists
 * first, then probes the navigation bar, hardware keys and key-light setting.
 * canPerformBacklightTest is the only public entry. Each private helper reads one device or
 * platform fact from the DiagnosticsSDK context or android.os.Build and logs what it found. The
 * two model sets are filled once in the static block and only read afterwards.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.dordefen.bonsai.Bonsai;

import java.util.HashSet;

public class BacklightHelper {

	/**
	 * Matched exactly against Build.MODEL, so letter case matters. A model in this set returns
	 * false even if it is also in forcedBacklightModels, because this set is checked first.
	 */
	private static final HashSet<String> noBacklightModels = new HashSet<String>();
	private static final HashSet<String> forcedBacklightModels = new HashSet<String>();
	
	static {
		// Models on which the backlight test is never performed
		noBacklightModels.add("GT-I9295"); 
		noBacklightModels.add("GT-S6312"); 
		noBacklightModels.add("GT-S6310"); 
		noBacklightModels.add("GT-S6310T");
		noBacklightModels.add("GT-S6310N");
		noBacklightModels.add("GT-S6310L");
		
		// Models on which the backlight test is always performed
		forcedBacklightModels.add("GT-I9000");
		forcedBacklightModels.add("GT-I5801");
		forcedBacklightModels.add("GT-S5839i");
		forcedBacklightModels.add("Orange Nura");
		forcedBacklightModels.add("6050Y");
	}
	
	
	/**
	 * Checks run in a fixed order: the no-list, then the forced list, then the probes. In the
	 * probe branch a device passes only if it is made by Samsung (any letter case) or shows no
	 * navigation bar by either test. It must also have at least one hardware key and a readable
	 * button_key_light setting. Example: a non-Samsung phone whose config_showNavigationBar is
	 * true fails the first probe and returns false without checking keys.
	 */
	public static boolean canPerformBacklightTest() {
		boolean result = true;
		
		if (isNoBacklightModel()) {
			Bonsai.i("BacklightHelper", "special no, returning false");
			result = false;
		} else if (isForcedBacklightModel()) {
			Bonsai.i("BacklightHelper", "special yes, returning true");
			result = true;
		} else {
			Bonsai.i("BacklightHelper", "manufactor:" + android.os.Build.MANUFACTURER);
			if (android.os.Build.MANUFACTURER.equalsIgnoreCase("Samsung") || (!hasConfigNavigationBar() && !hasOnDisplayNavigationBar())) {
				if (hasPhysicalButtons()) {
					// On this path result keeps its initial true. Every other failing probe sets
					// it to false explicitly.
					if (hasButtonKeyLightSettings()) {
						Bonsai.i("BacklightHelper", "has Button Key Light Settings");
					} else {
						result = false;
					}
					Bonsai.i("BacklightHelper", "can Perform Back light Test: " + result);
				} else {
					result = false;
					Bonsai.i("BacklightHelper", "has no physical Buttons, returning false");
				}
			} else {
				result = false;
				Bonsai.i("BacklightHelper", "not Samsung and has NavigationBar, returning false");
			}
		}
		
		return result;
	}
	
	
	private static boolean isNoBacklightModel()
	{
		String model = android.os.Build.MODEL;
		boolean isSpecialCaseNotExist = noBacklightModels.contains(model);
	
		Bonsai.i("BacklightHelper", "isSpecialCaseNotExist:" + isSpecialCaseNotExist);
		
		return isSpecialCaseNotExist;
	}

	
	private static boolean isForcedBacklightModel() {
		String model = android.os.Build.MODEL;
		boolean isSpecialCaseExist = forcedBacklightModels.contains(model);
		Bonsai.i("BacklightHelper", "isSpecialCaseExist:" + isSpecialCaseExist);
		return isSpecialCaseExist;
	}
	
	
	@SuppressLint("InlinedApi")
	@SuppressWarnings("deprecation")
	private static boolean hasOnDisplayNavigationBar() {
	    boolean hasNavigationBar = false;
	    // Needs API level 17 or higher, where Display.getRealMetrics exists. Older levels are
	    // reported as having no on-screen bar.
	    if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN){
	    	WindowManager windowManager  = (WindowManager) DiagnosticsSDK.getContext().getSystemService(Context.WINDOW_SERVICE);
	    	Display d = windowManager.getDefaultDisplay();
	        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
	        d.getRealMetrics(realDisplayMetrics);
	        int realHeight = realDisplayMetrics.heightPixels;
	        int realWidth = realDisplayMetrics.widthPixels;
	        DisplayMetrics displayMetrics = new DisplayMetrics();
	        d.getMetrics(displayMetrics);
	        int displayHeight = displayMetrics.heightPixels;
	        int displayWidth = displayMetrics.widthPixels;
	        // getMetrics gives the area left for apps and getRealMetrics gives the full panel, so
	        // any gap in either dimension counts as a bar. Example: real 1080x1920 against usable
	        // 1080x1776 leaves 144 pixels and yields true.
	        hasNavigationBar = (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
	        Bonsai.i("BacklightHelper", "hasOnDisplayNavigationBar:" + hasNavigationBar);
	    } 
	    else
	    {
	    	hasNavigationBar = false;
	    	Bonsai.i("BacklightHelper", "hasOnDisplayNavigationBar:" + hasNavigationBar);
	    }
	    
	    return hasNavigationBar;
	}
	
	
	@SuppressLint("InlinedApi")
	private static boolean hasPhysicalButtons() {
		boolean hasPermanentMenuKey = false;
	    
		// hasPermanentMenuKey exists from API 14. Earlier levels leave it false and rely on the
		// key-map probes below.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB_MR2)
	    {
	    	ViewConfiguration viewConfiguration = ViewConfiguration.get(DiagnosticsSDK.getContext());
	    	hasPermanentMenuKey = viewConfiguration.hasPermanentMenuKey();
	    }
	    
	    boolean hasMenuKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_MENU);
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        boolean hasSearchKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_SEARCH);

        Bonsai.i("BacklightHelper","PhysicalButtons: " +  hasPermanentMenuKey + "," + hasMenuKey + "," + hasBackKey + "," + hasHomeKey + "," + hasSearchKey);

        // A single reported key is enough; a device reporting only a back key counts as having
        // physical buttons.
        boolean hasPhysicalButtons = hasPermanentMenuKey || hasMenuKey || hasBackKey || hasHomeKey || hasSearchKey;
        
        Bonsai.i("BacklightHelper", "hasPhysicalButtons:" + hasPhysicalButtons);
        
        return hasPhysicalButtons;
	}
	
	
	@SuppressLint("Deprecated")
	private static boolean hasButtonKeyLightSettings() {
	
		boolean hasButtonKeyLightSettings = true;
		
		// Integer.MIN_VALUE is returned when the setting is absent or not a valid integer, so it
		// marks "no setting". A stored value equal to it would also read as absent.
		int buttonKeylightBrightness = Settings.System.getInt(DiagnosticsSDK.getContext().getContentResolver(), "button_key_light", Integer.MIN_VALUE);
		Bonsai.i("BacklightHelper", "button_key_light: " + buttonKeylightBrightness);
		
		if (buttonKeylightBrightness != Integer.MIN_VALUE) {
			hasButtonKeyLightSettings = true;
		} else {
			hasButtonKeyLightSettings = false;
		}
		Bonsai.i("BacklightHelper", "hasButtonKeyLightSettings:" + hasButtonKeyLightSettings);

		
	    return hasButtonKeyLightSettings;
	}
	
	
	private static boolean hasConfigNavigationBar() {
		boolean hasNavigationBarInternal = false;
				
		Resources resources = DiagnosticsSDK.getContext().getResources();
		
		// getIdentifier returns 0 when the platform defines no such resource. getBoolean then
		// throws NotFoundException, which is caught so the result stays false.
		int internalResourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
		
		try
		{
			hasNavigationBarInternal = resources.getBoolean(internalResourceId);
		}
		catch (NotFoundException e)
		{
			Bonsai.i("BacklightHelper", "Resources.NotFoundException: id = " + internalResourceId + " not found, returning false");
		}
		
		Bonsai.i("BacklightHelper", "hasConfigNavigationBar:" + hasNavigationBarInternal);

		return hasNavigationBarInternal;
	}
}
