/*
 * Exposes connectivity operations to SDK callers, and every method follows the same path: validate
 * the arguments with ConnectivityApiValidator, then pass an integer code, the callback and any
 * inputs to ApiHandler. Nothing is returned to the caller, since every method is void; a failure
 * is logged through Bonsai and then reported through callback.onTestError as an ErrorMessage key
 * or an AtomicActivityError tag. The class has no fields, so calls share no state here and need no
 * set order among themselves. Typed input objects are passed as they are, and loose String
 * arguments are wrapped in anonymous NameValuePair objects that pair a fixed key with the captured
 * value. Mobile data is the one operation routed through executeFlow rather than execute.
 */
package com.fendevex.diagnostics.sdk.api;

import com.fendevex.diagnostics.sdk.DiagnosticsCallback;
import com.fendevex.diagnostics.sdk.api.inputs.SetBluetoothInput;
import com.fendevex.diagnostics.sdk.api.inputs.SetGPSInput;
import com.fendevex.diagnostics.sdk.api.inputs.SetMobileDataInput;
import com.fendevex.diagnostics.sdk.api.inputs.SetNFCInput;
import com.fendevex.diagnostics.sdk.api.inputs.SetWiFiInput;
import com.fendevex.diagnostics.sdk.api.inputs.validators.ConnectivityApiValidator;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalApiInputException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalCallbackArgumentException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.SDKNotInitializedException;
import com.dordefen.bonsai.Bonsai;

import unnamed.ErrorMessage;
import unnamed.NameValuePair;
import unnamed.SetMobileDataFlow;

/**
 * The Connectivity API provides methods to get information about the current connectivity state of the
 * device and methods to enable/disable connectivity features.
 */
public class ConnectivityApi {

  /**
   * The method performs Get Connectivity Info action to get the connectivity info from the device.
   *
   * @param callback - The testcase callback
   */
  public void getConnectivityInfo(final DiagnosticsCallback callback) {
    // Validation runs first, and if it throws then ApiHandler.execute is never reached, so the
    // handler only gets calls that passed the check. Catch clauses are tried top to bottom, and
    // Java rejects a catch of a subclass placed after one of its superclass, so
    // NullPointerException has to stay above Throwable.
    try {
      ConnectivityApiValidator.validateGetConnectivityInfo(callback);
      // The code is boxed with Integer.valueOf and handed over with the callback alone, because
      // this operation takes no input values.
      ApiHandler.execute(Integer.valueOf(210), callback);

    } catch (IllegalCallbackArgumentException e) {
      // This branch only logs and never invokes the callback, so a caller whose callback fails
      // validation gets no onTestError notification at all.
      Bonsai.e("ConnectivityApi", "getConnectivityInfo(): IllegalCallbackArgumentException", e);
    } catch (SDKNotInitializedException e) {
      Bonsai.e("ConnectivityApi", "getConnectivityInfo(): SDKNotInitializedException", e);
      // A not-initialized state is the only failure reported with an ErrorMessage key; every other
      // branch sends an AtomicActivityError tag.
      callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
    } catch (NullPointerException e) {
      Bonsai.e("ConnectivityApi", "getConnectivityInfo(): NullPointerException", e);
      // A NullPointerException from validation or execution maps to the same general error tag as
      // an unknown failure, but unlike the Throwable branch it does not also print the stack
      // trace.
      callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
    } catch (Throwable e) {
      // Catching Throwable also takes in Errors, so no failure from validation or execution leaves
      // this method. An exception thrown by onTestError inside any catch block is not caught by
      // the later clauses, though, and does propagate to the caller.
      Bonsai.e("ConnectivityApi", "getConnectivityInfo(): unknown error", e);
      callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
      // The trace is written twice, once through Bonsai above and once to standard error here.
      e.printStackTrace();
    }

  }

