/*
 * Takes a one-shot connectivity snapshot: performAction queries Wi-Fi, GPS, telephony data,
 * Bluetooth and NFC synchronously, fills a fresh ConnectivityStatusResults and stores it in
 * actionResults. Enabled and connected flags are read only when the matching feature is present,
 * and NFC is read by reflection through the nested NfcStateChecker.
 */
package unnamed;

import android.content.Context;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.utils.BluetoothHelper;
import com.fendevex.diagnostics.sdk.utils.NetworkInfoHelper;
import com.fendevex.diagnostics.sdk.utils.WiFiHelper;

import java.lang.reflect.Method;

public class ConnectivityStatusAction extends Action<Object, ConnectivityStatusResults> {


	ConnectivityStatusResults report = null;

	@Override
	public void performAction() {

		// A new report on each call, so values from an earlier run never carry over.
		report = new ConnectivityStatusResults();

		report.wifiAvailable = WiFiHelper.hasWifiFeature();
		// Without the feature, the dependent flags keep their false defaults and the SSID stays
		// "unknown".
		if( report.wifiAvailable ) {
			report.wifiEnabled = WiFiHelper.isWifiEnabled();
			report.wifiConnected = WiFiHelper.isWifiConnected();
			// The SSID is read only while connected.
			if( report.wifiConnected ) {
				report.wifiSsid = WiFiHelper.getWifiSsid();
			}
		}
		report.gpsAvailable = LocationHelper.hasGpsFeature(DiagnosticsSDK.getContext());
		if( report.gpsAvailable ) {
			report.gpsEnabled = LocationHelper.isGpsEnabled(DiagnosticsSDK.getContext());
		}
		report.telephonySupported = NetworkInfoHelper.isTelephonySupported();
		report.dataAvailable = NetworkInfoHelper.isDataAvailable();
		report.bluetoothAvailable = BluetoothHelper.isAvailable();
		if( report.bluetoothAvailable ) {
			report.bluetoothEnabled = BluetoothHelper.isEnabled();
		}
		report.deviceRooted = SettingsHelper.isAirplaneModeOn();

		// NFC state is read through reflection
		NfcStateChecker nfcStateChecker = new NfcStateChecker();
		// Any failure, such as a missing NfcAdapter class or a null adapter on a device without
		// NFC that makes invoking isEnabled throw, marks the check as failed instead of ending the
		// action.
		try {
			nfcStateChecker.check();
			report.nfcCheckSucceeded = true;
		}
		catch (Exception e) {
			report.nfcCheckSucceeded = false;
		}
		// nfcEnabled is read only after a successful check, when enabled holds a value.
		if( report.nfcCheckSucceeded ) {
			report.nfcEnabled = nfcStateChecker.isEnabled();
		}

		actionResults = report;
	}

	@Override
	protected void generateReportEvent(ActionResults result) {

	}

	@Override
	protected void onCancel() {

	}

	@Override
	protected Long getTimeEstimation() {
		return 500L;
	}

	/**
	 * Wraps the reflective NFC lookup; check must succeed before isEnabled is called, because
	 * enabled starts as null.
	 */
	class NfcStateChecker {
		private Boolean enabled = null;

		private NfcStateChecker() {
		}

		public void check() throws Exception {

			Class<?> nfcAdapterClass = Class.forName("android.nfc.NfcAdapter");
			Method   method          = nfcAdapterClass.getMethod("getDefaultAdapter", Context.class);
			// The static getDefaultAdapter is invoked with a null target and the SDK context.
			Object   nfcAdapter      = method.invoke(null, DiagnosticsSDK.getContext());

			method = nfcAdapterClass.getMethod("isEnabled");

			enabled = (Boolean) method.invoke(nfcAdapter);

		}
		public boolean isEnabled()
		{
			return enabled;
		}
	}

}
