package com.dordefen.yosoku.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BatteryFileFilter;
import unnamed.CpuCoreFileFilter;

/**
 * @class BatteryHelper
 * @brief This class is responsible for all battery and cpu info operations
 */
public class BatteryHelper
{    
    	
    	/** class tag */
    	private static final String TAG = "BatteryHelper";
    	
    	/** Invalid CPU frequency */
    	public static final int INVALID_CPU_FREQUENCY = -1;

    	
    	/** invalid battery voltage */
    	public static final int INVALID_BATTERY_VOLTAGE = -1;
    	
    	/** devices cpu max frequency shell command */
    	public static final String DEVICES_MAX_FREQ_SHELL_CMD = "cat /sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
    	
   	    /** power supply root path */
    	private static final String POWER_SUPPLY_PATH = "/sys/class/power_supply";
    	
    	/** battery cycle file path under POWER_SUPPLY_PATH */
    	private static final String BATTERY_CYCLE_FILE_PATH = POWER_SUPPLY_PATH + "/battery/" + "battery_cycle";
    	
    	/** power supply dir path (base) */
    	private static final String POWER_SUPPLY_DIR_PATH = POWER_SUPPLY_PATH;
    	
    	/**cpu pattern file */
    	private static final String CPU_MAX_FREQ_PATTERN = "/sys/devices/system/cpu/cpu%d/cpufreq/cpuinfo_max_freq";
    	    	
    	/**Devices platform path */
    	public static final String DEVICES_PLATFORM_PATH = "/sys/devices/platform";
    	
    	/** Power supply usb path*/
    	private static final String POWER_SUPPLY_USB_PATH = POWER_SUPPLY_PATH + "/usb";
    	
    	/** MOTO charge counter file path under POWER_SUPPLY_PATH */
    	private static final String MOTO_CHARGE_COUNTER_PATH = POWER_SUPPLY_PATH + "/battery/" + "charge_counter";
    
       /** PowerProfile class */
    	private static final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";
    	

    	    
    	/**
    	 * Reads the maximum frequency of every core and returns the highest one
    	 * @return maximum frequency in MHz, or -1 if it could not be read
    	 */
    	private static long getAllCoresMaxCpuFreq(){
    		
    		long maxFreq = -1;
    		
    		try {
    			
    			List<Integer> freqList = new ArrayList<Integer>();
    			BufferedReader br;
    			// Falls back to 1 core when the cpu directory cannot be listed, so at least cpu0
    			// is tried.
    			int cores = getCpuNumOfCores();
    			
    			for (int i =0; i < cores; i++) {
    				
    				File maxCpuFreqFile = new File(String.format(CPU_MAX_FREQ_PATTERN, i));
    				
    				if (maxCpuFreqFile.exists()){
    					
    					// Readers opened here are not closed, so each readable core leaves one
    					// reader open.
    					br = new BufferedReader(new FileReader(maxCpuFreqFile));
    					String line = br.readLine();
    					// A non-numeric line makes parseInt throw and abandons the remaining
    					// cores, returning -1.
    					if (line != null) 
    						freqList.add(Integer.parseInt(line));
    					
    				}
    				
    			}

    			// Throws on an empty list (no core file readable), which the catch turns into -1;
    			// sysfs gives kHz, so 2265600 becomes 2265 MHz.
    			int max = Collections.max(freqList);
    			
    			maxFreq = max / 1000;
    		}
    		catch (Exception ex)
    		{
    		}
    			
			
			return maxFreq;
    	}
    	    	
    	/**
    	 * Reads the devices battery cycle
    	 * @return battery cycle
    	 */
    	public static String getBatteryCycle() {
    		
    		// An empty string means the file is missing or unreadable; null means the file was
    		// empty.
    		String result = "";
    		FileReader fr = null;
    		BufferedReader br = null;
    		
	    	try {
	    	   	// some devices do not have this file (or its parrent directory) to begin with
	    		File f = new File(BATTERY_CYCLE_FILE_PATH);
	    		
	    		// battery cycle file doesn't exist in the first place
	    		if(!f.exists() || !f.canRead()) {
	    			return result;
	    		}
	    		
	    		fr = new FileReader(f);
	        	br = new BufferedReader(fr);
	        	
	            String cycle = br.readLine();
	            
	            result = cycle;

			} catch (IOException e) {
				Log.e(TAG, "getBatteryCycle: failed reading " + BATTERY_CYCLE_FILE_PATH);				
			} finally {
				// The BufferedReader is closed first; closing the FileReader afterwards repeats
				// the close on an already closed stream.
				if(br != null) {
                    try {
	                    br.close();
                    } catch (IOException ignored) {}
				}				
				if(fr != null) {
                    try {
	                    fr.close();
                    } catch (IOException ignored) {}
				}
			}
	        
	        return result;        
    	}
    	
