/*
 * Builds a network component around a SocketIoNetworkProvider using a RetrofitProtocol, injects it
 * into the NetworkFacade singleton, queries the provider's running state and then reports
 * LayerType.Cross to the callback. As in the other layer tasks, run() only logs an exception and
 * then skips the callback.
 */
package unnamed;

import android.content.Context;

import com.fendevex.shindan.proCare.layers.network.RetrofitProtocol;
import com.dordefen.bonsai.Bonsai;

public class CrossLayerInitTask extends LayerInitTask<NetworkFacadeComponent> {


    private       NetworkFacadeComponent crossComponent;
    private final Context          context;
    private final String           logTag   = "CrossLayer";

    public CrossLayerInitTask(CrossLayerParams params, LayerInitCallback callback) {
        super(callback);
        context = params.context;
    }

    public void initialize() {
        Bonsai.d(logTag, "initialize Cross layer");
        crossComponent = createCrossComponent();
        // Injection must come first, because isConnected reads the injected networkManager.
        NetworkFacade.getInstance().injectDependencies(crossComponent);
        // The returned state is discarded; the call only logs and reads the provider's running
        // state.
        NetworkFacade.getInstance().isConnected();
        if (callback != null) {
            callback.onModeChanged(LayerType.Cross);
        }

    }

    private NetworkFacadeComponent createCrossComponent() {
        SocketIoNetworkProvider provider = new SocketIoNetworkProvider(new RetrofitProtocol());
        return NetworkComponentImpl.builder()
                                         .setModule(new NetworkFacadeComponent.NetworkModule(provider))
                                         .build();
    }

    @Override
    public void run() {
        try {
            initialize();
        } catch (Exception e) {
            Bonsai.e(logTag, "unable to initialize Cross layer");
        }

    }
}