  /**
   * The method performs Set Bluetooth action to set the bluetooth mode of the device.
   *
   * @param setBluetoothInput - The Bluetooth state to set
   * @param callback - The testcase callback
   */
  public void setBluetooth(final SetBluetoothInput setBluetoothInput, final DiagnosticsCallback callback) {
    try {
      // The validator receives the input object as well as the callback, and an input it rejects
      // surfaces below as IllegalApiInputException.
      ConnectivityApiValidator.validateSetBluetooth(setBluetoothInput, callback);
      // The input object is passed unchanged after the callback, and ApiHandler reads the
      // requested Bluetooth state from it.
      ApiHandler.execute(Integer.valueOf(5300), callback, setBluetoothInput);

    } catch (IllegalCallbackArgumentException e) {
      Bonsai.e("ConnectivityApi", "setBluetooth(): IllegalCallbackArgumentException", e);
    } catch (SDKNotInitializedException e) {
      Bonsai.e("ConnectivityApi", "setBluetooth(): SDKNotInitializedException", e);
      callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
    } catch (IllegalApiInputException e) {
      Bonsai.e("ConnectivityApi", "setBluetooth(): IllegalApiInputException", e);
      // Bad arguments get their own INVALID_API_INPUT tag, separate from GENERAL_ERROR, so the
      // callback can tell a rejected input from a runtime failure.
      callback.onTestError(AtomicActivityError.INVALID_API_INPUT.getTag());
    } catch (NullPointerException e) {
      Bonsai.e("ConnectivityApi", "setBluetooth(): NullPointerException", e);
      callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
    } catch (Throwable e) {
      Bonsai.e("ConnectivityApi", "setBluetooth(): unknown error", e);
      callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
      e.printStackTrace();
    }

  }

  /**
   * The method performs Set Wi Fi Enabled action to set the wi fi state of the device.
   *
   * @param setWiFiInput - The Wi Fi state to set
   * @param callback - The testcase callback
   */
  public void setWiFi(final SetWiFiInput setWiFiInput, final DiagnosticsCallback callback) {
    try {
      // Same order as the other setters: the Wi-Fi input and callback are checked before anything
      // is handed to ApiHandler.
      ConnectivityApiValidator.validateSetWiFi(setWiFiInput, callback);
      ApiHandler.execute(Integer.valueOf(5200), callback, setWiFiInput);

    } catch (IllegalCallbackArgumentException e) {
      Bonsai.e("ConnectivityApi", "setWiFi(): IllegalCallbackArgumentException", e);
    } catch (SDKNotInitializedException e) {
      Bonsai.e("ConnectivityApi", "setWiFi(): SDKNotInitializedException", e);
      callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
    } catch (IllegalApiInputException e) {
      Bonsai.e("ConnectivityApi", "setWiFi(): IllegalApiInputException", e);
      // A Wi-Fi input rejected by the validator is reported as INVALID_API_INPUT rather than as a
      // general error.
      callback.onTestError(AtomicActivityError.INVALID_API_INPUT.getTag());
    } catch (NullPointerException e) {
      Bonsai.e("ConnectivityApi", "setWiFi(): NullPointerException", e);
      callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
    } catch (Throwable e) {
      Bonsai.e("ConnectivityApi", "setWiFi(): unknown error", e);
      callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
      e.printStackTrace();
    }

  }

  /**
   * The method performs Set Mobile Data Enabled action to set the mobile data state of the device.
   *
   * @param setMobileDataInput - The mobile data state to set
   * @param callback  - The testcase callback
   */
  public void setMobileData(final SetMobileDataInput setMobileDataInput, final DiagnosticsCallback callback) {
    try {
      ConnectivityApiValidator.validateSetMobileData(setMobileDataInput, callback);
      // Unlike the other setters, this goes through executeFlow with a plain int and a new
      // SetMobileDataFlow wrapped around the input on each call. Any exception thrown while the
      // flow is constructed lands in the catch clauses below like any other.
      ApiHandler.executeFlow(20020, callback, new SetMobileDataFlow(setMobileDataInput));

    } catch (IllegalCallbackArgumentException e) {
      Bonsai.e("ConnectivityApi", "setMobileData(): IllegalCallbackArgumentException", e);
    } catch (SDKNotInitializedException e) {
      Bonsai.e("ConnectivityApi", "setMobileData(): SDKNotInitializedException", e);
      callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
    } catch (IllegalApiInputException e) {
      Bonsai.e("ConnectivityApi", "setMobileData(): IllegalApiInputException", e);
      // Because validation precedes construction of the flow, an input the validator rejects never
      // reaches SetMobileDataFlow.
      callback.onTestError(AtomicActivityError.INVALID_API_INPUT.getTag());
    } catch (NullPointerException e) {
      Bonsai.e("ConnectivityApi", "setMobileData(): NullPointerException", e);
      callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
    } catch (Throwable e) {
      Bonsai.e("ConnectivityApi", "setMobileData(): unknown error", e);
      callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
      e.printStackTrace();
    }

  }

