/*
 * Downloads one content type's media as a tar stream over the custom RMED command and extracts it
 * under a local path. Opening the data connection is retried with a fixed delay. The stream is
 * then handed to PipedIOTarInputFile, which extracts it and reports progress to the listener, and
 * completePendingCommand follows. Every failure is reported to the listener instead of thrown. A
 * finally block always checks the last reply code, and on success sends an end-of-transfer command
 * tagged with this run's UUID, then reads one more reply.
 */
package com.velviria.medialibrary.com.cmc.ftpclient.runnable;

import com.dordefen.bonsai.Bonsai;
import com.velviria.medialibrary.be.ppareit.swiftp.FtpServerLibrary;
import com.velviria.medialibrary.com.cmc.ftpclient.config.Config;
import com.velviria.medialibrary.com.cmc.ftpclient.runnable.base.FtpRunnableCmdBase;
import com.velviria.medialibrary.com.cmc.ftpclient.runnable.base.IFtpFileRetrieveListener;
import com.velviria.medialibrary.com.cmc.pipedIo.PipedIOTarInputFile;
import com.velviria.medialibrary.org.kamranzafar.jtar.TarEntry;
import com.velviria.medialibrary.org.kamranzafar.jtar.TarInputStream;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.UUID;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPCmd;

public class FtpRetrMediaRunnable extends FtpRunnableCmdBase
{
	private final String TAG = "FtpRetrMediaRunnable";

	private final String mContentType;
	private final String mLocalPath;
	/**
	 * A fresh UUID is made on each executeCmd and passed to sendEOTCmd, so each run's
	 * end-of-transfer command carries its own id.
	 */
	private UUID mSocketUUID;
	
	public FtpRetrMediaRunnable(FTPClient client, FTPCmd cmd, IFtpFileRetrieveListener listener, String aContentType, String localPath)
	{
		super(client, cmd, listener);
		this.mContentType = aContentType;
		this.mLocalPath = localPath;
	}

	@Override
	public void executeCmd() throws IOException
	{
		 Bonsai.d(TAG, "executeCmd");

		InputStream inputStream = null;
		TarInputStream contentTarStream = null;
		// A null stream and an IOException both count as an attempt. With 3 attempts and 2000 ms
		// delay, three failures take about 6 s, with a sleep after the last attempt too, before
		// the error is reported.
		int attemptNum =0;
		int cmdReplyCode = -1;


		try
		{
			this.mSocketUUID = UUID.randomUUID();

			//while we should continue and inputStream is null & attempt num is less than max # allowed
			while(inputStream==null && attemptNum < Config.FTP_DATA_CONNECTION_MAX_ATTEMPTS)
			{
				try
				{
					inputStream = ((FtpClientExtended)this.mClient).retrieveMediaStreamTar(this.mContentType);

					if(inputStream==null)
					{
						 Bonsai.e(TAG, "executeCmd - failed getting input stream for ftp client, sleeping for " + Config.FTP_DATA_CONNECTION_RETRY_DELAY_MILLIS + " ms & retrying...");
						attemptNum++;
						// If the sleep is interrupted, InterruptedException reaches the outer
						// catch and is reported as a general error.
						Thread.currentThread().sleep(Config.FTP_DATA_CONNECTION_RETRY_DELAY_MILLIS);
					}
				}
				catch(IOException e)
				{
					 Bonsai.e(TAG, "executeCmd: caught IOException, sleeping for " + Config.FTP_DATA_CONNECTION_RETRY_DELAY_MILLIS + " ms & retrying...");
					//increment attempt num
					attemptNum++;
					Thread.currentThread().sleep(Config.FTP_DATA_CONNECTION_RETRY_DELAY_MILLIS);
				}
			}

			if(inputStream!=null)
			{
				contentTarStream = new TarInputStream(inputStream);

				PipedIOTarInputFile pitIn = new PipedIOTarInputFile(contentTarStream, mLocalPath, FtpServerLibrary.getInstance().mUpdateProgressRate);
				// start runs the extraction to the end, so completePendingCommand afterwards reads
				// the reply that follows the finished transfer.
				pitIn.start(FtpServerLibrary.getInstance().mTcpRmemMaxValue, this.mListener, this.mContentType);
				
				this.mClient.completePendingCommand();

				contentTarStream.close();
			}
			else
			{
				this.mListener.onRetrieveFileGeneralError(new NullPointerException("inputStream is null!"));
			}
		}
		catch(Throwable e)
		{
			 Bonsai.e(TAG, "executeCmd: caught throwable!", e);
			// Wrapping in RuntimeException gives the listener one exception type whatever failed,
			// with the cause kept.
			this.mListener.onRetrieveFileGeneralError(new RuntimeException(e));
		}
		finally
		{
			// This runs after success and after failure alike; the reply code is whatever the
			// control connection last returned. For example, 226 from completePendingCommand falls
			// in 200–299 and triggers the EOT step.
			cmdReplyCode = this.mClient.getReplyCode();
			 Bonsai.d(TAG, "executeCmd: CMDRMED, replyStatusCode = " + cmdReplyCode);
			if(cmdReplyCode>=200&&cmdReplyCode<300)
			{
				 Bonsai.d(TAG, "executeCmd: CMDRMED completed OK, sending EOT CMD");
				 Bonsai.d(TAG, "executeCmd: EOT - replyStatusCode = " + sendEOTCmd(mSocketUUID));

				 // getReply blocks until the server sends one more reply on the control
				 // connection.
				 Bonsai.d(TAG, "executeCmd: DATASOCKETCLOSED - replyCode = " + this.mClient.getReply());
			}
			else
			{
				 Bonsai.e(TAG, "executeCmd: replay code is not in valid range!");
			}
		}


	}



	private File createFile(TarEntry pCurrentEntry)
	{
		// The entry name is joined to mLocalPath as is; if that file exists, a random prefix is
		// added once and the new name is not checked again.
		File p = new File(this.mLocalPath, pCurrentEntry.getName());
		if(p.exists())
		{
			// For example, "a.jpg" may become "K3ZQ9A_a.jpg".
			p = new File(this.mLocalPath, this.getRandmString(6) + "_" + pCurrentEntry.getName());
		}

		return p;
	}

	private String getRandmString(int n)
	{
		// The 36 symbols are the letters A–Z and the digits 0–9 in mixed order; six picks give
		// 36^6, about 2.2 billion, possible prefixes.
		char[] chars = "ABCDEF012GHIJKL345MNOPQR678STUVWXYZ9".toCharArray();
		StringBuilder sb = new StringBuilder();
		// A new Random is seeded on every call; the prefix only needs to avoid name clashes.
		Random random = new Random();

		for (int i = 0; i < n; i++)
		{
			char c = chars[random.nextInt(chars.length)];
			sb.append(c);
		}

		return sb.toString();
	}
	
}
