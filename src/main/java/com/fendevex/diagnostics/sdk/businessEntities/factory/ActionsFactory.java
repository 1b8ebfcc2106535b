/*
 * Maps numeric action IDs to Action classes and creates them by reflection. It then fills the new
 * action from loosely typed arguments: an InputValues becomes its inputs, an EncryptOutputValues
 * its output-encryption settings, and an Integer its flags. IDs missing from the table still yield
 * an action object, one that fails only when performed, so callers get a placeholder rather than
 * null in that case. Each non-null action returned has actionID set and an inputValues list whose
 * last entry is actionId. AtomicActivitiesFactory also reads the static table to decide whether an
 * ID belongs to the SDK.
 */
package com.fendevex.diagnostics.sdk.businessEntities.factory;

import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessEntities.base.EncryptOutputValues;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.dordefen.bonsai.Bonsai;

import java.util.HashMap;

import unnamed.ContrastAction;
import unnamed.DisplayInfoAction;
import unnamed.InvertColorsModeAction;
import unnamed.PixelationAction;
import unnamed.SetScreenBrightnessAction;
import unnamed.SetBrightnessModeAction;
import unnamed.SetScreenOffTimeoutAction;
import unnamed.KeyboardAction;
import unnamed.KeyboardCapabilitiesAction;
import unnamed.KeyboardActionFlow;
import unnamed.KeypadAction;
import unnamed.SetKeypadAction;
import unnamed.TypingActionUI;
import unnamed.StorageUsageAction;
import unnamed.MemoryBenchmarkAction;
import unnamed.PermissionsActionUI;
import unnamed.SendReportAction;
import unnamed.MotionSensorsAction;
import unnamed.ProximityLightSensorAction;
import unnamed.SensorsCapabilitiesInfoAction;
import unnamed.AudioEarpieceAction;
import unnamed.AudioInExternalSpeakerAction;
import unnamed.AudioInHeadsetAction;
import unnamed.AudioRecordAction;
import unnamed.RingerActionUi;
import unnamed.AudioModeAction;
import unnamed.SetSoundLevelAction;
import unnamed.WriteSettingsAction;
import unnamed.AudioStateAction;
import unnamed.ExternalStorageAction;
import unnamed.InternalStorageAction;
import unnamed.RemovableStorageAction;
import unnamed.StorageInfoAction;
import unnamed.CallAction;
import unnamed.ComputeValuesAction;
import unnamed.SetCallForwardingAction;
import unnamed.CheckMultiTouchAction;
import unnamed.GridFillAction;
import unnamed.DoNotDisturbAction;
import unnamed.VibrationAction;
import unnamed.ClearCacheAction;
import unnamed.CrashAppsInfoAction;
import unnamed.ListApplicationsAction;
import unnamed.CountApplicationsAction;
import unnamed.MaliciousApplicationAction;
import unnamed.ListProcessesAction;
import unnamed.UninstallApplicationsAction;
import unnamed.UnusedApplicationsAction;
import unnamed.BatteryChargingAction;
import unnamed.BatteryFlow;
import unnamed.BatteryHealthAction;
import unnamed.BatteryHealthSupportedAction;
import unnamed.BatteryInfoAction;
import unnamed.BatteryRemovableAction;
import unnamed.BatteryStatsAction;
import unnamed.CameraAutoSnapPhotoAction;
import unnamed.CameraFlashAction;
import unnamed.CameraInfoAction;
import unnamed.CameraSnapPhotoAction;
import unnamed.MediaLibraryScanAction;
import unnamed.VideoAutoRecordAction;
import unnamed.VideoRecordAction;
import unnamed.ApnInfoAction;
import unnamed.BluetoothAction;
import unnamed.BluetoothPairingAction;
import unnamed.CheckGPSAction;
import unnamed.CheckNFCAction;
import unnamed.ConnectivityStatusAction;
import unnamed.ConnectivityPingAction;
import unnamed.BluetoothConnectedDevicesAction;
import unnamed.NetworkInfoAction;
import unnamed.SetAirplaneModeAction;
import unnamed.SetBluetoothAction;
import unnamed.SetGPSAction;
import unnamed.SetMobileDataFlow;
import unnamed.SetMobileDataPostLollipopAction;
import unnamed.SetMobileDataAction;
import unnamed.SetNFCAction;
import unnamed.SetWifiAction;
import unnamed.SignalStrengthAction;
import unnamed.WifiScanAction;
import unnamed.WifiConnectionAction;
import unnamed.SyncSettingsAction;
import unnamed.CpuPerformanceAction;
import unnamed.ChangeSettingsAction;
import unnamed.DeviceIdAction;
import unnamed.DeviceInfoAction2;
import unnamed.FactoryResetAction;
import unnamed.ActiveProcessesAction;
import unnamed.WifiProbeRequestsAction;
import unnamed.SystemLogAction;
import unnamed.SoundSettingsAction;
import unnamed.GetSystemLogsAction;
import unnamed.SoftKeypadStatusAction;

