/*
 * Parses benchmark sizes given in kilobytes, plus a sync-writes flag, looking each one up under
 * keys the caller passes in, and stores the sizes in bytes. Both size keys must be non-empty,
 * while the sync key may be null. The defaults are 64 KB total, 16 KB blocks and no sync writes.
 */
package unnamed;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithDefaults;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

public class FileIoInputs extends ActionInputsWithDefaults {

    public int totalSize;

    public int blockSize;

    public boolean syncWrites;

    private String totalSizeKey = "";

    private String blockSizeKey = "";

    private String syncWritesKey = "";

    private final int bytesPerKb = 1024;

    public FileIoInputs(String readTotalSize, String readBlockSize, InputValues inputValues) throws ParsingActionInputException {
        this(readTotalSize, readBlockSize, null, inputValues);
    }

    public FileIoInputs(String readTotalSize, String readBlockSize, String syncWritesKey, InputValues inputValues) throws ParsingActionInputException {

        // Missing size keys fail at construction, before any value is read.
        if (TextUtils.isEmpty(readTotalSize) || TextUtils.isEmpty(readBlockSize)) {
            throw new ParsingActionInputException();
        }

        totalSizeKey = readTotalSize;
        blockSizeKey = readBlockSize;
        this.syncWritesKey = syncWritesKey;
        parse(inputValues);
    }

    @Override
    public void parse(InputValues inputValues) throws ParsingActionInputException {
        super.parse(inputValues);

        // set total size by converting the read value to bytes.
        String readString = inputValues.getRawValue(totalSizeKey);

        if (!TextUtils.isEmpty(readString)) {
            InputValidator.checkInteger(readString);
            totalSize = Integer.parseInt(readString);
            // For example, "64" becomes 65536 bytes. Because this is int arithmetic, inputs of
            // 2097152 or more wrap past Integer.MAX_VALUE.
            totalSize *= bytesPerKb; // convert to bytes.
        }

        // set block size by converting the read value to bytes.
        readString = inputValues.getRawValue(blockSizeKey);

        // An empty or absent block size leaves the earlier value in place, just as for the total
        // size above.
        if (!TextUtils.isEmpty(readString)) {
            InputValidator.checkInteger(readString);
            blockSize = Integer.parseInt(readString);
            blockSize *= bytesPerKb; // convert to bytes.
        }

        // set sync writes field.
        readString = inputValues.getRawValue(syncWritesKey);

        if (!TextUtils.isEmpty(readString)) {
            InputValidator.checkBoolean(readString);
            // The text is lowercased before parseBoolean, so "TRUE" and "true" both yield true.
            syncWrites = Boolean.parseBoolean(readString.toLowerCase());
        }

        // These checks apply to the final byte values, including defaults and any wrapped product.
        // checkBoolean on String.valueOf always sees "true" or "false".
        InputValidator.checkUnsignedInteger(String.valueOf(totalSize));
        InputValidator.checkUnsignedInteger(String.valueOf(blockSize));
        InputValidator.checkBoolean(String.valueOf(syncWrites));
    }

    @Override
    public void setDefaults() throws ParsingActionInputException {
        // The defaults are stored already converted, as 65536 and 16384 bytes.
        totalSize = 64 * bytesPerKb;
        blockSize = 16 * bytesPerKb;
        syncWrites = false;
    }
}
