/*
 * Parses the memory benchmark's buffer size from raw input values. An optional value under the key
 * held in sizeKey is read as a count of 1024-byte blocks and converted to bytes; if it is absent,
 * sizeBytes keeps its earlier value. The constructor runs parse at once, so a bad value makes
 * construction throw.
 */
package unnamed;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithDefaults;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

public class BenchmarkInputs extends ActionInputsWithDefaults {

    private final String sizeKey = "1200";

    //Size in bytes; the input is given in blocks of 1024 bytes
    public int sizeBytes = 0;
    private final int blockSize = 1024;

    public BenchmarkInputs(InputValues values) throws ParsingActionInputException {
        parse(values);
    }

    @Override
    public void parse(InputValues inputValues) throws ParsingActionInputException {
        super.parse(inputValues);

        String size = inputValues.getRawValue(sizeKey);
        if (!TextUtils.isEmpty(size)) {
            InputValidator.checkInteger(size);
            // Example: an input of "4" gives 4 * 1024 = 4096 bytes; block counts of 2097152 or
            // more go past Integer.MAX_VALUE and wrap in int arithmetic before the check below.
            sizeBytes = Integer.parseInt(size) * blockSize;
        }

        // Runs whether or not a size was given, so a value left from earlier is validated as well.
        InputValidator.checkUnsignedInteger(String.valueOf(sizeBytes));
    }

    @Override
    public void setDefaults() throws ParsingActionInputException {
        // 1000 blocks of 1024 bytes, i.e. 1,024,000 bytes, the same result an input of "1000"
        // would produce.
        sizeBytes = 1000 * 1024;//1000 Kbytes
    }
}
