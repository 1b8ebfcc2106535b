/*
 * Parses the camera facing for an automatic photo action on top of the timeout inputs handled by
 * ActionInputsWithTimeout, and turns that facing into a device camera id on request. parse fills
 * facing, isBack and isFront read it, and getCameraId combines it with CameraHelper's availability
 * checks.
 */
package com.fendevex.diagnostics.sdk.businessComponents.action.camera;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

import unnamed.CameraHelper;

public class CameraAutoSnapPhotoInputs extends ActionInputsWithTimeout {
    public String facing = "";

    public CameraAutoSnapPhotoInputs(InputValues inputValues) throws ParsingActionInputException {
        parse(inputValues);
    }

    public void parse(InputValues inputValues) throws ParsingActionInputException {
        super.parse(inputValues);

        // An absent or empty value leaves facing unchanged. Matching ignores case, so "front"
        // stores the canonical "FRONT", while any other text such as "side" raises
        // ParsingActionInputException.
        String rawFacing = inputValues.getRawValue("26000");
        if (!TextUtils.isEmpty(rawFacing)) {
            if (rawFacing.equalsIgnoreCase("BACK")) {
                facing = "BACK";
            } else if (rawFacing.equalsIgnoreCase("FRONT")) {
                facing = "FRONT";
            } else {
                throw new ParsingActionInputException();
            }
        }
    }

    public boolean isBack(){
        return this.facing.equalsIgnoreCase("BACK");
    }

    public boolean isFront(){
        return this.facing.equalsIgnoreCase("FRONT");
    }

    public int getCameraId() {
        // Stays -1 when facing matches neither side or the matching camera is absent. For example,
        // facing "FRONT" with hasFrontCamera() false returns -1.
        int cameraId = -1;

        if (isBack() && CameraHelper.hasCamera()) {
            cameraId = CameraHelper.getBackCameraId();
        } else if (isFront() && CameraHelper.hasFrontCamera()) {
            cameraId = CameraHelper.getFrontCameraId();
        }

        return cameraId;
    }

    @Override
    public void setDefaults() throws ParsingActionInputException {
        super.setDefaults();
        facing = "BACK";
    }
}
