/*
 * Downloads the contacts data over the custom RCON command into one local file. It recreates the
 * local file, opens the data stream through FtpClientExtended, and pipes it into the file with
 * progress reporting. After the copy it calls completePendingCommand. A failure to create the file
 * or to open the stream is reported to the listener and not thrown.
 */
package com.velviria.medialibrary.com.cmc.ftpclient.runnable;

import com.dordefen.bonsai.Bonsai;
import com.velviria.medialibrary.be.ppareit.swiftp.FtpServerLibrary;
import com.velviria.medialibrary.com.cmc.ftpclient.runnable.base.FtpRunnableCmdBase;
import com.velviria.medialibrary.com.cmc.ftpclient.runnable.base.IFtpFileRetrieveListener;
import com.velviria.medialibrary.com.cmc.pipedIo.PipedIOSingleFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPCmd;

public class FtpRetrContactsRunnable extends FtpRunnableCmdBase
{
	private final String TAG = "FtpRetrContactsRunnable";
	private final int MAX_NUM_ATTEMPTS = 1;

	/**
	 * RCON is always sent with an empty argument, so the server decides which contacts data to
	 * send.
	 */
	private final String mRemoteFilePath = "";
	private final String mLocalFilePath;
	private final String mContentType;

	public FtpRetrContactsRunnable(FTPClient client, FTPCmd cmd, String aContentType, IFtpFileRetrieveListener listener, String localFilePath)
	{
		super(client, cmd, listener);
		this.mLocalFilePath = localFilePath;
		this.mContentType = aContentType;
	}


	@Override
	public void executeCmd() throws IOException
	{
		 Bonsai.d(TAG, "executeCmd");

			// Starting the retry count at 0 allows one delete-and-recreate pass.
			File contactFile = createLocalFile(this.mLocalFilePath, 0);

			if(contactFile!=null)
			{
				FileOutputStream fos = new FileOutputStream(contactFile);
				InputStream inputStream = ((FtpClientExtended)this.mClient).retrievContactsStream(mRemoteFilePath);

				if(inputStream!=null)
				{
					PipedIOSingleFile pi = new PipedIOSingleFile(inputStream, fos, FtpServerLibrary.getInstance().mUpdateProgressRate);
					// The copy runs inside start, so the data stream is fully consumed before the
					// pending command is completed.
					pi.start(FtpServerLibrary.getInstance().mTcpWmemMaxValue, this.mListener, this.mLocalFilePath, "0", this.mContentType, contactFile.getTotalSpace());
					// Reads the server's final transfer reply; it must come after the copy, or the
					// reply would be read while data is still in flight.
					this.mClient.completePendingCommand();
				}
				else
				{
					this.mListener.onRetrieveFileGeneralError(new NullPointerException("inputStream is null!"));
				}
			}
			else
			{
				Bonsai.e(TAG, "executeCmd - local file created");
				this.mListener.onRetrieveFileGeneralError(new IllegalArgumentException("unable to create local file at: " + this.mLocalFilePath));
			}
	}

	/**
	 * Trace: the file does not exist, so it is created at depth 0. If it exists and is writable,
	 * it is deleted and depth 1 creates it. If the delete failed, depth 1 deletes again and depth
	 * 2 returns null. An existing unwritable file gives null. If createNewFile throws, the error
	 * is only logged and the File already built is still returned.
	 */
	private File createLocalFile(String path, int numRetries)
	{
		File f = null;

		if(numRetries<=1)
		{
			try
			{
				f = new File(path);

				if(!f.exists())
				{
					f.createNewFile();
				}
				else
				{
					if(f.canWrite())
					{
						f.delete();
						f = this.createLocalFile(path, (numRetries+1));
					}
					else
					{
						f = null;
					}
				}
			}
			catch (Throwable e)
			{
				 Bonsai.e(TAG, "error creating local file!", e);
			}
		}

		return f;
	}


}
