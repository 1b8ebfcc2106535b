/*
 * Queue stub whose enqueue rejects every request with UnsupportedOperationException.
 */
package unnamed;

public class CallQueue<CallObject> {

    public void enqueue(CallObject callObj, NetworkCallback callback) throws UnsupportedOperationException{
        throw new UnsupportedOperationException();
    }
}
