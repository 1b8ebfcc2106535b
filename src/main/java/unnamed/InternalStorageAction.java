/*
 * Runs the FileIoBenchmarkAction file I/O benchmark in the app's private internal storage.
 * initializeAction refuses to start when available internal memory is below the configured total
 * size. getTestDirectory supplies a private directory, creating it when it is missing.
 */
package unnamed;

import android.content.Context;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.dordefen.bonsai.Bonsai;

import java.io.File;

public class InternalStorageAction extends FileIoBenchmarkAction {
	@Override
	public void parseInputValues() throws ParsingActionInputException {
		actionInputs = new FileIoInputs("1900", "1907", inputValues);
	}

	@Override
	protected void initializeAction() throws Exception {
		super.initializeAction();

        // Compares against totalSize from the parsed inputs, so parseInputValues must have run
        // first. An available size equal to totalSize passes.
        if(StorageHelper.getAvailableInternalMemory() < actionInputs.totalSize){
            Bonsai.e("InternalStorageAction", "parseInputValues() - lack of internal storage on device");
			throw new PreConditionActionException();
		}
	}

	@Override
	protected FileIoResults createResults() {
		// The six output ids, 1901 to 1906, follow the same layout as the external action's 2001
		// to 2006.
		return new FileIoResults(1901, 1902, 1903, 1904,
				1905, 1906);
	}

	@Override
	protected String getTestDirectory() {
        File dir = DiagnosticsSDK.getContext().getDir("picture", Context.MODE_PRIVATE);
        // The mkdirs call covers the case where the directory returned by getDir still does not
        // exist.
        if (!dir.exists()){
            dir.mkdirs();
        }
		return dir.getPath();
	}

	@Override
	protected void generateReportEvent(ActionResults results) {
        FileIoResults internalResults = (FileIoResults) results;
        if (internalResults.writeSucceeded && internalResults.deleteSucceeded &&
                internalResults.writeDurationUs != -1L && internalResults.readDurationUs == -1L) {
        }
	}

	@Override
	protected Long getTimeEstimation() {
		return 7000l; //7 sec
	}
}
