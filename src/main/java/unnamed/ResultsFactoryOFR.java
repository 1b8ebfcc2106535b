/*
 * Turns a finished Action into a JSON report by picking a result class from the action's numeric
 * ID. The static map is filled once when the class loads. createResult looks up the ID and builds
 * the class reflectively from action.actionResults; getResultJson then asks that object for its
 * JSON. Both paths fall back quietly: an unmapped ID or a failed construction gives null from
 * createResult and an empty JSONObject from getResultJson.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.results.AudioEarpieceResultsOFR;
import com.fendevex.diagnostics.sdk.results.AudioInExternalSpeakerResultsOFR;
import com.fendevex.diagnostics.sdk.results.AudioInHeadsetResultsOFR;
import com.fendevex.diagnostics.sdk.results.AudioRecordResultsOFR;
import com.fendevex.diagnostics.sdk.results.BacklightResultsOFR;
import com.fendevex.diagnostics.sdk.results.BatteryChargingResultsOFR;
import com.fendevex.diagnostics.sdk.results.BatteryHealthResultsOFR;
import com.fendevex.diagnostics.sdk.results.BatteryHealthSupportedResultsOFR;
import com.fendevex.diagnostics.sdk.results.BatteryInfoResultsOFR;
import com.fendevex.diagnostics.sdk.results.BatteryRemovableResultsOFR;
import com.fendevex.diagnostics.sdk.results.BatteryStatsResultsOFR;
import com.fendevex.diagnostics.sdk.results.BluetoothPairingResultsOFR;
import com.fendevex.diagnostics.sdk.results.BluetoothResultsOFR;
import com.fendevex.diagnostics.sdk.results.BrightnessResultsOFR;
import com.fendevex.diagnostics.sdk.results.CPUPerformanceResultsOFR;
import com.fendevex.diagnostics.sdk.results.CallActionResultsOFR;
import com.fendevex.diagnostics.sdk.results.CallLogsResultsOFR;
import com.fendevex.diagnostics.sdk.results.CameraAutoSnapPhotoResultsOFR;
import com.fendevex.diagnostics.sdk.results.CameraFlashResultsOFR;
import com.fendevex.diagnostics.sdk.results.CameraInfoResultsOFR;
import com.fendevex.diagnostics.sdk.results.CameraSnapPhotoResultsOFR;
import com.fendevex.diagnostics.sdk.results.CameraStatisticsResultsOFR;
import com.fendevex.diagnostics.sdk.results.ChangeSettingsResultsOFR;
import com.fendevex.diagnostics.sdk.results.CheckGPSResultsOFR;
import com.fendevex.diagnostics.sdk.results.CheckMultiTouchResultsOFR;
import com.fendevex.diagnostics.sdk.results.CheckNFCResultsOFR;
import com.fendevex.diagnostics.sdk.results.ClearCacheResultsOFR;
import com.fendevex.diagnostics.sdk.results.ConnectivityInfoResultsOFR;
import com.fendevex.diagnostics.sdk.results.ConnectivityPingResultsOFR;
import com.fendevex.diagnostics.sdk.results.ContrastResultsOFR;
import com.fendevex.diagnostics.sdk.results.CrashAppsInfoResultsOFR;
import com.fendevex.diagnostics.sdk.results.DeviceIdResultsOFR;
import com.fendevex.diagnostics.sdk.results.DeviceInfoResultsOFR;
import com.fendevex.diagnostics.sdk.results.DisplayInfoResultsOFR;
import com.fendevex.diagnostics.sdk.results.FirmwareInfoResultsOFR;
import com.fendevex.diagnostics.sdk.results.GetAPNInfoResultsOFR;
import com.fendevex.diagnostics.sdk.results.GetAlarmClockResultsOFR;
import com.fendevex.diagnostics.sdk.results.GetBluetoothDevicesResultsOFR;
import com.fendevex.diagnostics.sdk.results.GetInvertColorsModeResultsOFR;
import com.fendevex.diagnostics.sdk.results.GetSignalStrengthResultsOFR;
import com.fendevex.diagnostics.sdk.results.GridFillResultsOFR;
import com.fendevex.diagnostics.sdk.results.InstalledApplicationCountResultsOFR;
import com.fendevex.diagnostics.sdk.results.InstalledApplicationResultsOFR;
import com.fendevex.diagnostics.sdk.results.KeyboardCapabilitiesResultsOFR;
import com.fendevex.diagnostics.sdk.results.KeyboardResultsOFR;
import com.fendevex.diagnostics.sdk.results.KeypadResultsOFR;
import com.fendevex.diagnostics.sdk.results.MaliciousApplicationResultsOFR;
import com.fendevex.diagnostics.sdk.results.MemoryInfoResultsOFR;
import com.fendevex.diagnostics.sdk.results.MotionSensorsResultsOFR;
import com.fendevex.diagnostics.sdk.results.NetworkInfoResultsOFR;
import com.fendevex.diagnostics.sdk.results.PermissionsResultsOFR;
import com.fendevex.diagnostics.sdk.results.PixelationResultsOFR;
import com.fendevex.diagnostics.sdk.results.ProximityLightSensorResultsOFR;
import com.fendevex.diagnostics.sdk.results.RAMPerformanceResultsOFR;
import com.fendevex.diagnostics.sdk.results.RemovableStorageResultsOFR;
import com.fendevex.diagnostics.sdk.results.RingerResultsOFR;
import com.fendevex.diagnostics.sdk.results.RootCheckResultsOFR;
import com.fendevex.diagnostics.sdk.results.RunningProcessesResultsOFR;
import com.fendevex.diagnostics.sdk.results.SendReportResultsOFR;
import com.fendevex.diagnostics.sdk.results.SensorsCapabilitiesInfoResultsOFR;
import com.fendevex.diagnostics.sdk.results.SetAirplaneModeResultsOFR;
import com.fendevex.diagnostics.sdk.results.SetAlarmClockResultsOFR;
import com.fendevex.diagnostics.sdk.results.SetBluetoothResultsOFR;
import com.fendevex.diagnostics.sdk.results.SetBrightnessLevelResultsOFR;
import com.fendevex.diagnostics.sdk.results.SetBrightnessModeResultsOFR;
import com.fendevex.diagnostics.sdk.results.SetCallForwardingResultsOFR;
import com.fendevex.diagnostics.sdk.results.SetGPSResultsOFR;
import com.fendevex.diagnostics.sdk.results.SetKeypadResultsOFR;
import com.fendevex.diagnostics.sdk.results.SetMobileDataResultsOFR;
import com.fendevex.diagnostics.sdk.results.SetNFCResultsOFR;
import com.fendevex.diagnostics.sdk.results.SetRingerNormaModeResultsOFR;
import com.fendevex.diagnostics.sdk.results.SetRingerVibrationResultsOFR;
import com.fendevex.diagnostics.sdk.results.SetScreenOffTimeoutResultsOFR;
import com.fendevex.diagnostics.sdk.results.SetSoundLevelResultsOFR;
import com.fendevex.diagnostics.sdk.results.SetValidRingerResultsOFR;
import com.fendevex.diagnostics.sdk.results.SetWiFiResultsOFR;
import com.fendevex.diagnostics.sdk.results.SoundInfoResultsOFR;
import com.fendevex.diagnostics.sdk.results.StorageInfoResultsOFR;
import com.fendevex.diagnostics.sdk.results.StorageResultsOFR;
import com.fendevex.diagnostics.sdk.results.TypingResultsOFR;
import com.fendevex.diagnostics.sdk.results.UninstallApplicationsResultsOFR;
import com.fendevex.diagnostics.sdk.results.UnusedApplicationsResultsOFR;
import com.fendevex.diagnostics.sdk.results.VibrationResultsOFR;
import com.fendevex.diagnostics.sdk.results.VideoAutoRecordResultsOFR;
import com.fendevex.diagnostics.sdk.results.VideoRecordResultsOFR;
import com.fendevex.diagnostics.sdk.results.WiFiConnectionResultsOFR;
import com.fendevex.diagnostics.sdk.results.WiFiResultsOFR;
import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;
import com.dordefen.bonsai.Bonsai;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state; every shown member is static, and the table below is the one place that
 * ties action IDs to result types.
 */
