/*
 * Runs the FileIoBenchmarkAction file I/O benchmark on external storage: either a removable SD
 * card or the primary non-removable volume. initializeAction chooses and checks a volume according
 * to actionInputs.syncWrites and keeps it in storageVolume. getTestDirectory and createResults use
 * the same flag to pick the path and the initial read state. The pre-checks throw
 * PreConditionActionException, so the benchmark does not start when no suitable volume or space
 * exists.
 */
package unnamed;

import android.util.Log;

import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.dordefen.bonsai.Bonsai;
import com.dordefen.cellepack.storage.CelleStorageVolume;

public class ExternalStorageAction extends FileIoBenchmarkAction {
    private String logTag = "ExternalStorageAction";
	private CelleStorageVolume storageVolume;

	@Override
	public void parseInputValues() throws ParsingActionInputException {
		// Input ids 2000, 2007 and 2008 go to the three-id FileIoInputs constructor, unlike the
		// two-id form used for internal storage.
		actionInputs = new FileIoInputs("2000", "2007", "2008",
				inputValues);
	}

    @Override
    protected void initializeAction() throws Exception {
        // The superclass setup runs first. The checks below read syncWrites and totalSize, so
        // parseInputValues must already have filled actionInputs.
        super.initializeAction();

        // With syncWrites set, the removable card must exist and have room. Otherwise the primary
        // volume must exist and then have room, and lack of space there is reported as
        // INSUFFICIENT_STORAGE rather than as a plain precondition failure.
        if(actionInputs.syncWrites) {
            if (!isRemovableStorageAvailable()) {
                throw new PreConditionActionException();
            }
        } else {
            if (!isPrimaryStorageAvailable()) {
                throw new PreConditionActionException();
            }
            if (!hasEnoughPrimaryStorage()) {
                throw new PreConditionActionException(AtomicActivityError.INSUFFICIENT_STORAGE);
            }
        }

    }

	private boolean isRemovableStorageAvailable() {
		storageVolume = StorageHelper.getSdCardVolume(true);

		if (storageVolume == null) {
			Bonsai.i("ExternalStorageAction", "isRemovableExternalAvailable() - no sd card external storage on device");
			return false;
		}
		long availableSize = storageVolume.getAvailableSize();
		StorageHelper.refreshStorageState();
		// -2 means the available size could not be read
		if (availableSize == -2L || availableSize < actionInputs.totalSize) {
			Bonsai.i("ExternalStorageAction", "isRemovableExternalAvailable() - not enough external storage on device");
			return false;
		}

		return true;
	}

	private boolean isPrimaryStorageAvailable() {
		storageVolume = StorageHelper.getPrimaryNonRemovableVolume(true);

		if (storageVolume == null) {
			Bonsai.i("ExternalStorageAction", "isPrimaryExternalAvailable() - no external storage on device");
			return false;
		}

		return true;
	}

	/**
	 * Relies on isPrimaryStorageAvailable having set storageVolume first; initializeAction keeps
	 * that order.
	 */
	private boolean hasEnoughPrimaryStorage() {
		long availableSize = storageVolume.getAvailableSize();
		StorageHelper.refreshStorageState();
		if (availableSize == -2L || availableSize < actionInputs.totalSize) {
			Bonsai.i("ExternalStorageAction", "isPrimaryExternalAvailable() - not enough external storage on device");
			return false;
		}

		return true;
	}

	@Override
	protected String getTestDirectory() {
		// The same syncWrites flag that chose the volume in initializeAction is passed here to
		// choose the directory.
		String fileDirectoryPath = StorageHelper.getExternalFilesDirPath(actionInputs.syncWrites);

		Log.d(logTag, "isNeedToRunOnRemovableExternal = " + actionInputs.syncWrites + " getFileDirectoryPath()=" +
                fileDirectoryPath);

		return fileDirectoryPath;
	}

	@Override
	protected FileIoResults createResults() {
        FileIoResults results = new FileIoResults(2001, 2002, 2003,
                2004, 2005, 2006);

        // The initial read flag is set from syncWrites before the benchmark runs.
        results.setReadSucceeded(actionInputs.syncWrites);

		return results;
	}

	@Override
	protected void generateReportEvent(ActionResults results) {
		FileIoResults externalResults = (FileIoResults)results;
		if (externalResults.writeSucceeded && externalResults.deleteSucceeded && externalResults.writeDurationUs != -1L &&
                externalResults.readDurationUs == -1L) {

		}
		if (externalResults.getReadSucceeded()) {
		}
	}

    @Override
    protected Long getTimeEstimation() {
        return 10000l; //10 sec
    }
}
