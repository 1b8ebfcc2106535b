/*
 * Times a sequential write and then a read of one test file. Start times are recorded in
 * milliseconds and durations in microseconds, into a results object that a subclass supplies along
 * with the directory. The write fills the file with totalSize / blockSize copies of a constant
 * block, flushing after each one. The read pulls the same number of blocks back into that buffer,
 * and the file is then deleted. A failed write ends the run early, so the read fields and the
 * delete flag keep their initial values.
 */
package unnamed;

import android.Manifest;

import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.dordefen.bonsai.Bonsai;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/***
 * Performs Write/Read graph test.
 *
 *
 */
public abstract class FileIoBenchmarkAction extends Action<FileIoInputs, FileIoResults> {

    @Override
    protected String[] getPermissions() {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    @Override
    public void performAction() throws Exception {


        FileIoResults results = createResults();
        // The buffer is blockSize bytes long. It is written repeatedly and later reused as the
        // read target.
        byte data[] = createPattern(actionInputs.blockSize);

        String testDir = getTestDirectory();

        //----------------------------------------------
        //  Perform Write Test
        //---------------------------------------------
        results.writeStartMs = System.currentTimeMillis();
        long time = System.nanoTime();
        // Integer division sets the block count. The defaults, 64 KB / 16 KB, give 4 blocks, while
        // 100 KB / 16 KB gives 6 blocks, 96 KB in all. A blockSize of 0 throws
        // ArithmeticException.
        if (!writeBlocksToFile("test.dat", testDir, data, actionInputs.totalSize / actionInputs.blockSize)) {
            actionResults = results;
            return;
        }

        // Dividing the nanoTime difference by 1000 gives microseconds, and the log below divides
        // by 1000 again. So 2,500,000 ns is stored as 2500 and logged as 2 ms.
        results.writeDurationUs = (System.nanoTime() - time) / 1000;
        results.writeSucceeded = true;

        Bonsai.d("",  "performAction() - writeBlocksToFile took: " + results.writeDurationUs / 1000 + "ms");

        //----------------------------------------------
        //  Perform Read Test
        //---------------------------------------------
        results.readStartMs = System.currentTimeMillis();
        time = System.nanoTime();
        // The duration is recorded only when the read reports success; otherwise readDurationUs
        // stays -1 even though readStartMs is already set.
        if (readBlocksFromFile("test.dat", testDir, data, actionInputs.totalSize / actionInputs.blockSize)) {
            results.readDurationUs = (System.nanoTime() - time) / 1000;
        }

        // Delete the file
        try {
            File file = new File(testDir, "test.dat");

            // File.delete reports whether the file was removed, and a missing file counts as a
            // failed delete.
            if (file.exists()) {
                results.deleteSucceeded = file.delete();
            } else {
                results.deleteSucceeded = false;
            }
        } catch ( Throwable e ) {
            Bonsai.d("", "performAction() ", e);
            results.deleteSucceeded = false;

        }
        actionResults = results;
    }



    /**************************************************************************
     * <p>
     * writeBlocksToFile
     * <p>
     * Creates a test file with count blocks of data, written one block
     * at a time.  This is used to mimic a seq write test.
     * <p>
     **************************************************************************/
    private boolean writeBlocksToFile(String filename, String testDir, byte data[], int count) throws IOException {

        // Stays false unless every block is written and the stream is closed. Any Throwable,
        // including one from opening the file, is logged and turned into a false return.
        boolean created = false;

        try {
            // openOutputFile removes any earlier copy, so each run starts from an empty file.
            FileOutputStream fo = openOutputFile(testDir, filename);

            for (int i = 0; i < count; i++) {
                fo.write(data, 0, data.length);

                fo.flush();

            }
            fo.close();

            created = true;
        } catch (Throwable e) {
            Bonsai.d("",  "createFileUsingSeqBlocks() ", e);
        }

        return created;
    }

    private boolean readBlocksFromFile(String filename, String testDir, byte data[], int count) {

        boolean testSuccess = false;

        try {
            File file = new File(testDir, filename);

            if (file.exists()) {
                FileInputStream fi = new FileInputStream(file);

                // Makes count read calls into the buffer and stops early if read reports end of
                // file. Success means only that the file existed and no exception occurred.
                for (int i = 0; i < count; i++) {
                    if (fi.read(data, 0, data.length) == -1)
                        break;
                }

                fi.close();

                testSuccess = true;
            } else
                testSuccess = false;
        } catch (Throwable e) {
            Bonsai.d("",  "fileRead() ", e);
        }

        return testSuccess;
    }


    @Override
    protected void onCancel() {
    }

    /**
     * Subclasses supply the results object, which fixes the output ids, and the directory that
     * holds the test file.
     */
    protected abstract FileIoResults createResults();

    protected abstract String getTestDirectory();


    /***
     * Private Methods
     ***/

    /**************************************************************************
     * <p>
     * openOutputFile
     * <p>
     * Opens a file to handle writes and returns the FileOutputStream objects
     * <p>
     **************************************************************************/
    private FileOutputStream openOutputFile(String testDir, String filename) throws IOException {
        File file = new File(testDir, filename);

        if (file.exists())
            file.delete();

        file.createNewFile();

        FileOutputStream fo = new FileOutputStream(file);

        return fo;

    }

    /**************************************************************************
     * <p>
     * createPattern
     * <p>
     * Creates a file write offset pattern
     * <p>
     **************************************************************************/
    private byte[] createPattern(int length) {
        byte data[] = new byte[length];

        for (int i = 0; i < length; i++) {
            // Every byte gets the same value, 0x0F, so the block content is identical on every
            // run.
            data[i] = 0x0F;
        }
        return data;
    }

}
