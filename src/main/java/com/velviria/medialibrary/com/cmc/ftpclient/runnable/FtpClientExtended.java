/*
 * Extends the Apache Commons Net FTP client with custom retrieval commands (RTAR, RMED, RCON) that
 * open a data connection and hand back a stream over it. It can also start a session over a socket
 * the caller has already opened. Callers must read the returned stream to the end and then call
 * completePendingCommand so the final reply is consumed.
 */
package com.velviria.medialibrary.com.cmc.ftpclient.runnable;

import android.content.Context;

import com.velviria.medialibrary.utils.LoggerUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.io.SocketInputStream;

public class FtpClientExtended extends FTPClient
{
	public void enableLogging(Context c)
	{
		LoggerUtils.initLogger(c);
	}

	public InputStream retrieveFileStreamTar(String remoteFileName) throws IOException
	{
		return this._retrieveFileStreamTar("RTAR", remoteFileName);
	}

	protected InputStream _retrieveFileStreamTar(String command, String remoteFileName) throws IOException
	{
		// The library sends the command with its argument and returns null when the server does
		// not answer with a positive preliminary reply, so a null result here means the server
		// refused.
		Socket socket = this._openDataConnection_(command, remoteFileName);
		if(socket == null)
		{
			return null;
		}
		else
		{
			// The stream is handed back raw with no buffering, and closing it also closes the data
			// socket.
			SocketInputStream sis = new SocketInputStream(socket, socket.getInputStream());
			return sis;
		}
	}
	public InputStream retrieveMediaStreamTar(String remoteFileName) throws IOException
	{
		return this._retrieveMediaStreamTar("RMED", remoteFileName);
	}
	public InputStream retrievContactsStream(String remoteFileName) throws IOException
	{
		// RCON goes through the library's own retrieval path, which applies the client's transfer
		// settings instead of returning the bare socket stream.
		return this._retrieveFileStream("RCON", remoteFileName);
	}
	protected InputStream _retrieveMediaStreamTar(String command, String remoteFileName) throws IOException
	{
		Socket socket = this._openDataConnection_(command, remoteFileName);
		if(socket == null)
		{
			return null;
		}
		else
		{
			SocketInputStream sis = new SocketInputStream(socket, socket.getInputStream());
			return sis;
		}
	}

	public void connect(Socket s)
	{
		_connect(s);
	}

	private void _connect(Socket s)
	{
		try
		{
			// Setting the inherited socket before calling _connectAction_ makes the library set up
			// its control streams and read the greeting over this socket instead of opening a new
			// one.
			_socket_ = s;

			this._connectAction_();
		}
		catch (IOException e)
		{
			// The checked IOException escapes unchanged even though connect(Socket) declares no
			// exception.
			throw sneakyThrow(e);
		}
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T
	{
		// The cast is erased at runtime, so the original checked exception is thrown as is; the
		// RuntimeException return type only lets callers write throw sneakyThrow(e).
		throw (T) t;
	}
}