/**
 * Actions factory
 */
public class ActionsFactory {
    private static final String TAG = "ActionsFactory";

    /**
     * Supported actions
     */
    static HashMap<Integer, Class<?>> SUPPORTED_ACTIONS = new HashMap<>();

    static {
        // Each class in this table must be an Action subclass with an accessible no-argument
        // constructor, or creation at getAction fails and null is returned. A repeated key would
        // silently replace the earlier class.
        SUPPORTED_ACTIONS.put(100, BatteryInfoAction.class);
        SUPPORTED_ACTIONS.put(110, CpuPerformanceAction.class);
        SUPPORTED_ACTIONS.put(120, MemoryBenchmarkAction.class);
        SUPPORTED_ACTIONS.put(140, StorageUsageAction.class);
        SUPPORTED_ACTIONS.put(150, StorageInfoAction.class);
        SUPPORTED_ACTIONS.put(170, DeviceInfoAction2.class);
        SUPPORTED_ACTIONS.put(180, NetworkInfoAction.class);
        SUPPORTED_ACTIONS.put(190, InternalStorageAction.class);
        SUPPORTED_ACTIONS.put(200, ExternalStorageAction.class);
        SUPPORTED_ACTIONS.put(210, ConnectivityStatusAction.class);
        SUPPORTED_ACTIONS.put(230, AudioStateAction.class);
        SUPPORTED_ACTIONS.put(250, CameraSnapPhotoAction.class);
        SUPPORTED_ACTIONS.put(300, VibrationAction.class);
        SUPPORTED_ACTIONS.put(310, RingerActionUi.class);
        SUPPORTED_ACTIONS.put(320, AudioInHeadsetAction.class);
        SUPPORTED_ACTIONS.put(330, AudioRecordAction.class);
        SUPPORTED_ACTIONS.put(350, KeypadAction.class);
        SUPPORTED_ACTIONS.put(360, PixelationAction.class);
        SUPPORTED_ACTIONS.put(370, ContrastAction.class);
        SUPPORTED_ACTIONS.put(380, SoftKeypadStatusAction.class);
        SUPPORTED_ACTIONS.put(410, VideoRecordAction.class);
        SUPPORTED_ACTIONS.put(430, BluetoothAction.class);
        SUPPORTED_ACTIONS.put(440, KeyboardAction.class);
        SUPPORTED_ACTIONS.put(470, ListApplicationsAction.class);
        SUPPORTED_ACTIONS.put(580, ProximityLightSensorAction.class);
        SUPPORTED_ACTIONS.put(660, ConnectivityPingAction.class);
        SUPPORTED_ACTIONS.put(680, WifiScanAction.class);
        SUPPORTED_ACTIONS.put(690, FactoryResetAction.class);
        SUPPORTED_ACTIONS.put(710, AudioInExternalSpeakerAction.class);
        SUPPORTED_ACTIONS.put(730, ChangeSettingsAction.class);
        SUPPORTED_ACTIONS.put(740, SystemLogAction.class);
        SUPPORTED_ACTIONS.put(790, ComputeValuesAction.class);
        SUPPORTED_ACTIONS.put(810, CallAction.class);
        SUPPORTED_ACTIONS.put(820, ListProcessesAction.class);
        SUPPORTED_ACTIONS.put(830, CameraFlashAction.class);
        SUPPORTED_ACTIONS.put(920, TypingActionUI.class);
        // Insertion order does not matter in a HashMap, so 990 before 960 has no effect on lookup.
        SUPPORTED_ACTIONS.put(990, MediaLibraryScanAction.class);
        SUPPORTED_ACTIONS.put(960, SensorsCapabilitiesInfoAction.class);
        SUPPORTED_ACTIONS.put(970, ActiveProcessesAction.class);
        SUPPORTED_ACTIONS.put(1000, UninstallApplicationsAction.class);
        SUPPORTED_ACTIONS.put(1010, DisplayInfoAction.class);
        SUPPORTED_ACTIONS.put(1020, SetBrightnessModeAction.class);
        SUPPORTED_ACTIONS.put(1030, SetScreenBrightnessAction.class);
        SUPPORTED_ACTIONS.put(1040, SetScreenOffTimeoutAction.class);
        SUPPORTED_ACTIONS.put(1070, SyncSettingsAction.class);
        SUPPORTED_ACTIONS.put(1080, SetAirplaneModeAction.class);
        SUPPORTED_ACTIONS.put(1090, ApnInfoAction.class);
        SUPPORTED_ACTIONS.put(1100, SetCallForwardingAction.class);
        SUPPORTED_ACTIONS.put(1200, DoNotDisturbAction.class);
        SUPPORTED_ACTIONS.put(1300, AudioModeAction.class);
        SUPPORTED_ACTIONS.put(1400, WriteSettingsAction.class);
        SUPPORTED_ACTIONS.put(1500, SetSoundLevelAction.class);
        SUPPORTED_ACTIONS.put(1600, MotionSensorsAction.class);
        SUPPORTED_ACTIONS.put(1700, SignalStrengthAction.class);
        SUPPORTED_ACTIONS.put(2000, ClearCacheAction.class);
        SUPPORTED_ACTIONS.put(2400, CameraInfoAction.class);
        SUPPORTED_ACTIONS.put(2500, CrashAppsInfoAction.class);
        SUPPORTED_ACTIONS.put(2600, CameraAutoSnapPhotoAction.class);
        // ID 2700 maps to a flow class, while 10030 and 10040 map to single mobile-data actions;
        // each is built the same reflective way.
        SUPPORTED_ACTIONS.put(2700, SetMobileDataFlow.class);
        SUPPORTED_ACTIONS.put(3600, GridFillAction.class);
        SUPPORTED_ACTIONS.put(3700, VideoAutoRecordAction.class);
        SUPPORTED_ACTIONS.put(3800, KeyboardCapabilitiesAction.class);
        SUPPORTED_ACTIONS.put(4000, BatteryStatsAction.class);
        SUPPORTED_ACTIONS.put(4300, BatteryHealthAction.class);
        SUPPORTED_ACTIONS.put(4700, DeviceIdAction.class);
        SUPPORTED_ACTIONS.put(5100, SetGPSAction.class);
        SUPPORTED_ACTIONS.put(5200, SetWifiAction.class);
        SUPPORTED_ACTIONS.put(5300, SetBluetoothAction.class);
        SUPPORTED_ACTIONS.put(5500, WifiConnectionAction.class);
        SUPPORTED_ACTIONS.put(5600, AudioEarpieceAction.class);
        SUPPORTED_ACTIONS.put(5700, BatteryChargingAction.class);
        SUPPORTED_ACTIONS.put(5900, GetSystemLogsAction.class);
        SUPPORTED_ACTIONS.put(6000, BluetoothPairingAction.class);
        SUPPORTED_ACTIONS.put(6200, CheckNFCAction.class);
        SUPPORTED_ACTIONS.put(6300, CheckMultiTouchAction.class);
        SUPPORTED_ACTIONS.put(6500, MaliciousApplicationAction.class);
        SUPPORTED_ACTIONS.put(7300, SetNFCAction.class);
        // This entry is out of numeric order, which a HashMap ignores.
        SUPPORTED_ACTIONS.put(6600, PermissionsActionUI.class);
        SUPPORTED_ACTIONS.put(7700, CountApplicationsAction.class);
        SUPPORTED_ACTIONS.put(10010, BatteryHealthSupportedAction.class);
        SUPPORTED_ACTIONS.put(10020, BatteryRemovableAction.class);
        SUPPORTED_ACTIONS.put(10030, SetMobileDataPostLollipopAction.class);
        SUPPORTED_ACTIONS.put(10040, SetMobileDataAction.class);
        SUPPORTED_ACTIONS.put(10050, SetKeypadAction.class);
        SUPPORTED_ACTIONS.put(10060, WifiProbeRequestsAction.class);
        SUPPORTED_ACTIONS.put(10070, SoundSettingsAction.class);
        SUPPORTED_ACTIONS.put(10090, CheckGPSAction.class);
        SUPPORTED_ACTIONS.put(10100, BluetoothConnectedDevicesAction.class);
        SUPPORTED_ACTIONS.put(10110, UnusedApplicationsAction.class);
        SUPPORTED_ACTIONS.put(10120, InvertColorsModeAction.class);
        SUPPORTED_ACTIONS.put(10130, SendReportAction.class);
        SUPPORTED_ACTIONS.put(10140, RemovableStorageAction.class);
        // IDs 20000 and 20010 are flow classes, yet they are still created by newInstance and cast
        // to Action like every other entry.
        SUPPORTED_ACTIONS.put(20000, KeyboardActionFlow.class);
        SUPPORTED_ACTIONS.put(20010, BatteryFlow.class);
    }