  /**
   * The method performs Set Airplane Mode Off action on the device.
   *
   * @param callback  - The testcase callback
   */
  public void setAirplaneModeOff(final DiagnosticsCallback callback) {
    // Takes no input object, so there is no IllegalApiInputException clause; if one were thrown it
    // would fall through to the Throwable branch and be reported as GENERAL_ERROR.
    try {
      ConnectivityApiValidator.validateSetAirplaneModeOff(callback);
      // Only the callback is passed along with the code; no other value needs to be supplied for
      // this operation.
      ApiHandler.execute(Integer.valueOf(1080), callback);

    } catch (IllegalCallbackArgumentException e) {
      Bonsai.e("ConnectivityApi", "setAirplaneModeOff(): IllegalCallbackArgumentException", e);
    } catch (SDKNotInitializedException e) {
      Bonsai.e("ConnectivityApi", "setAirplaneModeOff(): SDKNotInitializedException", e);
      callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
    } catch (NullPointerException e) {
      Bonsai.e("ConnectivityApi", "setAirplaneModeOff(): NullPointerException", e);
      callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
    } catch (Throwable e) {
      Bonsai.e("ConnectivityApi", "setAirplaneModeOff(): unknown error", e);
      callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
      e.printStackTrace();
    }

  }

  /**
   * The method performs Bluetooth isOn action to get the bluetooth state of the device.
   *
   * @param callback  - The testcase callback
   */
  public void checkBluetooth(final DiagnosticsCallback callback) {
    try {
      // A read-only check with no input: the callback is the only thing validated before
      // execution.
      ConnectivityApiValidator.validateCheckBluetooth(callback);
      ApiHandler.execute(Integer.valueOf(430), callback);

    } catch (IllegalCallbackArgumentException e) {
      Bonsai.e("ConnectivityApi", "checkBluetooth(): IllegalCallbackArgumentException", e);
    } catch (SDKNotInitializedException e) {
      Bonsai.e("ConnectivityApi", "checkBluetooth(): SDKNotInitializedException", e);
      callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
    } catch (NullPointerException e) {
      Bonsai.e("ConnectivityApi", "checkBluetooth(): NullPointerException", e);
      callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
    } catch (Throwable e) {
      Bonsai.e("ConnectivityApi", "checkBluetooth(): unknown error", e);
      callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
      e.printStackTrace();
    }

  }

  /**
   * The method performs is Wi Fi Enabled action to get the wi fi state of the device.
   *
   * @param callback  - The testcase callback
   */
  public void checkWiFi(final DiagnosticsCallback callback) {
    try {
      // Like checkBluetooth, only the callback is validated and forwarded, so the only failures
      // possible before execution concern the callback or initialization.
      ConnectivityApiValidator.validateCheckWiFi(callback);
      ApiHandler.execute(Integer.valueOf(680), callback);

    } catch (IllegalCallbackArgumentException e) {
      Bonsai.e("ConnectivityApi", "checkWiFi(): IllegalCallbackArgumentException", e);
    } catch (SDKNotInitializedException e) {
      Bonsai.e("ConnectivityApi", "checkWiFi(): SDKNotInitializedException", e);
      callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
    } catch (NullPointerException e) {
      Bonsai.e("ConnectivityApi", "checkWiFi(): NullPointerException", e);
      callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
    } catch (Throwable e) {
      Bonsai.e("ConnectivityApi", "checkWiFi(): unknown error", e);
      callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
      e.printStackTrace();
    }
  }

