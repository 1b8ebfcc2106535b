/*
 * Decides whether an automatic video recording should use removable storage. An explicit "true" or
 * "false" under key "37001" settles it. Without that key, the choice falls back to the preferred
 * storage volume reported by StorageHelper.
 */
package com.fendevex.diagnostics.sdk.businessComponents.action.camera;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.dordefen.bonsai.Bonsai;
import com.dordefen.cellepack.storage.CelleStorageVolume;

import unnamed.StorageHelper;

public class VideoAutoRecordInputs extends ActionInputsWithTimeout {
    public boolean useRemovable;

    public VideoAutoRecordInputs(InputValues inputValues) throws ParsingActionInputException {
        parse(inputValues);
    }

    @Override
    public void parse(InputValues inputValues) throws ParsingActionInputException {
        super.parse(inputValues);

        String rawUseRemovable = inputValues.getRawValue("37001");
        // The match ignores case. "false" leaves the field at its current value, and any other
        // text such as "yes" raises ParsingActionInputException.
        if (rawUseRemovable != null) {
            if (rawUseRemovable.equalsIgnoreCase("true")) {
                useRemovable = true;
            } else if (rawUseRemovable.equalsIgnoreCase("false")) {
                // Do Nothing
            } else {
                throw new ParsingActionInputException();
            }
        } else {
            CelleStorageVolume externalStorage = StorageHelper.getPreferredVolume(true);
            if (externalStorage == null) {
                Bonsai.e("VideoAutoRecordAction", "no external/removable storage found on the device");
            }
            // True only when a volume was found and it reports itself removable. With no volume,
            // the error is logged and false is stored.
            useRemovable = externalStorage != null && externalStorage.isRemovable();
        }
    }

    @Override
    public void setDefaults() throws ParsingActionInputException {
        super.setDefaults();
        useRemovable = false;
    }
}