    	/** 
    	 * Reads the battery model (detect it from the device platform files)
    	 * @return dev model 
    	 */
    	public static String getBatteryModel() {    		
    		File root = null;
    		String result = "";
    	
    		try {
    			root = new File(DEVICES_PLATFORM_PATH);
    			
	    		// Only runs when the platform directory exists; otherwise an empty model is
	    		// returned.
	    		if(root != null && root.exists())  {
	    		
	    			List<String> filelist = FileHelper.listFileNames(root.getAbsolutePath());
	        		
	        		String modelName = "";
	        		int positionIndex = 0;
	
	        		if(filelist != null && filelist.size() > 0) {
	        			
		        		for(String s : filelist)  {    			
		        			// analyze the file names and check for battery chip model
		        			// usually these end in _battery if they refer to a hardware model and ideally they are of the type: xxxx-battery 
		        			if(s.endsWith("battery"))  {                  				
		        				// Names ending in "battery" with neither separator, or with it at
		        				// index 0, are skipped and the scan continues.
		        				positionIndex = s.indexOf("_battery");  
		        				
		        				// if a "-" is encountered instead of "_"
		        				if(positionIndex < 0) {
		        					positionIndex = s.indexOf("-battery");
		        				}            	
		        				// memorize the modelname and stop at the first modelname
		        				if(positionIndex > 0) {
		        					// Only the first match in directory listing order counts, so
		        					// the result can vary with listing order.
		        					modelName = s.substring(0, positionIndex);
		        					break;
		        				}
		        			}
		        		}
		        		
		        		// check the filelist to see if we find a known chip and if the modelName wasn't read with the above method
		        		if(TextUtils.isEmpty(modelName)) {
		        			
		        			// Known chip directories are checked only when no "_battery" or
		        			// "-battery" name was found.
		        			if(filelist.contains("i2cbcm.0")) {
		        				return "i2cbcm";
		        			}
		        			if(filelist.contains("msm_ssbi.0")) {
		        				return "msm_ssbi";
		        			}
		        		}
		        		
	        		}
	        		
	        		result = modelName;
	    		}
	
    		} catch (Exception e) {   			
    		}
    		
        	return result;
        
    	}
    	
    	/**
    	 * Get the number of cores of the current CPU
    	 * @return total cores
    	 */
    	public static int getCpuNumOfCores() {
    		int cores;
    	    try {
    	    	File file = new File("/sys/devices/system/cpu/");
    	        // Throws on a null listing (missing directory), which leaves the count at 1.
    	        File[] fileList = file.listFiles(new CpuCoreFileFilter());

    	        // Return the number of cores (virtual CPU devices)
    	        cores = fileList.length;        
    	    } catch(Exception e) {
    	        cores = 1;	    
    	    }
    	    
    	    return cores;
    	}
    	
    	/**
    	 * Method that reads the first cpu maximum frequency 
    	 * @return returns the maximum frequency of the first cpu from the selected cores (fails if unable to read first cpu frequency)
    	 */
    	private static long getFirstCpuMaxFreq() {
    		// set default value as invalid cpu frequency 
    		long value = INVALID_CPU_FREQUENCY;
    	
    		try
	        {        	
	    	    Process process = Runtime.getRuntime().exec(BatteryHelper.DEVICES_MAX_FREQ_SHELL_CMD);
	            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
	            
	            int numRead = 0;
	            char[] buffer = new char[4096];
	            StringBuffer commandOutput = new StringBuffer();
	            // Reads the whole shell output before waitFor so the process cannot block on a
	            // full pipe.
	            while ((numRead = reader.read(buffer)) > 0) {
	            	commandOutput.append(buffer, 0, numRead);
	            }
	            reader.close();
	            
	            process.waitFor();
	            
	    		final String commandResult = commandOutput.toString();
	    		
	    		// Drops the trailing newline from the cat output; empty output makes substring
	    		// throw and the result stays -1.
	    		String strippedValue = commandResult.substring(0, commandResult.length() - 1);
	    		long totalKhz = Long.parseLong(strippedValue);
	    		
	            // kHz to MHz with integer division, e.g. 1804800 becomes 1804.
	            value = totalKhz / 1000;
		        
        	} catch(Exception e) { }
        
    		return value;
    	}
    	
    	
    	/**
    	 * Method that returns the cpu maximum frequency 
    	 * @return returns the maximum frequency of the first cpu (if unable to read first cpu freq, it reads all cores)
    	 */
    	public static long getMaxFreq() {
    		long fmcpu = getFirstCpuMaxFreq();
    		// Only the -1 marker triggers the fallback, so a successful read of cpu0 is never
    		// compared with other cores.
    		if(fmcpu == INVALID_CPU_FREQUENCY) {
    			// fall back to reading the max frequency of all cores
    			fmcpu = getAllCoresMaxCpuFreq();
    		}
    		
    		return fmcpu;
    	}
    	