  /**
   * The method performs Set GPS Enabled action to set the gps state of the device.
   *
   * @param setGPSInput - The GPS state to set
   * @param callback - The testcase callback
   */
  public void setGPS(final SetGPSInput setGPSInput, final DiagnosticsCallback callback) {
    try {
      // The GPS input is validated together with the callback; any rejection is mapped to
      // INVALID_API_INPUT below.
      ConnectivityApiValidator.validateSetGPS(setGPSInput, callback);
      // The validated input object goes to ApiHandler unchanged, in the same position as in the
      // other typed setters.
      ApiHandler.execute(Integer.valueOf(5100), callback, setGPSInput);

    } catch (IllegalCallbackArgumentException e) {
      Bonsai.e("ConnectivityApi", "setGPS(): IllegalCallbackArgumentException", e);
    } catch (SDKNotInitializedException e) {
      Bonsai.e("ConnectivityApi", "setGPS(): SDKNotInitializedException", e);
      callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
    } catch (IllegalApiInputException e) {
      Bonsai.e("ConnectivityApi", "setGPS(): IllegalApiInputException", e);
      callback.onTestError(AtomicActivityError.INVALID_API_INPUT.getTag());
    } catch (NullPointerException e) {
      Bonsai.e("ConnectivityApi", "setGPS(): NullPointerException", e);
      callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
    } catch (Throwable e) {
      Bonsai.e("ConnectivityApi", "setGPS(): unknown error", e);
      callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
      e.printStackTrace();
    }

  }

  /**
   * The method performs Check NFC isOn action. It will get the NFC state of the device.
   *
   * @param isOn     - expected NFC state
   * @param callback - The testcase callback
   */
  public void checkNFC(final String isOn, final DiagnosticsCallback callback) {
    try {
      // The raw isOn String is validated here, before it is wrapped, so the pair built below only
      // ever holds a value that passed this check.
      ConnectivityApiValidator.validateCheckNFC(isOn, callback);

      // The anonymous NameValuePair captures the final isOn parameter and returns it each time
      // getInputValue is called; nothing is copied or converted.
      final NameValuePair isOnInput = new NameValuePair() {
        @Override
        public String getInputKey() {
          // The key is a constant literal, identical on every call; only the value returned by
          // getInputValue varies between calls.
          return "62000";
        }

        @Override
        public String getInputValue() {
          return isOn;
        }
      };

      // The single pair is passed after the callback, in the same argument position that the typed
      // setters use for their input objects.
      ApiHandler.execute(Integer.valueOf(6200), callback, isOnInput);

    } catch (IllegalCallbackArgumentException e) {
      Bonsai.e("ConnectivityApi", "checkNFC(): IllegalCallbackArgumentException", e);
    } catch (SDKNotInitializedException e) {
      Bonsai.e("ConnectivityApi", "checkNFC(): SDKNotInitializedException", e);
      callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
    } catch (IllegalApiInputException e) {
      Bonsai.e("ConnectivityApi", "checkNFC(): IllegalApiInputException", e);
      // Whatever the validator rejects in isOn is reported as INVALID_API_INPUT, while a
      // NullPointerException raised elsewhere is reported as GENERAL_ERROR.
      callback.onTestError(AtomicActivityError.INVALID_API_INPUT.getTag());
    } catch (NullPointerException e) {
      Bonsai.e("ConnectivityApi", "checkNFC(): NullPointerException", e);
      callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
    } catch (Throwable e) {
      Bonsai.e("ConnectivityApi", "checkNFC(): unknown error", e);
      callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
      e.printStackTrace();
    }

  }

