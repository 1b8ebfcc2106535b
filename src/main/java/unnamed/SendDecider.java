/*
 * Decides whether a batch of files gets sent now. The factory chains a backoff, jitter, an attempt
 * limit and a retry policy into a gate. send asks the gate, uploads if allowed, then either resets
 * the gate or records a failure.
 */
package unnamed;

import java.io.File;
import java.util.List;

class SendDecider implements SendPolicy
{

    /**
     * Creates the send policy
     */
    public static SendDecider create(FileUploader batchSender)
    {
        final ExponentialBackoff exponentialBackoff = new ExponentialBackoff(1000L, 8);
        final JitteredBackoff backoff = new JitteredBackoff(exponentialBackoff, 0.1);
        final AttemptLimiter attemptLimiter = new AttemptLimiter(5);
        final RetryPolicy retryPolicy = new RetryPolicy(backoff, attemptLimiter);
        final RetryGate luckyGate = new RetryGate(retryPolicy);

        return new SendDecider(batchSender, luckyGate);
    }

    private final FileUploader fileSender;
    private final RetryGate sendGate;

    SendDecider(FileUploader fileSender, RetryGate sendGate)
    {
        this.fileSender = fileSender;
        this.sendGate = sendGate;
    }

    @Override
    public boolean send(List<File> files)
    {
        boolean sendCompleted = false;

        // One timestamp serves both the gate check and the failure record, so backoff is measured
        // from this attempt.
        final long now = System.nanoTime();

        if (sendGate.shouldAttempt(now))
        {
            if (this.fileSender.upload(files))
            {
                // A successful upload clears the failure history, so the next send is allowed at
                // once.
                sendGate.reset();
                sendCompleted = true;
            }
            else
            {
                // Returns false without uploading when the gate refuses, and no failure is
                // recorded for that case.
                sendGate.recordFailure(now);
            }
        }

        return sendCompleted;
    }
}