    /**
     * Returns a configured action for actionID, or null if reflective creation fails. Example:
     * getAction(100, inputs, 3) yields a BatteryInfoAction with inputs (if non-empty), actionFlags
     * 3, actionID 100, and an extra actionId=100 input.
     */
    public static final Action<?, ?> getAction(Integer actionID, Object... values) {
        Action<?, ?> action = null;
        Class<?> clazz;
        try {
            if (!SUPPORTED_ACTIONS.containsKey(actionID)) {
                // Unknown IDs get an anonymous action that ignores every argument in values and
                // fails only when run, so building an activity never throws for them.
                action = new Action<ActionInputs, ActionResults>() {
                    @Override
                    protected void performAction() throws Exception {
                        // Raising this from performAction leaves reporting the unsupported case to
                        // the Action run logic.
                        throw new NotSupportedActionException();
                    }

                    @Override
                    protected void onCancel() {

                    }
                };
            } else {
                clazz = SUPPORTED_ACTIONS.get(actionID);
                // Instantiation, or a cast failure for a non-Action class, throws here; the catch
                // below logs it and action stays null.
                action = (Action<?, ?>) clazz.newInstance();

                // Arguments are applied in order, so for each recognised type the last usable one
                // wins; types other than the three handled are skipped.
                if (values != null) {
                    for (int i = 0; i < values.length; i++) {
                        Object obj = values[i];
                        if (obj != null) {
                            if (obj instanceof InputValues) {
                                InputValues tmpInputs = (InputValues) obj;
                                // An InputValues with a null or empty list is ignored, so the
                                // action keeps its own inputs, which are replaced below if null.
                                if (tmpInputs.values != null && !tmpInputs.values.isEmpty()) {
                                    // The caller's object is stored, not copied, so the actionId
                                    // append further down also lands in the caller's list. Reusing
                                    // it for a second action leaves two actionId entries, and
                                    // lookup returns the first.
                                    action.inputValues = tmpInputs;
                                }
                            } else if (obj instanceof EncryptOutputValues) {
                                EncryptOutputValues tmpEncryptValues = (EncryptOutputValues) obj;
                                // Encryption settings apply only when at least one key to encrypt
                                // is listed.
                                if (tmpEncryptValues
                                        .keysToEncrypt != null && !tmpEncryptValues.keysToEncrypt.isEmpty()) {
                                    action.encryptOutputValues = tmpEncryptValues;
                                }
                            } else if (obj instanceof Integer) {
                                // Any Integer argument is taken as flags; actionID itself is
                                // passed separately and is not confused with it.
                                Integer flags = (Integer) obj;
                                action.actionFlags = flags;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failures are logged and swallowed; with action still null, the steps below are
            // skipped and null is returned.
            Bonsai.e(TAG, "error", e);
        }

        // This block runs outside the try, so an exception raised here reaches the caller.
        if (action != null) {
            action.actionID = actionID;

            if(action.inputValues == null) {
                // Ensures every action, including the unsupported placeholder, has an input list
                // to receive the actionId entry. For getAction(42) the list holds just
                // actionId=42.
                action.inputValues = new InputValues();
            }

            // Stored as a decimal string, so actions can read their own ID through
            // getRawValue(KEY_ACTION_ID).
            action.inputValues.addInput(InputValues.KEY_ACTION_ID, String.valueOf(actionID));
        }

        return action;
    }

}
