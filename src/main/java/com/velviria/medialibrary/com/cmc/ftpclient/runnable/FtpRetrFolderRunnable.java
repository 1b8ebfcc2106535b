/*
 * Downloads a remote folder as a tar archive over the custom RTAR command and unpacks it under a
 * local directory. It creates the target directory, opens the tar stream, and walks the entries
 * one by one. Directory entries are created and file entries are copied out in 2048-byte chunks.
 * Every entry path is checked to stay inside the target before anything is written. After the
 * archive is closed, completePendingCommand reads the server's final reply.
 */
package com.velviria.medialibrary.com.cmc.ftpclient.runnable;

import com.dordefen.bonsai.Bonsai;
import com.velviria.medialibrary.com.cmc.ftpclient.runnable.base.FtpRunnableCmdBase;
import com.velviria.medialibrary.com.cmc.ftpclient.runnable.base.IFtpFileRetrieveListener;
import com.velviria.medialibrary.org.kamranzafar.jtar.TarEntry;
import com.velviria.medialibrary.org.kamranzafar.jtar.TarInputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPCmd;

public class FtpRetrFolderRunnable extends FtpRunnableCmdBase
{
	private final String TAG = "FtpRetrFolderRunnable";
	private final int MAX_NUM_ATTEMPTS = 1;
	
	private final String mRemotePath;
	private final String mLocalPath;
	private final boolean mShouldCloseStreamWhenDone;

	
	public FtpRetrFolderRunnable(FTPClient client, FTPCmd cmd, IFtpFileRetrieveListener listener, String remotePath, String localPath, boolean shouldCloseStreamWhenDone)
	{
		super(client, cmd, listener);

		this.mRemotePath = remotePath;
		this.mLocalPath = localPath;
		this.mShouldCloseStreamWhenDone = shouldCloseStreamWhenDone;
	}
	
	@Override
	public void executeCmd() throws IOException
	{
		 Bonsai.d(TAG, "executeCmd");

			// mkdirs also creates any missing parent directories, so a nested local path works on
			// a fresh device.
			File contactFile = new File(mLocalPath);
			if(!contactFile.exists()){
				contactFile.mkdirs();
			}

			if(contactFile!=null)
			{
				InputStream inputStream = ((FtpClientExtended)this.mClient).retrieveFileStreamTar(mRemotePath);
				if(inputStream!=null)
				{
					// Buffering cuts the number of small socket reads as the tar reader walks
					// headers and blocks.
					TarInputStream tis = new TarInputStream(new BufferedInputStream(inputStream));
					TarEntry entry;

					// getNextEntry returns null after the last entry, which ends the loop.
					while ((entry = tis.getNextEntry()) != null)
					{
						byte data[] = new byte[2048];
						int count;

						// An entry whose path escapes the target throws IOException here; it
						// leaves executeCmd, so later entries are skipped and
						// completePendingCommand is never called.
						File entryFile = resolveEntryFile(contactFile, entry.getName());
						if(entry.isDirectory())
						{
							entryFile.mkdirs();
							continue;
						}
						// Parent directories are made here because a file entry can come before,
						// or without, its directory entry.
						entryFile.getParentFile().mkdirs();
						FileOutputStream fos = new FileOutputStream(entryFile);
						BufferedOutputStream dest = new BufferedOutputStream(fos);
						// read returns -1 at the end of the current entry's data, so each inner
						// loop copies exactly one file before the next header is read.
						while ((count = tis.read(data)) != -1) {
							dest.write(data, 0, count);
						}

						dest.flush();
						// Closing per entry releases each file handle before the next file is
						// opened.
						dest.close();
					}

					// The stream is closed before completePendingCommand so the server sees the
					// data connection end and sends its final reply.
					tis.close();
					((FtpClientExtended)this.mClient).completePendingCommand();
				}
				else
				{
					this.mListener.onRetrieveFileGeneralError(new NullPointerException("inputStream is null!"));
				}
			}
			else
			{
				Bonsai.e(TAG, "executeCmd - local file created");
				this.mListener.onRetrieveFileGeneralError(new IllegalArgumentException("unable to create local file at: " + this.mLocalPath));
			}

	}

	/**
	 * Both paths are canonicalised, so "..", "." and symbolic links are resolved before the prefix
	 * test. The trailing separator stops a sibling such as /data/outX from passing for base
	 * /data/out. Example: base /data/out with entry "../x" resolves to /data/x, which fails the
	 * test and throws.
	 */
	private static File resolveEntryFile(File baseDir, String entryName) throws IOException
	{
		File target = new File(baseDir, entryName);
		String basePath = baseDir.getCanonicalPath();
		if(!basePath.endsWith(File.separator))
		{
			basePath = basePath + File.separator;
		}
		if(!target.getCanonicalPath().startsWith(basePath))
		{
			throw new IOException("tar entry outside of target folder: " + entryName);
		}
		return target;
	}

	/**
	 * Same one-retry rule as in the contacts runnable: a writable existing file is deleted and
	 * recreated once, an unwritable one gives null.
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