public class ResultsFactoryOFR {
	

	// Maps action IDs to the result classes built from their results
	static HashMap<Integer, Class<?>> actionResultClasses = new HashMap<Integer, Class<?>>();
	
	static {
		// Keys are action IDs as carried in Action.actionID. Each value must be a BaseResultOFR
		// subclass whose public constructor accepts action.actionResults, or createResult fails
		// for that ID. Insertion order has no effect on lookups, so entries need not be sorted
		// (990 sits before 960, and 7300 near the end).
		actionResultClasses.put(100, BatteryInfoResultsOFR.class);
		actionResultClasses.put(110, CPUPerformanceResultsOFR.class);
		actionResultClasses.put(120, RAMPerformanceResultsOFR.class);
		actionResultClasses.put(140,  MemoryInfoResultsOFR.class);
		actionResultClasses.put(150, StorageInfoResultsOFR.class);
		actionResultClasses.put(170, DeviceInfoResultsOFR.class);
		actionResultClasses.put(180,  NetworkInfoResultsOFR.class);
		// IDs 190 and 200 map to the same result class, so both actions are reported by
		// StorageResultsOFR. Each ID holds one class, but one class may serve many IDs.
		actionResultClasses.put(190, StorageResultsOFR.class);
		actionResultClasses.put(200, StorageResultsOFR.class);
		actionResultClasses.put(210, ConnectivityInfoResultsOFR.class);
		actionResultClasses.put(230, SoundInfoResultsOFR.class);
		actionResultClasses.put(250, CameraSnapPhotoResultsOFR.class);
		actionResultClasses.put(300, VibrationResultsOFR.class);
		actionResultClasses.put(310, RingerResultsOFR.class);
		actionResultClasses.put(320, AudioInHeadsetResultsOFR.class);
		actionResultClasses.put(330, AudioRecordResultsOFR.class);
		actionResultClasses.put(350, KeypadResultsOFR.class);
		actionResultClasses.put(360, PixelationResultsOFR.class);
		actionResultClasses.put(370, ContrastResultsOFR.class);
		actionResultClasses.put(380, BrightnessResultsOFR.class);
		actionResultClasses.put(410, VideoRecordResultsOFR.class);
		actionResultClasses.put(430, BluetoothResultsOFR.class);
		actionResultClasses.put(440, KeyboardResultsOFR.class);
		actionResultClasses.put(470, InstalledApplicationResultsOFR.class);
		actionResultClasses.put(580, ProximityLightSensorResultsOFR.class);
		actionResultClasses.put(660, ConnectivityPingResultsOFR.class);
		actionResultClasses.put(680, WiFiResultsOFR.class);
		actionResultClasses.put(710, AudioInExternalSpeakerResultsOFR.class);
		actionResultClasses.put(730, ChangeSettingsResultsOFR.class);
		actionResultClasses.put(740, RootCheckResultsOFR.class);
		actionResultClasses.put(790, CallLogsResultsOFR.class);
		actionResultClasses.put(810, CallActionResultsOFR.class);
		actionResultClasses.put(820, RunningProcessesResultsOFR.class);
		actionResultClasses.put(830, CameraFlashResultsOFR.class);
		actionResultClasses.put(920, TypingResultsOFR.class);
		actionResultClasses.put(990, CameraStatisticsResultsOFR.class);
		actionResultClasses.put(960, SensorsCapabilitiesInfoResultsOFR.class);
		actionResultClasses.put(970, FirmwareInfoResultsOFR.class);
		actionResultClasses.put(1000, UninstallApplicationsResultsOFR.class);
		actionResultClasses.put(1010, DisplayInfoResultsOFR.class);
		actionResultClasses.put(1020, SetBrightnessModeResultsOFR.class);
		actionResultClasses.put(1030, SetBrightnessLevelResultsOFR.class);
		actionResultClasses.put(1040, SetScreenOffTimeoutResultsOFR.class);
		actionResultClasses.put(1080, SetAirplaneModeResultsOFR.class);
		actionResultClasses.put(1090, GetAPNInfoResultsOFR.class);
		actionResultClasses.put(1100, SetCallForwardingResultsOFR.class);
		actionResultClasses.put(1200, SetRingerVibrationResultsOFR.class);
		actionResultClasses.put(1300, SetRingerNormaModeResultsOFR.class);
        actionResultClasses.put(1400, SetValidRingerResultsOFR.class);
		actionResultClasses.put(1500,  SetSoundLevelResultsOFR.class);
		actionResultClasses.put(1600, MotionSensorsResultsOFR.class);
		actionResultClasses.put(1700, GetSignalStrengthResultsOFR.class);
		actionResultClasses.put(2000, ClearCacheResultsOFR.class);
		actionResultClasses.put(2400, CameraInfoResultsOFR.class);
		actionResultClasses.put(2500, CrashAppsInfoResultsOFR.class);
		actionResultClasses.put(2600, CameraAutoSnapPhotoResultsOFR.class);
		// SetMobileDataResultsOFR is also registered under 10030 and 10040. Changing its
		// constructor or toJson affects all three actions at once.
		actionResultClasses.put(2700, SetMobileDataResultsOFR.class);
		actionResultClasses.put(3600, GridFillResultsOFR.class);
		actionResultClasses.put(3700, VideoAutoRecordResultsOFR.class);
		actionResultClasses.put(3800, KeyboardCapabilitiesResultsOFR.class);
		actionResultClasses.put(4000, BatteryStatsResultsOFR.class);
		actionResultClasses.put(4300, BatteryHealthResultsOFR.class);
		actionResultClasses.put(4700, DeviceIdResultsOFR.class);
		actionResultClasses.put(5100, SetGPSResultsOFR.class);
		actionResultClasses.put(5200, SetWiFiResultsOFR.class);
		actionResultClasses.put(5300, SetBluetoothResultsOFR.class);
		actionResultClasses.put(5500, WiFiConnectionResultsOFR.class);
		actionResultClasses.put(5600, AudioEarpieceResultsOFR.class);
		actionResultClasses.put(5700, BatteryChargingResultsOFR.class);
		actionResultClasses.put(5900, BacklightResultsOFR.class);
		actionResultClasses.put(6000, BluetoothPairingResultsOFR.class);
		actionResultClasses.put(6200, CheckNFCResultsOFR.class);
		actionResultClasses.put(6300, CheckMultiTouchResultsOFR.class);
		actionResultClasses.put(6500, MaliciousApplicationResultsOFR.class);
		actionResultClasses.put(6600, PermissionsResultsOFR.class);
		actionResultClasses.put(7700, InstalledApplicationCountResultsOFR.class);
		actionResultClasses.put(10010, BatteryHealthSupportedResultsOFR.class);
		actionResultClasses.put(10020, BatteryRemovableResultsOFR.class);
		actionResultClasses.put(10030, SetMobileDataResultsOFR.class);
		actionResultClasses.put(10040, SetMobileDataResultsOFR.class);
		actionResultClasses.put(10050, SetKeypadResultsOFR.class);
		actionResultClasses.put(10060, GetAlarmClockResultsOFR.class);
		actionResultClasses.put(10070, SetAlarmClockResultsOFR.class);
		// HashMap.put keeps only the last value for a key. A repeated ID added anywhere in this
		// block would silently replace the earlier class.
		actionResultClasses.put(7300, SetNFCResultsOFR.class);
		actionResultClasses.put(10090, CheckGPSResultsOFR.class);
		actionResultClasses.put(10100, GetBluetoothDevicesResultsOFR.class);
		actionResultClasses.put(10110, UnusedApplicationsResultsOFR.class);
		actionResultClasses.put(10120, GetInvertColorsModeResultsOFR.class);
		actionResultClasses.put(10130, SendReportResultsOFR.class);
		actionResultClasses.put(10140, RemovableStorageResultsOFR.class);
	}
	

