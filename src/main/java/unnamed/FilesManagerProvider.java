/*
 * Builds the files manager for session analytics. It combines an event transform, a file strategy
 * and a file store in the directory given by the provider. It must be called off the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

/**
 * A Provider for the {@link AnswersFilesManager}.
 */
class FilesManagerProvider
{
    final Context context;
    final DirectoryProvider fileStoreProvider;

    /**
     * @param context          application context
     * @param fileStoreProvider fileStore provider
     */
    public FilesManagerProvider(Context context, DirectoryProvider fileStoreProvider)
    {
        this.context = context;
        this.fileStoreProvider = fileStoreProvider;
    }

    /**
     * @return AnswersFilesManager created
     */
    public AnswersFilesManager createFilesManager() throws IOException
    {
        // Fails fast on the UI thread because building the manager involves file I/O.
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            throw new IllegalStateException("AnswersFilesManagerProvider cannot be called on the main thread");
        }

        final EventTransform eventTransform = new EventTransform();
        final EventFileStrategy eventStorageStrategy = new EventFileStrategy();

        File filesDir = fileStoreProvider.getDirectory();
        // Events are written to the first named file, and the second name is passed as the store's
        // directory for files ready to send.
        FileStore fileStore = new FileStore(context, filesDir, "session_analytics.tap", "session_analytics_to_send");

        return new AnswersFilesManager(context, eventTransform, eventStorageStrategy, fileStore);
    }
}