    	/**
    	 * Returns the battery voltage
    	 * @return battery voltage in mV
    	 */
    	public static double getVoltage(Context context) {
    		
    		
    		double voltage = 0;
    		//getting voltage using file method
    		voltage = getVoltageFileMethod();
    		
    		//if couldn 't get voltage using file method, then use intent method
    		if(voltage == INVALID_BATTERY_VOLTAGE) {
    			voltage = getVoltageApiMethod(context);
    		}

    		return voltage;
    	}
    	
    	private static double getVoltageApiMethod(Context context) {
    		double voltage = INVALID_BATTERY_VOLTAGE;
    		
    		Intent batteryStatus;
			IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

			// Registering with a null receiver only returns the last sticky ACTION_BATTERY_CHANGED
			// intent, so nothing has to be unregistered.
			batteryStatus = context.registerReceiver(null, ifilter);
			if (batteryStatus != null) {
				// Voltage in android API is already in mV
				voltage = batteryStatus.getIntExtra(
						BatteryManager.EXTRA_VOLTAGE, -1);
    		}
    		
    		return voltage;
    		
    	}
       		
    	private static String getVoltageFileData() {
    		String fileData = "";
    		
    		String voltageFilePath = getVoltageFilePath();
    		
    		if (voltageFilePath != null) {
    			File voltageFile = new File(voltageFilePath);
    			
    			// Can return null when the file is empty or unreadable; TextUtils.isEmpty in the
    			// caller treats null the same as empty.
    			fileData = FileHelper.readFirstLine(voltageFile, false);
    		}
    		

    		return fileData;
    	}
    	
    	private static double getVoltageFileMethod() {
    		double voltage = INVALID_BATTERY_VOLTAGE;
    		
    		String fileData = "";
    		fileData = getVoltageFileData();
    		
    		if (!TextUtils.isEmpty(fileData)) {
    			try {
    				voltage = Double.parseDouble(fileData);
    			} catch (NumberFormatException e) {
    				e.printStackTrace();
    			}
    		}
    		
    		// Normalize the value to mV (it may be given in uV or in V)
    		if (voltage > 0) {
    			// Values above 1000000 are taken as uV, e.g. 4200000 becomes 4200 mV.
    			if (voltage > 1000000) {
    				voltage = voltage / 1000;
    			}
    			
    			// Values below 9 are taken as volts, e.g. 4.2 becomes 4200 mV; this check runs
    			// after the uV step, so both may apply.
    			if (voltage < 9) {
    				voltage = voltage * 1000;
    			}
    		}

    		return voltage;
    	}
    	
    	/**
    	 * Method gets the voltage file path
    	 * @return path of voltage file
    	 */
    	 public static String getVoltageFilePath() {
    		 File powerSupplyDirFile = new File(POWER_SUPPLY_DIR_PATH);
    		 
    		 if (powerSupplyDirFile == null || !powerSupplyDirFile.exists()
    				 || !powerSupplyDirFile.isDirectory()) {
    			 return null;
    		 }
    		 
    		 // Which entries count as battery directories is decided by BatteryFileFilter.
    		 File[] files = powerSupplyDirFile.listFiles(new BatteryFileFilter());
    		 
    		 
    		 if (files == null) {
    			 return null;
    		 }
    		 
    		 for (int i = 0; i < files.length; i++) { 
    			 File currentFile = files[i];
    			 
    			 if (currentFile == null || !currentFile.exists()
    					 || !currentFile.isDirectory()) {
    				 continue;
    			 }
    			 
    			 String dirPath = currentFile.getAbsolutePath();
    			 File possibleVoltageFile = new File(dirPath + "/batt_vol");
    			 File possibleVoltageFile2 = new File(dirPath + "/voltage_now");
    			 
    			 // batt_vol takes precedence over voltage_now, and the first directory having
    			 // either one wins.
    			 if (possibleVoltageFile.exists()) {
    				 return possibleVoltageFile.getAbsolutePath();
    	      } else if (possibleVoltageFile2.exists()) {
     				 return possibleVoltageFile2.getAbsolutePath();
    	      } 	 
    		}
    		 
    		return null;
    	 }
}
