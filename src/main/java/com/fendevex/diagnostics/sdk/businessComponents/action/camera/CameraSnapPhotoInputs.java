/*
 * Holds the inputs of a photo action: the chosen facing plus a rotation and camera id derived from
 * it, parsed from input values and passed between components as a Parcelable. parse and
 * setDefaults set all three fields together, so facing, rotation and cameraId stay consistent with
 * each other. writeToParcel and the private Parcel constructor move them after the superclass's
 * own fields.
 */
package com.fendevex.diagnostics.sdk.businessComponents.action.camera;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.dordefen.bonsai.Bonsai;

import unnamed.CameraHelper;

public class CameraSnapPhotoInputs extends ActionInputsWithTimeout implements Parcelable {
    public float rotation;
    public int cameraId;
    public String facing;

    public CameraSnapPhotoInputs(InputValues inputValues) throws ParsingActionInputException {
        parse(inputValues);
    }

    public void parse(InputValues inputValues) throws ParsingActionInputException {
        super.parse(inputValues);

        // Each facing fixes the other two fields: "BACK" gives rotation 90 and the back camera id,
        // and "FRONT" gives -90 and the front camera id. An empty or missing value leaves all
        // three as they were.
        String rawFacing = inputValues.getRawValue("2501");
        if (!TextUtils.isEmpty(rawFacing)) {
            if (rawFacing.equalsIgnoreCase("BACK")) {
                facing = "BACK";
                rotation = 90;
                cameraId = CameraHelper.getBackCameraId();
            } else if (rawFacing.equalsIgnoreCase("FRONT")) {
                facing = "FRONT";
                rotation = -90;
                cameraId = CameraHelper.getFrontCameraId();
            } else {
                throw new ParsingActionInputException();
            }
        }
    }

    public boolean isBack() {
        return this.facing.equalsIgnoreCase("BACK");
    }

    public boolean isFront() {
        return this.facing.equalsIgnoreCase("FRONT");
    }

    public static final Creator<CameraSnapPhotoInputs> CREATOR = new Creator<CameraSnapPhotoInputs>() {
        public CameraSnapPhotoInputs createFromParcel(Parcel source) {
            return createInputs(source);
        }

        public CameraSnapPhotoInputs[] newArray(int size) {
            return createArray(size);
        }

        // A parse failure while reading is logged and becomes a null result, because
        // createFromParcel cannot throw the checked ParsingActionInputException.
        private CameraSnapPhotoInputs createInputs(Parcel in) {
            CameraSnapPhotoInputs inputValues = null;

            try {
                inputValues = new CameraSnapPhotoInputs(in);
            } catch (ParsingActionInputException e) {
                Bonsai.e("CameraSnapPhotoInputs", "CameraSnapPhotoInputs()", e);
            }

            return inputValues;
        }

        private CameraSnapPhotoInputs[] createArray(int size) {
            return new CameraSnapPhotoInputs[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written after the superclass data, in the same order the Parcel constructor reads
     * them. Changing one order without the other shifts every value that follows.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(rotation);
        dest.writeInt(cameraId);
        dest.writeString(facing);
    }

    private CameraSnapPhotoInputs(Parcel in) throws ParsingActionInputException {
        super(in);
        rotation = in.readFloat();
        cameraId = in.readInt();
        facing = in.readString();
    }

    @Override
    public void setDefaults() throws ParsingActionInputException {
        super.setDefaults();
        // Same three values as the "BACK" branch of parse.
        facing = "BACK";
        rotation = 90;
        cameraId = CameraHelper.getBackCameraId();
    }
}
