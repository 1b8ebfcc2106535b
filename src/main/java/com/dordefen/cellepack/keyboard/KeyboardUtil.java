/*
 * Decides whether a given hardware key code should be treated as available on the running device.
 * isKeySupported first looks up a per-model override table that a static block fills once, then
 * falls back to fixed rules by key code. For the menu key it combines hasPermanentMenu,
 * deviceHasSoftKey (the on-display size comparison joined with the system navigation-bar config
 * flag), hasKey and the host app's target SDK. Callers reach the methods through the instance from
 * getInstance, and the only shared state is that instance and the static table.
 */
package com.dordefen.cellepack.keyboard;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.util.Hashtable;

public class KeyboardUtil
{
	/**
	 * Single shared instance, created on the first getInstance call and returned on every later
	 * call.
	 */
	private static KeyboardUtil	instance				= null;

	private KeyboardUtil()
	{
	}

	/**
	 * Reads targetSdkVersion from the PackageManager record of the context's own package; returns
	 * -1 when the lookup throws NameNotFoundException or yields no record, and isKeySupported
	 * treats that value as unknown.
	 */
	private int getHostAppTargetSdkVersion(Context context)
	{
		PackageManager pm = context.getPackageManager();
		int targetSdk = -1;
		try
		{
			ApplicationInfo ai = pm.getApplicationInfo(context.getApplicationInfo().packageName, 0);
			if (ai != null)
			{
				targetSdk = ai.targetSdkVersion;
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Log.d("KeyboardHelper", "getHostAppTargetSDKversion NameNotFoundException: " + e);
		}
		return targetSdk;
	}

	public static KeyboardUtil getInstance()
	{
		if (instance == null)
		{
			instance = new KeyboardUtil();
		}
		return instance;
	}

	/**
	 * True if either check reports a bar; the config check still runs when the display comparison
	 * says false, which matters below API 17 where hasOnDisplayNavigationBar always returns false.
	 */
	public boolean deviceHasSoftKey(Context context) // all soft key enable device will have either config or on-display-nav-bar
	{
		return hasOnDisplayNavigationBar(context) || hasConfigNavigationBar(context);

	}

	public boolean hasConfigNavigationBar(Context context)
	{
		Resources r = context.getResources();
		// getIdentifier returns 0 when the framework has no such bool resource; getBoolean(0) then
		// throws NotFoundException, which is caught so the method answers false.
		int id = r.getIdentifier("config_showNavigationBar", "bool", "android");
		boolean hasNavBar = false;
		try
		{
			hasNavBar = r.getBoolean(id);
		}
		catch (Resources.NotFoundException e)
		{
			Log.d("KeyboardHelper",
					"Resources.NotFoundException: id = " + id + " not found, returning false");

		}

		Log.d("KeyboardHelper", "hasConfigNavigationBar:" + hasNavBar);
		return hasNavBar;
	}

	public boolean hasKey(int keyCode)
	{
		// Asks the framework key character map whether any input device reports this key code;
		// isKeySupported consults it for the menu key when no soft keys are detected.
		if (KeyCharacterMap.deviceHasKey(keyCode))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public boolean hasOnDisplayNavigationBar(Context context)
	{
		boolean hasNavBar = false;

		// Display.getRealMetrics exists only from API 17, so older versions skip the comparison
		// and report no bar.
		if (Build.VERSION.SDK_INT > 16)
		{
			Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			DisplayMetrics realDisplayMetrics = new DisplayMetrics();

			display.getRealMetrics(realDisplayMetrics);

			int realHeight = realDisplayMetrics.heightPixels;
			int realWidth = realDisplayMetrics.widthPixels;

			DisplayMetrics displayMetrics = new DisplayMetrics();
			display.getMetrics(displayMetrics);

			int displayHeight = displayMetrics.heightPixels;
			int displayWidth = displayMetrics.widthPixels;

			// getRealMetrics gives the full panel while getMetrics leaves out system decoration,
			// so a shortfall in either dimension counts as a bar: a 1080x1920 panel with 1080x1794
			// usable pixels differs by 126 in height and returns true, while equal sizes return
			// false.
			if (realWidth - displayWidth > 0 || realHeight - displayHeight > 0)
			{
				hasNavBar = true;

			}
			else
			{
				hasNavBar = false;

			}

			Log.d("KeyboardHelper", "hasOnDisplayNavigationBar:" + hasNavBar);
		}
		else
		{
			hasNavBar = false;
			Log.d("KeyboardHelper", "hasOnDisplayNavigationBar:" + hasNavBar);
		}

		return hasNavBar;
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public boolean hasPermanentMenu(Context context)
	{
		// Only API 15 and above query ViewConfiguration; earlier versions always report no
		// permanent menu key.
		if (Build.VERSION.SDK_INT > 14)
		{
			return ViewConfiguration.get(context).hasPermanentMenuKey();
		}
		else
		{
			return false;
		}

	}

	// Per-device overrides, keyed by Build.MODEL followed by the key code
	private static final Hashtable<String, Boolean>	keyOverrides	= new Hashtable<String, Boolean>();

	/**
	 * Keys use the same concatenation as isKeySupported, so model "Nexus 4" with
	 * KeyEvent.KEYCODE_MENU (82) forms "Nexus 482"; a stored false hides the key and a stored true
	 * forces it on, ahead of every other rule. Putting a key again replaces its earlier value, so
	 * the last put for a key wins.
	 */
	static
	{
		keyOverrides.put("Nexus 482", true);
		keyOverrides.put("Galaxy Nexus82", true);
		keyOverrides.put("ADR6410OM84", false);
		keyOverrides.put("HTC Desire C84", false);
		keyOverrides.put("HTC Desire C82", false);
		keyOverrides.put("HTC One SV84", false);
		keyOverrides.put("LG-P708g84", false);
		keyOverrides.put("HTC One V84", false);
		keyOverrides.put("HTC One V82", false);

		keyOverrides.put("XT89082", true);
		keyOverrides.put("LG-D80082", true);
		keyOverrides.put("XT88682", true);
		keyOverrides.put("IQ44384", false);
		keyOverrides.put("IQ45184", false);
		keyOverrides.put("PadFone84", false);
		keyOverrides.put("LG-D95982", true);

		keyOverrides.put("LG-D52084", false);
		keyOverrides.put("LG-L38C84", false);
		keyOverrides.put("LG-L40G84", false);

		keyOverrides.put("Nexus 582", false);
		keyOverrides.put("LG-F340K82", true);

		keyOverrides.put("ALCATEL ONE TOUCH 6033X82", false);

		keyOverrides.put("XT105882", true);
		keyOverrides.put("XT90782", true);

		keyOverrides.put("XT90784", false);

		keyOverrides.put("XT103282", true);

		keyOverrides.put("SCH-S738C84", false);
		keyOverrides.put("GT-I855284", false);
		keyOverrides.put("GT-S756084", false);

		keyOverrides.put("LT30a82", true);

		keyOverrides.put("GT-I826284", false);
		keyOverrides.put("C210582", true);
		keyOverrides.put("LT30p82", true);
		keyOverrides.put("GT-S756284", false);
		keyOverrides.put("LG-AS73084", false);
		keyOverrides.put("R827T84", false);
		keyOverrides.put("R831T84", false);
		keyOverrides.put("Nexus 782", true);

		keyOverrides.put("ASUS Transformer Pad TF300T82", true);
		keyOverrides.put("ME371MG82", true);

		keyOverrides.put("SM-T52584", false);
		keyOverrides.put("SM-T52582", false);

		keyOverrides.put("SM-T32584", false);
		keyOverrides.put("SM-T32582", false);

		keyOverrides.put("SAMSUNG-SM-T807A84", false);
		keyOverrides.put("SAMSUNG-SM-T807A82", false);

		keyOverrides.put("STARXTREM582", false);

		keyOverrides.put("GT-P710082", true);

		keyOverrides.put("XT109782", true);

		keyOverrides.put("ALCATEL ONE TOUCH 8008D82", true);

		keyOverrides.put("SM-N910C84", false);
		keyOverrides.put("SM-N910L84", false);

		keyOverrides.put("D510384", false);
		keyOverrides.put("SM-G3509I84", false);

		keyOverrides.put("XT152882", true);

		keyOverrides.put("5010X82", false);
		keyOverrides.put("5025G82", false);

		keyOverrides.put("SM-G901F82", false);

		keyOverrides.put("SCH-I86984", false);
		keyOverrides.put("GT-S757284", false);
		keyOverrides.put("Micromax A10484", false);
		keyOverrides.put("D670884", false);
		keyOverrides.put("LG-D80382", true);

		keyOverrides.put("XT109682", true);
		keyOverrides.put("XT109782", true);
		keyOverrides.put("XT109282", true);

		keyOverrides.put("U671C82", true);

		// Menu and search entries for one model are separate keys, so a model can keep the menu
		// key while losing search.
		keyOverrides.put("R800782", true); 
		keyOverrides.put("R800784", false);

		keyOverrides.put("SM-G920T84", false);

		keyOverrides.put("MX484", false);
		keyOverrides.put("MX482", false);

		keyOverrides.put("HUAWEI P7-L0082", true);
		keyOverrides.put("HUAWEI P7-L0782", true);
		keyOverrides.put("HUAWEI P7-L1082", true);

		keyOverrides.put("Nexus 682", false);

		keyOverrides.put("LG-D63182", true);
		keyOverrides.put("LG-D83882", true);
		keyOverrides.put("SM-N915FY82", false);

		keyOverrides.put("SM-T805W82", false);

		keyOverrides.put("SH530U84", false);
		keyOverrides.put("HTC Wildfire84", true);

		keyOverrides.put("R83084", false);

		keyOverrides.put("IM-A870S84", false);
		keyOverrides.put("HTC Desire 61284", false);
		keyOverrides.put("HTC Desire 61282", true);
		keyOverrides.put("VS980 4G82", true);

		keyOverrides.put("N951882", false);
		keyOverrides.put("N951884", false); 
		keyOverrides.put("SM-G925084", false);

		keyOverrides.put("XP770082", false);
		keyOverrides.put("ALCATEL ONE TOUCH 7041X82", false);

		keyOverrides.put("XT103182", true); 

		keyOverrides.put("EK-GC20082", true);
		keyOverrides.put("S20884", false);
		keyOverrides.put("SM-G928F84", false);
		keyOverrides.put("SM-G925F84", false);

		keyOverrides.put("6045Y82", false);

		keyOverrides.put("SCL-L0184", false);

		keyOverrides.put("Orange Dive 3084", false);

		keyOverrides.put("D240382", false);
		keyOverrides.put("D240384", false); 
		keyOverrides.put("N913282", false);

		keyOverrides.put("Z97182", false);
		keyOverrides.put("Z82882", false);
		keyOverrides.put("Z963U82", false);

		keyOverrides.put("HTC One S82", false);
		keyOverrides.put("HTC One S84", false);

		keyOverrides.put("XT102182", true);
		keyOverrides.put("LG-D85582", true);

		keyOverrides.put("CBL752182", false);
		keyOverrides.put("BBL750582", false);
		keyOverrides.put("GN800182", false);

		keyOverrides.put("MX582", false);

		keyOverrides.put("Nura 282", false);
		keyOverrides.put("V2_Viper82", false);
		keyOverrides.put("Trekker-M182", false);
		keyOverrides.put("P6_Pro82", false);

		keyOverrides.put("BLU DASH L282", false);
		keyOverrides.put("STARSHINE582", false);
		keyOverrides.put("STARNAUTE 382", false);
		keyOverrides.put("cinderella82", false);
		keyOverrides.put("5012G82", false);

		keyOverrides.put("LG-H70082", false);
	}

	public boolean isKeySupported(int keyCode, Context context)
	{
		boolean supported = true;
		// Trimmed so surrounding whitespace in the model string does not stop a table match; the
		// model is joined directly to the decimal key code with no separator.
		String model = Build.MODEL.trim();
		// Overrides come before every rule below: model "Nexus 6" with key code 82 finds "Nexus
		// 682" and returns false without checking any menu hardware.
		if (keyOverrides.containsKey(model + keyCode))
		{
			supported = (Boolean) keyOverrides.get(model + keyCode);
		}
		else if (KeyEvent.KEYCODE_BACK == keyCode ||
				KeyEvent.KEYCODE_HOME == keyCode ||
				KeyEvent.KEYCODE_VOLUME_UP == keyCode ||
				KeyEvent.KEYCODE_VOLUME_DOWN == keyCode ||
				KeyEvent.KEYCODE_POWER == keyCode)
		{
	  		// Back, home, both volume keys and power count as present on every device unless the
	  		// table says otherwise.
	  		supported = true;
		}
		else if (KeyEvent.KEYCODE_MENU == keyCode)
		{
			// A physical menu key settles the answer as true; otherwise the answer depends on
			// whether soft keys were detected.
			if (!hasPermanentMenu(context))
			{
				if (deviceHasSoftKey(context))
				{
					// a soft-key device only keeps the menu key for hosts targeting an SDK below 14;
					// a non-positive value means the target SDK could not be read
					int targetSdkVersion = getHostAppTargetSdkVersion(context);
					// With a target of 10 the test fails and supported keeps its initial true;
					// targets of 14 or 23, or the -1 failure value, set it false.
					if ((targetSdkVersion <= 0) || (targetSdkVersion >= 14))
					{
						supported = false;
					}

				}
				else
				{
					// With neither soft keys nor a permanent menu key, the framework key map
					// decides.
					supported = hasKey(keyCode);
				}
			}
			else
			{
				supported = true;

			}

		}
		else if (KeyEvent.KEYCODE_SEARCH == keyCode)
		{
			// Search is reported unsupported unless the model has a table entry ending in the
			// search key code (84) with the value true.
			supported = false;
		}
		else
		{
			// any other key is reported as unsupported
			supported = false;
		}
		return supported;
	}
}
