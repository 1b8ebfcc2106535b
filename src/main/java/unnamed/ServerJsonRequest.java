/*
 * Posts a JSON body to a URL and forwards each outcome to the given callback. getData returns the
 * body passed to the constructor. The error, response-error and OK handlers each log, then call
 * the matching callback method.
 */
package unnamed;

import android.util.Log;

import com.dordefen.hidoki.HidokiBaseResponse;
import com.dordefen.hidoki.HidokiPostJsonRequest;
import com.dordefen.yosoku.runner.ext.IServerResultCallback;

import org.json.JSONObject;

public final class ServerJsonRequest extends HidokiPostJsonRequest
{

    final JSONObject body;

    final IServerResultCallback callback;

    public ServerJsonRequest(String url, JSONObject body, IServerResultCallback callback)
    {
        super(url);

        this.body = body;

        this.callback = callback;
    }

    public JSONObject getJsonBody()
    {
        return body;
    }

    @Override
    public JSONObject getData()
    {
        return getJsonBody();
    }

    @Override
    public void onError(Exception e)
    {
        // Only a fixed message is logged here; the exception itself goes to the callback.
        Log.e("YosokuRunner", "onError");

        callback.onError(e);
    }

    @Override
    public void onResponseError(HidokiBaseResponse response)
    {
        // Logs network time and status code before handing the response on.
        Log.e("YosokuRunner", "onResponseError - " + response.networkTimeMs + " " + response.statusCode);

        callback.onResponseError(response);
    }

    @Override
    public void onResponseOK(HidokiBaseResponse response)
    {
        // At debug level also logs the response data.
        Log.d("YosokuRunner", "onResponseOK - " + response.networkTimeMs + " " + response.statusCode + " data: " + response.data);

        callback.onResponseOK(response);
    }
}
