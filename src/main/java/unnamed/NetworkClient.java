/*
 * Contract for a network backend keyed by integer method IDs. It resolves endpoints, builds
 * retryable requests, makes calls that report to a callback or an observer, tells whether a method
 * is async, and offers initialize and shutdown hooks.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;

import rx.Observer;

public abstract class NetworkClient {


    public abstract String getEndpoint(int methodID);

    public abstract RetryableMessage createRequest(int methodID, Object object);

    public abstract void call(int endpoint, Object args, NetworkCallback listener) throws PreConditionActionException;

    public abstract void subscribe(int methodID, Object object, Observer<?> observer) throws PreConditionActionException;

    public abstract void initialize();
    public abstract void shutdown();

    public abstract boolean isAsync(int methodID);
}
