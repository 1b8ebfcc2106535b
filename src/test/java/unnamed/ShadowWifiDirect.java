package unnamed;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Random;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.ShadowWifiP2pManager;

/**
 * Stand-in for a phone's Wi-Fi Direct radio (this machine has none): the platform's WifiP2pManager under
 * Robolectric reports what a device would. Phones in other processes are in range through a folder they all
 * see (system property wifi.direct.air, by default target/wifi-direct-air): a group owner's file there announces
 * its group (the file's name is the owner's MAC, system property wifi.direct.mac, else a random one), and a
 * connect writes the client's file beside it. The owner then reports the client in its group, the client reports
 * the group formed, and both report the connection info with the owner's address, which is 127.0.0.1 on this
 * machine. {@link Wifi} stands in for the Wi-Fi radio.
 */
@Implements(WifiP2pManager.class)
public class ShadowWifiDirect extends ShadowWifiP2pManager {
    static final File AIR = new File(System.getProperty("wifi.direct.air", "target/wifi-direct-air"));
    static final String MAC = System.getProperty("wifi.direct.mac",
            String.format("02:00:00:%02x:%02x:%02x", new Random().nextInt(256), new Random().nextInt(256), new Random().nextInt(256)));

    private static WifiP2pGroup group;
    private static WifiP2pInfo info = new WifiP2pInfo();

    @Implementation
    protected void createGroup(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
        WifiP2pGroup owned = new WifiP2pGroup();
        owned.setOwner(device(MAC));
        owned.setIsGroupOwner(true);
        owned.setNetworkName("DIRECT-" + MAC.substring(15, 17) + "-phone");
        owned.setPassphrase("pass" + MAC.replace(":", "").substring(6));
        connected(owned, true);
        File announced = new File(AIR, MAC);
        try {
            AIR.mkdirs();
            announced.createNewFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        announced.deleteOnExit();
        Thread clients = new Thread(() -> {
            // the clients that join: files named OWNER-CLIENT
            while (group == owned) {
                String[] joined = AIR.list((dir, name) -> name.startsWith(MAC + "-"));
                if (joined != null && joined.length > owned.getClientList().size()) {
                    for (String name : joined) owned.addClient(device(name.substring(MAC.length() + 1)));
                    connectionChanged();
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "wifi-direct-owner");
        clients.setDaemon(true);
        clients.start();
        succeed(listener);
    }

    @Implementation
    protected void removeGroup(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
        new File(AIR, MAC).delete();
        group = null;
        info = new WifiP2pInfo();
        succeed(listener);
    }

    @Implementation
    protected void discoverPeers(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
        succeed(listener);
        post(() -> RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION)));
    }

    @Implementation
    protected void requestPeers(WifiP2pManager.Channel channel, WifiP2pManager.PeerListListener listener) {
        ArrayList<WifiP2pDevice> peers = new ArrayList<>();
        String[] owners = AIR.list((dir, name) -> !name.contains("-") && !name.equals(MAC));
        for (String owner : owners == null ? new String[0] : owners) peers.add(device(owner));
        post(() -> listener.onPeersAvailable(new WifiP2pDeviceList(peers)));
    }

    @Implementation
    protected void connect(WifiP2pManager.Channel channel, WifiP2pConfig config, WifiP2pManager.ActionListener listener) {
        if (!new File(AIR, config.deviceAddress).exists()) {
            post(() -> listener.onFailure(WifiP2pManager.ERROR));
            return;
        }
        File joined = new File(AIR, config.deviceAddress + "-" + MAC);
        try {
            joined.createNewFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        joined.deleteOnExit();
        WifiP2pGroup joinedGroup = new WifiP2pGroup();
        joinedGroup.setOwner(device(config.deviceAddress));
        succeed(listener);
        connected(joinedGroup, false);
    }

    @Implementation
    protected void requestGroupInfo(WifiP2pManager.Channel channel, WifiP2pManager.GroupInfoListener listener) {
        WifiP2pGroup current = group;
        post(() -> listener.onGroupInfoAvailable(current));
    }

    @Implementation
    protected void requestConnectionInfo(WifiP2pManager.Channel channel, WifiP2pManager.ConnectionInfoListener listener) {
        WifiP2pInfo current = info;
        post(() -> listener.onConnectionInfoAvailable(current));
    }

    private static void connected(WifiP2pGroup formed, boolean owner) {
        WifiP2pInfo connection = new WifiP2pInfo();
        connection.groupFormed = true;
        connection.isGroupOwner = owner;
        connection.groupOwnerAddress = InetAddress.getLoopbackAddress();
        group = formed;
        info = connection;
        connectionChanged();
    }

    private static void connectionChanged() {
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI_P2P, 0, true, NetworkInfo.State.CONNECTED);
        Intent changed = new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
                .putExtra(WifiP2pManager.EXTRA_NETWORK_INFO, network)
                .putExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO, info)
                .putExtra(WifiP2pManager.EXTRA_WIFI_P2P_GROUP, group);
        post(() -> RuntimeEnvironment.getApplication().sendBroadcast(changed));
    }

    private static WifiP2pDevice device(String mac) {
        WifiP2pDevice device = new WifiP2pDevice();
        device.deviceAddress = mac;
        device.deviceName = "phone " + mac;
        return device;
    }

    private static void succeed(WifiP2pManager.ActionListener listener) {
        if (listener != null) post(listener::onSuccess);
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** The phone's Wi-Fi radio: turning it on or off, and leaving a network, broadcast the state a device reports. */
    @Implements(WifiManager.class)
    public static class Wifi extends ShadowWifiManager {
        @Implementation
        protected boolean setWifiEnabled(boolean enabled) {
            boolean done = super.setWifiEnabled(enabled);
            post(() -> RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_WIFI_STATE, enabled ? WifiManager.WIFI_STATE_ENABLED : WifiManager.WIFI_STATE_DISABLED)));
            return done;
        }

        @Implementation
        protected boolean disableNetwork(int netId) {
            boolean done = super.disableNetwork(netId);
            post(() -> RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_NEW_STATE, (android.os.Parcelable) SupplicantState.DISCONNECTED)));
            return done;
        }
    }
}