  /**
   * The method performs Set NFC Enabled action to set the NFC state of the device.
   *
   * @param setNFCInput - The NFC state to set
   * @param callback - The testcase callback
   */
  public void setNFC(final SetNFCInput setNFCInput, final DiagnosticsCallback callback) {
    try {
      // The NFC input is checked before execution, so ApiHandler is never reached with an input
      // the validator rejected.
      ConnectivityApiValidator.validateSetNFC(setNFCInput, callback);
      // As with the other typed setters, the input object is forwarded without being wrapped in a
      // NameValuePair.
      ApiHandler.execute(Integer.valueOf(7300), callback, setNFCInput);

    } catch (IllegalCallbackArgumentException e) {
      Bonsai.e("ConnectivityApi", "setNFC(): IllegalCallbackArgumentException", e);
    } catch (SDKNotInitializedException e) {
      Bonsai.e("ConnectivityApi", "setNFC(): SDKNotInitializedException", e);
      callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
    } catch (IllegalApiInputException e) {
      Bonsai.e("ConnectivityApi", "setNFC(): IllegalApiInputException", e);
      callback.onTestError(AtomicActivityError.INVALID_API_INPUT.getTag());
    } catch (NullPointerException e) {
      Bonsai.e("ConnectivityApi", "setNFC(): NullPointerException", e);
      callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
    } catch (Throwable e) {
      Bonsai.e("ConnectivityApi", "setNFC(): unknown error", e);
      callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
      e.printStackTrace();
    }

  }

  /**
   * The method performs Is GPS Enabled action to get the GPS state of the device.
   *
   * @param callback  - The testcase callback
   */
  public void checkGPS(final DiagnosticsCallback callback) {
    try {
      // Only the callback is validated; the GPS state is read rather than set, so no input object
      // is involved.
      ConnectivityApiValidator.validateCheckGPS(callback);
      ApiHandler.execute(Integer.valueOf(10090), callback);

    } catch (IllegalCallbackArgumentException e) {
      Bonsai.e("ConnectivityApi", "checkGPS(): IllegalCallbackArgumentException", e);
    } catch (SDKNotInitializedException e) {
      Bonsai.e("ConnectivityApi", "checkGPS(): SDKNotInitializedException", e);
      callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
    } catch (NullPointerException e) {
      Bonsai.e("ConnectivityApi", "checkGPS(): NullPointerException", e);
      callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
    } catch (Throwable e) {
      Bonsai.e("ConnectivityApi", "checkGPS(): unknown error", e);
      callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
      e.printStackTrace();
    }
  }

  /**
   * The method performs Get Currently Connected Bluetooth Devices action to get details about the bluetooth devices that the device is connected to.
   *
   * @param callback  - The testcase callback
   */
  public void getBluetoothDevices(final DiagnosticsCallback callback) {
    try {
      // Validation and execution take only the callback; the list of devices is not returned by
      // this void method.
      ConnectivityApiValidator.validateGetBluetoothDevices(callback);
      ApiHandler.execute(Integer.valueOf(10100), callback);

    } catch (IllegalCallbackArgumentException e) {
      Bonsai.e("ConnectivityApi", "getBluetoothDevices(): IllegalCallbackArgumentException", e);
    } catch (SDKNotInitializedException e) {
      Bonsai.e("ConnectivityApi", "getBluetoothDevices(): SDKNotInitializedException", e);
      callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
    } catch (NullPointerException e) {
      Bonsai.e("ConnectivityApi", "getBluetoothDevices(): NullPointerException", e);
      callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
    } catch (Throwable e) {
      Bonsai.e("ConnectivityApi", "getBluetoothDevices(): unknown error", e);
      callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
      e.printStackTrace();
    }

  }

  /**
   * The method performs Get APN Info action to get the apn info from the device.
   *
   * @param callback  - The testcase callback
   */
  public void getAPNInfo(final DiagnosticsCallback callback) {
    try {
      // APN information is requested with no inputs, following the same validate-then-execute
      // order as the other getters.
      ConnectivityApiValidator.validateGetAPNInfo(callback);
      ApiHandler.execute(Integer.valueOf(1090), callback);

    } catch (IllegalCallbackArgumentException e) {
      Bonsai.e("ConnectivityApi", "getAPNInfo(): IllegalCallbackArgumentException", e);
    } catch (SDKNotInitializedException e) {
      Bonsai.e("ConnectivityApi", "getAPNInfo(): SDKNotInitializedException", e);
      callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
    } catch (NullPointerException e) {
      Bonsai.e("ConnectivityApi", "getAPNInfo(): NullPointerException", e);
      callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
    } catch (Throwable e) {
      Bonsai.e("ConnectivityApi", "getAPNInfo(): unknown error", e);
      callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
      e.printStackTrace();
    }


  }

