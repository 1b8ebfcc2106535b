/*
 * Serializable base for a message with a payload and a send state; sends are capped at
 * maxAttempts, 3 by default, and each send records its time.
 */
package unnamed;

import android.os.SystemClock;

import java.io.Serializable;

public abstract class RetryableMessage<T> implements Serializable {

    protected T                    payload;
    private   long                 sentAtMillis;
    private   int                  attemptCount;
    private   long                 timeoutMillis;
    private   long                 maxAttempts;
    private   MessageState         state = MessageState.New;


    public RetryableMessage() {
        reset();
    }

    public T createPayload(){
        return null;
    }


    /**
     * Defaults: no send time (-1), zero attempts, a 10000 timeout and 3 attempts.
     */
    private void reset() {
        state = MessageState.New;
        sentAtMillis = -1;
        attemptCount = 0;
        timeoutMillis = 10000;
        maxAttempts = 3;
    }

    public T getPayload() {
        return payload;
    }


    /**
     * Sent and Resent each count as an attempt and stamp the time; other states are always
     * accepted. Example: the third Sent moves attemptCount from 2 to 3 and returns true, and a
     * fourth returns false and leaves the state unchanged.
     */
    public boolean setState(MessageState state) {
        boolean response = false;
        switch (state) {
            case Resent:
            case Sent:
                if (attemptCount >= maxAttempts) {
                    return false;
                }
                attemptCount++;
                // elapsedRealtime counts from boot and is not affected by wall-clock changes.
                sentAtMillis = SystemClock.elapsedRealtime();
                break;
            default:
                break;
        }
        this.state = state;
        response = true;
        return response;
    }

    public boolean canRetry() {
        // Uses <, so this is false once all 3 attempts are used.
        return attemptCount < maxAttempts;
    }


    public enum MessageState {
        New,
        Pending,
        Enqueued,
        Sent, Acked, Resent, Failed
    }

}
