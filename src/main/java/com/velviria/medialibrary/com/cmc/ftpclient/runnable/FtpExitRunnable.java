/*
 * Command runnable whose only work is ending the FTP session through logout on the client supplied
 * by the base class.
 */
package com.velviria.medialibrary.com.cmc.ftpclient.runnable;

import com.velviria.medialibrary.com.cmc.ftpclient.runnable.base.FtpRunnableCmdBase;
import com.velviria.medialibrary.com.cmc.ftpclient.runnable.base.IFtpFileRetrieveListener;

import java.io.IOException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPCmd;

public class FtpExitRunnable extends FtpRunnableCmdBase
{

	public FtpExitRunnable(FTPClient client, FTPCmd cmd, IFtpFileRetrieveListener listener)
	{
		super(client, cmd, listener);
	}

	@Override
	public void executeCmd() throws IOException
	{
		// The boolean result of logout is ignored, and an IOException goes back to the base
		// class's caller.
		this.mClient.logout();
	}

}