  /**
   * The method gets the current signal strength of the device.
   *
   * @param callback - The testcase callback
   */
  public void getSignalStrength(final DiagnosticsCallback callback) {
    try {
      ConnectivityApiValidator.validateGetBluetoothDevices(callback);
      // The code is handed over with the callback alone; no input values accompany it.
      ApiHandler.execute(Integer.valueOf(1700), callback);

    } catch (IllegalCallbackArgumentException e) {
      Bonsai.e("ConnectivityApi", "getBluetoothDevices(): IllegalCallbackArgumentException", e);
    } catch (SDKNotInitializedException e) {
      Bonsai.e("ConnectivityApi", "getBluetoothDevices(): SDKNotInitializedException", e);
      callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
    } catch (NullPointerException e) {
      Bonsai.e("ConnectivityApi", "getBluetoothDevices(): NullPointerException", e);
      callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
    } catch (Throwable e) {
      Bonsai.e("ConnectivityApi", "getBluetoothDevices(): unknown error", e);
      callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
      e.printStackTrace();
    }

  }

  /**
   * The method performs Check Wifi Connection action.
   *
   * @param minNumberOfReceivedPackets  - The minimal expected received packets
   * @param minNumberTransmittedPackets - The minimal expected transmitted packets
   * @param packetSizeKb                - The packet size in Kb
   * @param callback         - The testcase callback
   */
  public void checkWifiConnection(final String minNumberOfReceivedPackets,
                                  final String minNumberTransmittedPackets, final String packetSizeKb, final DiagnosticsCallback callback) {
    try {
      // All three Strings are checked together with the callback before any pair is built, so a
      // rejection here stops the call before any wrapper exists.
      ConnectivityApiValidator.validatecheckWifiConnection(minNumberOfReceivedPackets, minNumberTransmittedPackets, packetSizeKb, callback);

      // Each of the three wrappers captures one final parameter and pairs it with its own fixed
      // key, so the values are told apart by key rather than by their position alone.
      final NameValuePair minNumberOfReceivedPacketsInput = new NameValuePair() {
        @Override
        public String getInputKey() {
          return "55000";
        }

        @Override
        public String getInputValue() {
          return minNumberOfReceivedPackets;
        }
      };

      // The transmitted-packets value gets a second, distinct key, so it cannot be confused with
      // the received-packets value even though both are plain Strings.
      final NameValuePair minNumberOfTransmittedPacketsInput = new NameValuePair() {
        @Override
        public String getInputKey() {
          return "55001";
        }

        @Override
        public String getInputValue() {
          return minNumberTransmittedPackets;
        }
      };

      // The packet-size String is forwarded as given; no conversion to a number happens in this
      // class.
      final NameValuePair packetSizeKbInput = new NameValuePair() {
        @Override
        public String getInputKey() {
          return "55002";
        }

        @Override
        public String getInputValue() {
          return packetSizeKb;
        }
      };

      // The pairs are passed after the callback in this order: received packets, transmitted
      // packets, packet size.
      ApiHandler.execute(Integer.valueOf(5500), callback, minNumberOfReceivedPacketsInput,
          minNumberOfTransmittedPacketsInput, packetSizeKbInput);

    } catch (IllegalCallbackArgumentException e) {
      Bonsai.e("ConnectivityApi", "checkWifiConnection(): IllegalCallbackArgumentException", e);
    } catch (SDKNotInitializedException e) {
      Bonsai.e("ConnectivityApi", "checkWifiConnection(): SDKNotInitializedException", e);
      callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
    } catch (IllegalApiInputException e) {
      Bonsai.e("ConnectivityApi", "checkWifiConnection(): IllegalApiInputException", e);
      // A rejection of any of the three Strings produces the same INVALID_API_INPUT tag, so the
      // callback cannot tell which argument failed.
      callback.onTestError(AtomicActivityError.INVALID_API_INPUT.getTag());
    } catch (NullPointerException e) {
      Bonsai.e("ConnectivityApi", "checkWifiConnection(): NullPointerException", e);
      callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
    } catch (Throwable e) {
      Bonsai.e("ConnectivityApi", "checkWifiConnection(): unknown error", e);
      callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
      e.printStackTrace();
    }

  }


}
