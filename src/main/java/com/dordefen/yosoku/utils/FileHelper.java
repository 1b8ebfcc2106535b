package com.dordefen.yosoku.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @class FileHelper
 * @brief This class is responsible for all file operations
 */
public class FileHelper {
	
   	 /** permission denied errors */
	 private static final ArrayList<String> PERMISSION_DENIED_ERRORS = new ArrayList<String>(
				Arrays.asList("permission denied"));	

  	 /** 
  	  * file does not exist errors 
  	  */
	 private static final ArrayList<String> NO_SUCH_FILE_ERRORS = new ArrayList<String>(
			Arrays.asList("no such file or directory"));
	 
	 
	/**
	 * Reads first line of file.
	 * 
	 * @param file
	 *            File which Reads first line of.
	 * @return first line of File
	 */
	public static String readFirstLine(File file, boolean cmdLine) {
		InputStream is = null;
		InputStreamReader isr = null;
		BufferedReader bf = null;
		// The result is null when the file is empty, and stays "" when opening or reading throws.
		String line = "";
		try {
			is = new FileInputStream(file);
			isr = new InputStreamReader(is);
			bf = new BufferedReader(isr);
			line = bf.readLine();

			// The close calls are skipped when readLine throws, leaving the streams open.
			bf.close();
			isr.close();
			is.close();

		} catch (Exception e) {			
			Log.e("FileHelper", "oneLineFileReader: error!", e);			
		}

		return line;
	}

	/**
	 * Lists all the file names from a directory
	 * 
	 * @param filePath
	 *            path
	 * @return list with the file names.
	 */
	public static List<String> listFileNames(String filePath) {
		// Returns an empty list for a missing path; on an exception, for example a null listing,
		// it returns the names gathered so far.
		List<String> list = null;
		try {
			list = new ArrayList<String>();
			File root = new File(filePath);
			if (root.exists()) {
				File[] files = root.listFiles();
				for (int i = 0; i < files.length; i++) {
					list.add(files[i].getName());
				}
			}
		} catch (Exception e) {
		}

		return list;
	}
	

}
