package unnamed;

import android.text.TextUtils;

import com.dordefen.bonsai.Bonsai;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

public class FileHelper {
	private static final ArrayList<String> permissionErrors = new ArrayList<String>(Arrays.asList(new String[] {
		    	"permission denied" }));
	
	
	private static final ArrayList<String> missingFileErrors = new ArrayList<String>(Arrays.asList(new String[] {
	        "no such file or directory" }));
	
	
	public static String readFirstLine(File file, boolean ignoreExceptions){		
		// Returns "" when opening or reading fails, and null for an empty file; ignoreExceptions
		// has no effect.
		String line="";
			try {
				FileInputStream fstream = new FileInputStream(file);
				InputStreamReader reader = new InputStreamReader(fstream);
				BufferedReader br = new BufferedReader(reader);
				line = br.readLine();
				br.close();
				reader.close();				
				fstream.close();
			} catch (Exception e) {
				Bonsai.e("FileHelper", "error", e);
			}
		return line;
	}
	
	
	/**
	 * This method checks if a command runs without reporting a missing file or a denied permission on its error stream.
	 * @param command
	 * @return True if the command is valid and can be succesfully run, False otherwise.
	 */
	public static boolean runCommandSucceeds(String command){
		Process process = null;
		BufferedReader reader = null;
		boolean succeeded = false;
		try {
			// The error stream is read here and standard output is drained on its own thread, so a
			// command that writes a lot cannot block on a full pipe; the exit code is not checked.
			process = Runtime.getRuntime().exec(command);
			final InputStream output = process.getInputStream();
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						while (output.read(new byte[8192]) != -1) { }
					} catch (IOException ignored) { }
				}
			}).start();
			reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
			StringBuilder stringBuilder = new StringBuilder();
			String readLine = "";
			// get the error stream of the executed command
			while ((readLine = reader.readLine()) != null){
				stringBuilder.append(readLine);
			}
			// an empty string means nothing was written to the error stream
			if(!TextUtils.isEmpty(stringBuilder.toString())){
				// check if missing file error is came
				boolean noMissingFile = !containsNoSuchFile(stringBuilder.toString());
				if(noMissingFile){
					// check if permission denied error is came
					succeeded = !containsPermissionDenied(stringBuilder.toString());
				}
			}else{
				succeeded = true;
			}
		} catch (IOException e) {
			Bonsai.e("FileHelper", "error", e);
		}finally{
			if(reader != null){
				try {
					reader.close();
				} catch (IOException e) {
					Bonsai.e("FileHelper", "error", e);
				}
			}
			if(process != null){
				// Ends the process even if it is still running after stderr closed.
				process.destroy();
			}
		}
		
		return succeeded;
	}
	
	private static boolean containsNoSuchFile(String str){
		boolean retVal = false;
		for(int i = 0; i < missingFileErrors.size(); i++){
			String element = missingFileErrors.get(i);
			if(str.toLowerCase().contains(element)){
				retVal = true;
				break;
			}
		}
		return retVal;
	}
	private static boolean containsPermissionDenied(String str){
		boolean retVal = false;
		for(int i = 0; i < permissionErrors.size(); i++){
			String element = permissionErrors.get(i);
			if(str.toLowerCase().contains(element)){
				retVal = true;
				break;
			}
		}
		return retVal;
	}
}