	/**
	 * Returns null for any ID missing from the map, and also when construction throws, since that
	 * exception is only logged. Example: ID 5900 yields a new BacklightResultsOFR built from that
	 * action's actionResults. An ID with no entry yields null without any reflection.
	 */
	static final BaseResultOFR createResult(Action action) {
		BaseResultOFR resultOFR = null;
		Object obj = null;
		
		// Held as Integer to match the map's key type. Lookups compare by value, so any Integer
		// with the same number finds the entry.
		Integer actionId = action.actionID;
		
		try {
			if (actionResultClasses.containsKey(actionId)) {
				// getConstructors returns only public constructors, in no fixed order, so a mapped
				// class should expose exactly one. A class with none throws
				// ArrayIndexOutOfBoundsException here. A constructor whose parameter does not fit
				// actionResults throws IllegalArgumentException. Both are caught below.
				obj = actionResultClasses.get(actionId).getConstructors()[0].newInstance(action.actionResults);
			}
		} catch (Exception ex) {
			// Logging and carrying on keeps one failing result class from stopping the caller; obj
			// stays null, so the method returns null.
			Bonsai.e("ResultsFactoryOFR", "getResult", ex);
		}
		
		// The cast is outside the try, so a mapped class that is not a BaseResultOFR throws
		// ClassCastException to the caller instead of being logged. A null obj casts to null
		// without error.
		resultOFR = (BaseResultOFR) obj;
		
		return resultOFR;
	}

	
	/**
	 * Never returns null. It starts from an empty JSONObject and replaces it only when a result
	 * exists and toJson completes.
	 */
	public static JSONObject getResultJson(Action action) {
		JSONObject retObj = new JSONObject();
		try {
			BaseResultOFR result = createResult(action);
			if (result != null) {
				// If toJson throws JSONException, the assignment never happens and retObj stays
				// the empty object. The caller then cannot tell a failed report from an unmapped
				// action.
				retObj = result.toJson();
			}
		} catch (JSONException e) {
			// Printed to standard error rather than through Bonsai, unlike the failure logging in
			// createResult.
			e.printStackTrace();
		}
		return retObj;
	}
}
