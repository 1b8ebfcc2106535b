/*
 * Process-wide facade over the injected NetworkProvider: CrossLayerInitTask injects the provider,
 * after which the send and listener methods forward events, data and callbacks to it. It also
 * keeps a token and a user id in memory, mirrored to the DataFacade store under StorageKey.TOKEN
 * and StorageKey.USER_ID; empty values are never stored. Most forwarding methods do nothing while
 * no provider has been injected.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.utils.NetworkInfoHelper;
import com.dordefen.bonsai.Bonsai;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observer;

public class NetworkFacade {
    private final String    logTag     = "NetworkFacade";
    private static NetworkFacade instance;

    @Inject
    @Named("network_manager")
    NetworkProvider networkManager;
    /**
     * Held in memory; loadToken fills it from the store and setToken writes both places.
     */
    String                    token;
    String userId;

    public NetworkFacade() {
    }

    /**
     * Creates the single instance lazily on the first call.
     */
    public static NetworkFacade getInstance() {
        if (instance == null) {
            // To make thread safe
            synchronized (DataFacade.class) {
                // check again as multiple threads can reach above step
                if (instance == null)
                    instance = new NetworkFacade();
            }
        }
        return instance;
    }

    public void injectDependencies(NetworkFacadeComponent dependencies) {
        dependencies.injectInto(this);
    }

    /**
     * Reads isRunning from the singleton's provider, so injectDependencies must have run first;
     * with no provider the call throws a NullPointerException.
     */
    public boolean isConnected(){
        Bonsai.d(logTag, "init - start");
        NetworkFacade instance = getInstance();
        boolean state = false;
        if(instance != null){
            state = instance.networkManager.isRunning();
        }else {
            loadToken();
        }

        return state;
    }

    public void loadToken() {
        // With no stored value the current token is kept.
        StoredValue tokenCallback = DataFacade.getInstance().getStore().get(StorageKey.TOKEN);
        if(tokenCallback != null){
            token = tokenCallback.asString();
        }

    }

    public void setToken(String token) {
        // A null or empty token is ignored and nothing is saved, so the previous token stays.
        if (!TextUtils.isEmpty(token)) {
            this.token = token;
        }else {
            return;
        }
        saveToken();
    }

    private void saveToken() {
        if (!TextUtils.isEmpty(token)) {
        } else {
            return;
        }
        DataFacade.getInstance().getStore().put(StorageKey.TOKEN, token);
    }

    public void clearToken() {
        token = null;
        // Clears the in-memory token and removes the stored one.
        DataFacade.getInstance().getStore().remove(new StorageKey[]{StorageKey.TOKEN});
    }
    public void loadUserId(){
        StoredValue valueCallback = DataFacade.getInstance().getStore().get(StorageKey.USER_ID);
        if(valueCallback != null){
            userId = valueCallback.asString();
        }
    }

    public void setUserId(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            this.userId = userId;
            saveUserId();
        }else {
            return;
        }
    }

    private void saveUserId() {
        if (!TextUtils.isEmpty(userId)) {
            DataFacade.getInstance().getStore().put(StorageKey.USER_ID, userId);
        } else {
            return;
        }
    }

    public void sendRequest(@Nullable NetworkCallback callback) {

        // The user id is loaded from the store only when the in-memory one is empty.
        if (TextUtils.isEmpty(userId)) {
            loadUserId();
        }
        NetworkFacade instance = getInstance();

        if (!TextUtils.isEmpty(userId)) {
            // Sends event 5 with a Token built from the user id; with no user id nothing is sent
            // and the callback is never called.
            instance.networkManager.dispatchCall(5, new Token(userId), callback);

        } else {
            return;
        }
    }

    public void sendMessage(int event, Object data) {
        NetworkFacade instance = getInstance();
        if (instance != null && instance.networkManager != null) {
            // Sent with no callback, so no result is reported.
            instance.networkManager.dispatchCall(event, data, (NetworkCallback) null);
        }

    }

    public void sendKeyValue(int event, KeyValueCallback callback) {
        NetworkFacade instance = getInstance();
        if (instance != null && instance.networkManager != null) {
            NetworkProvider manager = instance.networkManager;
            // The listener goes on the endpoint the provider maps the event to; removeKeyValue
            // looks it up the same way.
            manager.addListener(manager.getEndpoint(event), callback);
        }

    }

    public void removeKeyValue(int event, KeyValueCallback callback) {
        NetworkFacade instance = getInstance();
        if (instance != null && instance.networkManager != null) {
            NetworkProvider manager = instance.networkManager;
            manager.removeListener(manager.getEndpoint(event), callback);
        }
    }

    public void sendObserved(int callTarget, Object data, Observer observer) {
        NetworkFacade instance = getInstance();
        if (instance != null && instance.networkManager != null) {
            instance.networkManager.subscribe(callTarget, data, observer);
        }
    }


    /**
     * Stops the provider listening for connectivity changes.
     */
    public void release() {
        NetworkFacade instance = getInstance();
        if (instance != null && instance.networkManager != null) {
            NetworkProvider manager = instance.networkManager;
            manager.stopListeningForConnectivity();
        }
    }

    public String getToken() {
        return token;
    }

    public boolean isNetworkConnected() {
        // Asks the connectivity helper directly and does not depend on the injected provider.
        return NetworkInfoHelper.isConnected();
    }
}
