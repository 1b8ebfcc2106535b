package com.velviria.medialibrary.com.cmc.ftpclient.runnable.base;

/**
 * Callbacks for streaming files through a pipe; calls may come from the streaming thread or the
 * progress thread.
 */
public interface IFtpFileRetrieveListener {
    /**
     * Will be called when there is an update regarding the progress of the pipe transfer.
     *
     * @param fileID      the mServerFileId of the streamed file
     * @param filePath    the path of the streamed file
     * @param progress    the size (in bytes) of streamed data until now
     * @param total       the total size of streamed file
     * @param contentType the content type of the streamed file ("songs", "all", etc...)
     */
    void onRetrieveFileProgress(String fileID, String filePath, long progress, long total, String contentType);

    /**
     * Will be called when a single file has been successfully streamed.
     *
     * @param fileID      the mServerFileId of the streamed file
     * @param filePath    the path of the streamed file
     * @param contentType the content type of the streamed file ("songs", "all", etc...)
     */
    void onRetrieveFileFinished(String fileID, String filePath, String contentType);

    /**
     * Will be called when a single file has NOT been successfully streamed.
     *
     * @param fileID      the mServerFileId of the streamed file
     * @param fileName    the mFileName of the file
     * @param contentType the content type of the streamed file ("songs", "all", etc...)
     */
    void onRetrieveFileFailed(String fileID, String fileName, String contentType);

    /**
     * Will be called when a general error occurred in either the tar input or output stream threads
     *
     * @param e the exception that was thrown
     */
    void onRetrieveFileGeneralError(Throwable e);
}
