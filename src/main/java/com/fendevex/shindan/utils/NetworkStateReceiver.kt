/*
 * Tracks whether the network can actually be reached and tells registered listeners. A broadcast
 * that shows a connected active network does not set the state directly. It starts a timer that
 * pings a fixed host every 2 seconds, and the state becomes true only once a reply shows no packet
 * loss. A broadcast that reports no connectivity sets the state to false at once. The nullable
 * connected flag is shared between the broadcast callback and the timer's background thread, and
 * listeners are notified each time it is set.
 */
package com.fendevex.shindan.utils

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.text.TextUtils
import com.fendevex.diagnostics.sdk.utils.ConnectivityHelper
import com.dordefen.bonsai.Bonsai
import java.util.HashSet
import java.util.Timer
import java.util.TimerTask

class NetworkStateReceiver : BroadcastReceiver() {
    interface NetworkStateListener {
        fun onConnected()
        fun onDisconnected()
    }

    private val tag = "NetworkStateReceiver"
    private val listeners = HashSet<NetworkStateListener>()
    /**
     * null means no verdict yet; until it is set, listeners hear nothing.
     */
    private var connected: Boolean? = null
    private var pingAttempts = 0
    private lateinit var pingTimer: Timer

    /**
     * A new listener learns the current state right away, unless that state is still null.
     */
    fun addListener(listener: NetworkStateListener) {
        listeners.add(listener)
        notifyListener(listener)
    }

    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context, intent: Intent?) {
        // Broadcasts without extras are ignored entirely.
        if (intent?.extras != null) {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val ni = connectivityManager.activeNetworkInfo
            if (ni != null && ni.isConnected) {
                startPingOverNetwork()
            } else {
                // A disconnected network without the EXTRA_NO_CONNECTIVITY flag leaves the state
                // unchanged.
                val noConnectivity: Boolean = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)
                if (noConnectivity) {
                    connected = false
                    notifyListeners()
                }
            }
        }
    }

    private fun startPingOverNetwork() {
        Bonsai.d(tag, "tryPingOverNetwork")
        if (::pingTimer.isInitialized) {
            pingTimer.cancel()
        }
        pingAttempts = 0
        pingTimer = Timer()
        // Every connected broadcast cancels the earlier timer and replaces pingTimer with a new
        // one. Pings start after 2000 ms and repeat every 2000 ms.
        pingTimer.scheduleAtFixedRate(PingTask("www.google.com"), 2000, 2000)
    }

    private fun notifyListeners() {
        for (listener in listeners) {
            notifyListener(listener)
        }
    }

    private fun notifyListener(listener: NetworkStateListener?) {
        if (connected != null && listener != null) {
            if (connected == true) {
                listener.onConnected()
            } else {
                listener.onDisconnected()
            }
        }
    }

    /**
     * It is an inner class so it can read and write the receiver's connected, pingAttempts and
     * pingTimer.
     */
    inner class PingTask(private val url: String) : TimerTask() {
        private val tag = "PingTimerTask"

        override fun run() {
            // The ping runs until the state is known to be true (also before any verdict); with
            // true each tick just logs.
            if (connected != true) {
                Bonsai.d(tag, "run - start")

                // pingAttempts is reset whenever a new timer starts, so the limit of 10 counts ticks
                // of the current timer. The tenth tick cancels without pinging, so at most
                // 9 pings are sent.
                pingAttempts++
                if (pingAttempts >= 10) {
                    Bonsai.d(tag, "run - max ping attempts reached (10) - stopping")
                    pingTimer.cancel()
                    return
                }

                val res: String? = ConnectivityHelper.ping(url)
                if (TextUtils.isEmpty(res)) {
                    Bonsai.e(tag, "tryPingOverNetwork: ping was unsuccessful(1), retrying")
                }

                // Success is judged by matching the text of the ping summary for one packet; any
                // other output, including null, counts as a failure, and the next tick tries
                // again.
                if (res != null && res.contains("1 packets transmitted, 1 received, 0% packet loss")) {
                    Bonsai.d(tag, "tryPingOverNetwork: ping succeeded!")
                    // The timer is cancelled before listeners are told, so no later tick runs
                    // after a success.
                    connected = true
                    pingTimer.cancel()
                    notifyListeners()
                } else {
                    Bonsai.e(tag, "tryPingOverNetwork: ping was unsuccessful(2), retrying")
                }

                Bonsai.d(tag, "run - end")
            } else {
                Bonsai.d(tag, "run - start, flag for running ping is set to false!")
            }

        }
    }

}
