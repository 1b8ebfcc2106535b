/*
 * Summarises connectivity state. For each radio or service the device has, it adds an entry saying
 * whether it is on or connected, then adds three entries present in every result, and nests them
 * all under connectivityInfo. Because optional entries are skipped when unavailable, the count
 * runs from three to eight, so consumers must not rely on fixed positions.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConnectivityStatusResults;
import unnamed.JsonEntry;
import unnamed.JsonField;
import unnamed.JsonUtil;

public class ConnectivityInfoResultsOFR extends BaseResultOFR {
    ConnectivityStatusResults data;

    public ConnectivityInfoResultsOFR(ConnectivityStatusResults data) {
        super();
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<JsonEntry>(8);


        // Availability gates the entry, so a device without Wi-Fi produces no wifi key at all
        // rather than "false"; absent and disabled are distinct in the output.
        if(data.wifiAvailable){
            JsonField isWifiSupported = new JsonField("wifi");
            isWifiSupported.setValue(String.valueOf(data.wifiConnected));
            analyzedResults.add(isWifiSupported);
        }

        if(data.gpsAvailable) {
            JsonField isGpsSupported = new JsonField("gps");
            isGpsSupported.setValue(String.valueOf(data.gpsEnabled));
            analyzedResults.add(isGpsSupported);
        }

        if(data.telephonySupported){
            JsonField isMobileDataSupported = new JsonField("mobileData");
            isMobileDataSupported.setValue(String.valueOf(data.dataAvailable));
            analyzedResults.add(isMobileDataSupported);
        }

        if(data.bluetoothAvailable) {
            JsonField isBlueToothSupported = new JsonField("bluetooth");
            isBlueToothSupported.setValue(String.valueOf(data.bluetoothEnabled));
            analyzedResults.add(isBlueToothSupported);
        }

        // NFC is gated on nfcCheckSucceeded rather than on an availability field, so an NFC check
        // that did not succeed leaves the nfc key out.
        if(data.nfcCheckSucceeded) {
            JsonField isNFCSupported = new JsonField("nfc");
            isNFCSupported.setValue(String.valueOf(data.nfcEnabled));
            analyzedResults.add(isNFCSupported);
        }

        JsonField airplaneModeOnStatus = new JsonField("airplaneMode");
        airplaneModeOnStatus.setValue(String.valueOf(data.deviceRooted));
        analyzedResults.add(airplaneModeOnStatus);

        JsonField wifiConnectionStatus = new JsonField("isWiFiConnected");
        // The "isWiFiConnected" field is filled from wifiConnected, as used
        // above.
        wifiConnectionStatus.setValue(String.valueOf(data.wifiConnected));
        analyzedResults.add(wifiConnectionStatus);

        JsonField wifiConnectionName = new JsonField("wifiConnectionName");
        // The SSID is copied as given and not flagged, whether or not Wi-Fi is connected.
        wifiConnectionName.setValue(data.wifiSsid);
        analyzedResults.add(wifiConnectionName);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> arrayList) throws JSONException {
        return JsonUtil.toNestedJson("connectivityInfo", arrayList);
    }
}
