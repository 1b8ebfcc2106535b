/*
 * Retry settings used when opening an FTP data connection fails: the wait between attempts and the
 * attempt cap.
 */
package com.velviria.medialibrary.com.cmc.ftpclient.config;

public class Config
{
	public static final int FTP_DATA_CONNECTION_RETRY_DELAY_MILLIS =	2000;
	public static final int FTP_DATA_CONNECTION_MAX_ATTEMPTS = 		3;

}
