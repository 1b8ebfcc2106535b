package com.dordefen.yosoku.utils;

import android.os.SystemClock;

/**
 * 
 * @class BootTimeHelper
 * @brief This class is responsible for getting the boot time
 *
 */

public class BootTimeHelper {
	
	
	/**
	 * 
	 * @brief get the boot time in milliseconds
	 * @return boot time in milliseconds
	 */
	public static long getBootTimeMillis() {
        // Wall clock minus time since boot; the result shifts whenever the user or network changes
        // the clock.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
	}  
	
}
