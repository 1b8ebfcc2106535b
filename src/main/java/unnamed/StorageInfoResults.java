/*
 * Holds the storage snapshot and converts it into outputs with ids 1500 to 1515. Numeric fields
 * start at -1, and every numeric output except the log size is flagged as an error while its value
 * is -1. Booleans are reported as "true" or "false", and null or empty mount points as the text
 * "null". The free-data figure uses -2 to mean the value cannot be determined, in which case id
 * 1511 is not produced at all.
 */
package unnamed;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;
import com.fendevex.diagnostics.sdk.utils.StringsUtil;

import java.util.HashSet;
import java.util.Set;

public class StorageInfoResults extends ActionResults {

    public boolean internalValid;

    public boolean primaryFound;

    public boolean secondaryFound;

    public long internalTotalKb = -1;

    public long internalFreeKb = -1;

    public long primaryTotalKb = -1;

    public long primaryAvailableKb = -1;

    public String storageType = "";

    public String primaryMountPoint = null;

    public long secondaryAvailableKb = -1;

    public long secondaryTotalKb = -1;

    public boolean primaryRemovable = false;

    public boolean secondaryRemovable = false;

    public String secondaryMountPoint = null;

    /**
     * Starts at 0 rather than -1 because the scan adds file lengths to it.
     */
    public long logSizeKb = 0;

    // For invalid results, specify the negative value
    public long dataFreeMb = -1;

    @Override
    public Set getOutputValues() {
        return buildOutputValues();
    }

    public HashSet<ActionOutput> buildOutputValues() {
        // Either 15 or 16 outputs are added, depending on whether dataFreeMb is -2.
        HashSet<ActionOutput> results = new HashSet<ActionOutput>();

        ActionOutput internalTotal = new ActionOutput(1500, String.valueOf(internalTotalKb));
        internalTotal.setIsError(internalTotalKb == -1);
        results.add(internalTotal);

        ActionOutput internalFree = new ActionOutput(1501, String.valueOf(internalFreeKb));
        internalFree.setIsError(internalFreeKb == -1);
        results.add(internalFree);

        ActionOutput primaryTotal = new ActionOutput(1502, String.valueOf(primaryTotalKb));
        primaryTotal.setIsError(primaryTotalKb == -1);
        results.add(primaryTotal);

        ActionOutput primaryFree = new ActionOutput(1503, String.valueOf(primaryAvailableKb));
        primaryFree.setIsError(primaryAvailableKb == -1);
        results.add(primaryFree);

        ActionOutput storageTypeOutput = new ActionOutput(1504, storageType);
        // An empty or null state string is flagged as an error.
        storageTypeOutput.setIsError(StringsUtil.getInstance().isNullOrEmpty(storageType));
        results.add(storageTypeOutput);

        results.add(new ActionOutput(1505, secondaryFound ? "true" : "false"));

        ActionOutput secondaryTotal = new ActionOutput(1506, String.valueOf(secondaryTotalKb));
        secondaryTotal.setIsError(secondaryTotalKb == -1);
        results.add(secondaryTotal);

        ActionOutput secondaryFree = new ActionOutput(1507, String.valueOf(secondaryAvailableKb));
        secondaryFree.setIsError(secondaryAvailableKb == -1);
        results.add(secondaryFree);

        results.add(new ActionOutput(1508, internalValid ? "true" : "false"));

        results.add(new ActionOutput(1509, primaryFound ? "true" : "false"));

        // Reported as is, with no error flag, even when the log scan found nothing.
        results.add(new ActionOutput(1510, String.valueOf(logSizeKb)));


        // Add only if the SDK knows and can determine this value
        if(dataFreeMb != -2) {
            ActionOutput dataFreeMb2 = new ActionOutput(1511, String.valueOf(dataFreeMb));
            // Only -1 counts as an error here, because -2 has already been filtered out above.
            dataFreeMb2.setIsError(dataFreeMb == -1);
            results.add(dataFreeMb2);
        }


        results.add(new ActionOutput(1512, TextUtils.isEmpty(primaryMountPoint) ? "null" : primaryMountPoint));

        results.add(new ActionOutput(1513, primaryRemovable ? "true" : "false"));

        results.add(new ActionOutput(1514, TextUtils.isEmpty(secondaryMountPoint) ? "null" : secondaryMountPoint));

        results.add(new ActionOutput(1515, secondaryRemovable ? "true" : "false"));

        return results;
    }
}
