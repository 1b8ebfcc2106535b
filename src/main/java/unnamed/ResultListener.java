/*
 * Callback for an action's success, failure or skip, each with a video resource id and results.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;

public interface ResultListener<T extends ActionResults> {
    void onSucceeded(int videoResourceId,T data);

    void onFailed(int videoResourceId , T data);

    void onSkipped(int videoResourceId, T data);
}
