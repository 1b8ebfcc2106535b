package com.fendevex.diagnostics.sdk.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Bluetooth adapter helper of the actions: state, switching on and off with a listener,
 * discovery, profile proxies and readable names of device classes and bond states.
 */
public class BluetoothHelper {

    /** Profiles whose connected devices are looked up. */
    public static final int[] supportedProfiles = {BluetoothProfile.HEADSET, BluetoothProfile.A2DP, BluetoothProfile.GATT};

    public interface OnBluetoothStateChanged {
        void onEnabled();

        void onDisabled();

        void onUnknownState();
    }

    public interface OnFoundBluetoothDevice {
        /** @param device the found device's address */
        void onDeviceFound(String device);

        void onDiscoveryFinished();
    }

    private static final Map<Object, BroadcastReceiver> receivers = new HashMap<>();

    private static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public static boolean isAvailable() {
        return adapter() != null;
    }

    public static boolean isEnabled() {
        return isAvailable() && adapter().isEnabled();
    }

    public static void enable(OnBluetoothStateChanged listener) {
        switchAdapter(true, listener);
    }

    public static void disable(OnBluetoothStateChanged listener) {
        switchAdapter(false, listener);
    }

    /**
     * Asks the adapter to switch and tells the listener once it is on or off; a refused request
     * or an error state ends with onUnknownState.
     */
    private static void switchAdapter(boolean on, final OnBluetoothStateChanged listener) {
        if (!isAvailable()) {
            listener.onUnknownState();
            return;
        }
        if (adapter().isEnabled() == on) {
            if (on) listener.onEnabled(); else listener.onDisabled();
            return;
        }
        register(listener, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_ON) {
                    unregister(listener);
                    listener.onEnabled();
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    unregister(listener);
                    listener.onDisabled();
                } else if (state == BluetoothAdapter.ERROR) {
                    unregister(listener);
                    listener.onUnknownState();
                }
            }
        }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        boolean requested = on ? adapter().enable() : adapter().disable();
        if (!requested) {
            unregister(listener);
            listener.onUnknownState();
        }
    }

    public static void startDiscovery(final OnFoundBluetoothDevice listener) throws Exception {
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        register(listener, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    listener.onDeviceFound(device == null ? null : device.getAddress());
                } else {
                    unregister(listener);
                    listener.onDiscoveryFinished();
                }
            }
        }, filter);
        if (!adapter().startDiscovery()) {
            unregister(listener);
            throw new Exception("bluetooth discovery did not start");
        }
    }

    public static void stopDiscovery(OnFoundBluetoothDevice listener) {
        unregister(listener);
        if (isAvailable()) {
            adapter().cancelDiscovery();
        }
    }

    public static boolean getProfileProxy(Context context, BluetoothProfile.ServiceListener listener, int profile) {
        return isAvailable() && adapter().getProfileProxy(context, listener, profile);
    }

    public static void closeProfileProxy(int profile, BluetoothProfile proxy) {
        if (isAvailable() && proxy != null) {
            adapter().closeProfileProxy(profile, proxy);
        }
    }

    public static String bondStateName(int bondState) {
        switch (bondState) {
            case BluetoothDevice.BOND_BONDED: return "BONDED";
            case BluetoothDevice.BOND_BONDING: return "BONDING";
            case BluetoothDevice.BOND_NONE: return "NONE";
            default: return "UNKNOWN";
        }
    }

    public static String majorDeviceClassName(int majorClass) {
        switch (majorClass) {
            case BluetoothClass.Device.Major.AUDIO_VIDEO: return "AUDIO_VIDEO";
            case BluetoothClass.Device.Major.COMPUTER: return "COMPUTER";
            case BluetoothClass.Device.Major.HEALTH: return "HEALTH";
            case BluetoothClass.Device.Major.IMAGING: return "IMAGING";
            case BluetoothClass.Device.Major.MISC: return "MISC";
            case BluetoothClass.Device.Major.NETWORKING: return "NETWORKING";
            case BluetoothClass.Device.Major.PERIPHERAL: return "PERIPHERAL";
            case BluetoothClass.Device.Major.PHONE: return "PHONE";
            case BluetoothClass.Device.Major.TOY: return "TOY";
            case BluetoothClass.Device.Major.WEARABLE: return "WEARABLE";
            default: return "UNCATEGORIZED";
        }
    }

    /**
     * Names the device class by its constant in BluetoothClass.Device.
     */
    public static String minorDeviceClassName(int deviceClass) {
        for (java.lang.reflect.Field field : BluetoothClass.Device.class.getFields()) {
            try {
                if (field.getType() == int.class && field.getInt(null) == deviceClass) {
                    return field.getName();
                }
            } catch (IllegalAccessException ignored) {
            }
        }
        return "UNCATEGORIZED";
    }

    private static synchronized void register(Object listener, BroadcastReceiver receiver, IntentFilter filter) {
        unregister(listener);
        receivers.put(listener, receiver);
        DiagnosticsSDK.getContext().registerReceiver(receiver, filter);
    }

    private static synchronized void unregister(Object listener) {
        BroadcastReceiver receiver = receivers.remove(listener);
        if (receiver != null) {
            DiagnosticsSDK.getContext().unregisterReceiver(receiver);
        }
    }
}
