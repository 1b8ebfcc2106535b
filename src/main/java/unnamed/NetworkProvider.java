package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.dordefen.bonsai.Bonsai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observer;

/**
 * Abstract provider that routes calls to a NetworkClient and keeps a per-key registry of value
 * listeners.
 */
@dagger.Module
public abstract class NetworkProvider {

    protected static List<DataFormat> supportedFormats;
    protected static List<DataFormat> defaultFormats;
    public enum DataFormat {
        XML, JSON;
    }

    @Inject
    NetworkClient client;

    /**
     * Static, so every provider instance shares one listener registry. Each list is locked on its
     * own, but the map itself is not.
     */
    static Map<String, List<KeyValueCallback>> listeners = new HashMap<>();

    protected int timeoutSeconds = 30;

    public boolean connected = false;

    CallQueue<RetryableMessage> callQueue;

    public NetworkProvider(NetworkClient client) {
        this.client = client;
        // The queue's enqueue always throws UnsupportedOperationException, so async calls fall
        // back to a direct call below.
        this.callQueue = new CallQueue();
    }

    public abstract boolean isRunning();

    public abstract void stopListeningForConnectivity();

    public String getEndpoint(int methodID) {
       return client.getEndpoint(methodID);
    }

    /**
     * Asynchronously call an endpoint while waiting for a callback
     * @param methodID the ID of the method to call
     * @param object the payload to use in the call
     * @param callback a callback to receive messages
     */
    public void dispatchCall(int methodID, Object object, NetworkCallback callback) {
        // Async methods go through the queue and sync ones go straight to call. If the queue
        // rejects a request, the call goes straight to call as well. A failed call is only
        // logged, so the callback may never be called.
        if(client.isAsync(methodID)) {
            try {
                callQueue.enqueue(client.createRequest(methodID, object), callback);
            } catch (UnsupportedOperationException uoe) {
                Bonsai.e("NetworkProvider", "Enqueuing not supported");
                try {
                    client.call(methodID, object, callback);
                } catch (PreConditionActionException e) {
                    Bonsai.e("NetworkProvider", "Error making call ", e);
                }
            }
        } else {
            try {
                client.call(methodID, object, callback);
            } catch (PreConditionActionException e) {
                Bonsai.e("NetworkProvider", "Error making call ", e);
            }
        }
    }

    /**
     * Call an endpoint, passing the results to an observer
     * @param methodID the ID of the method to call
     * @param object the payload to use in the call
     * @param observer the observer to receive the results
     */
    public void subscribe(int methodID, Object object, Observer observer) {
        try {
            client.subscribe(methodID, object, observer);
        } catch (PreConditionActionException e) {
            Bonsai.e("NetworkProvider", "Error making call ", e);
        }
    }

    /**
     * Add a listener to a key
     * @param key the key that will invoke the callback
     * @param callback the callback to call with the values
     */
    public void addListener(String key, KeyValueCallback callback) {
        // The check and the put happen outside any lock, so two threads adding the first listener
        // for a key can each put a list, and one list is lost.
        if(!listeners.containsKey(key)) {
            listeners.put(key, new ArrayList<KeyValueCallback>());
        }
        synchronized(listeners.get(key)) {
            // Ignores a callback that is already registered, so each callback fires at most once
            // per notification.
            if(!listeners.get(key).contains(callback)) {
                listeners.get(key).add(callback);
            }
        }
    }

    /**
     * Unknown keys and callbacks that are not registered are ignored. An emptied list stays in the
     * map.
     */
    public void removeListener(String key, KeyValueCallback callback) {
        if(listeners.containsKey(key)) {
            synchronized (listeners.get(key)) {
                if(listeners.get(key).contains(callback)) {
                    listeners.get(key).remove(callback);
                }
            }
        }
    }

    public void notifyListeners(String key, Object data) {
        if(listeners.containsKey(key)) {
            // Callbacks run on the caller's thread while the list is locked. A callback that adds
            // or removes a listener for the same key will hit a ConcurrentModificationException.
            synchronized (listeners.get(key)) {
                for(KeyValueCallback callback : listeners.get(key)) {
                    callback.onValue(key, data);
                }
            }
        }
    }
}
