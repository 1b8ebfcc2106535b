/*
 * Parses a comma-separated list of package names for an NFC check action and passes it between
 * components as a Parcelable. parse splits the raw value under key "62000", and setDefaults
 * supplies a single built-in package instead. The Parcel constructor and writeToParcel move the
 * list as a string list after the superclass fields.
 */
package com.fendevex.diagnostics.sdk.businessComponents.action.connectivity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.dordefen.bonsai.Bonsai;

import java.util.ArrayList;
import java.util.Arrays;

public class CheckNFCInputs extends ActionInputsWithTimeout implements Parcelable {
    private final String inputKey = "62000";
    public ArrayList<String> packageNames = null;
    private final String nfcPackage = "com.fendevex.diagnostics.nfc.check";

    public CheckNFCInputs() throws ParsingActionInputException {
        super();
    }

    public CheckNFCInputs(InputValues inputValues) throws ParsingActionInputException {
        parse(inputValues);
    }

    @Override
    public void parse(InputValues inputValues) throws ParsingActionInputException {
        super.parse(inputValues);
        String rawNfcPackageNames = inputValues.getRawValue(inputKey);
        if (!TextUtils.isEmpty(rawNfcPackageNames)) {
            // split keeps inner empty entries but drops trailing ones, so "a,,b" gives
            // ["a","","b"] while "a,b," gives ["a","b"]. Entries are not trimmed, so "a, b" keeps
            // " b" with its leading space.
            packageNames = new ArrayList<String>(Arrays.asList(rawNfcPackageNames.split(",")));
        }
        // Throws when no non-empty value was given and the list is still null.
        if (packageNames == null) {
            throw new ParsingActionInputException();
        }
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeStringList(packageNames);
    }

    @SuppressWarnings("UnusedDeclaration")
    public static final Creator<CheckNFCInputs> CREATOR = new Creator<CheckNFCInputs>() {
        public CheckNFCInputs createFromParcel(Parcel source) {
            return createInputs(source);
        }

        public CheckNFCInputs[] newArray(int size) {
            return createArray(size);
        }

        private CheckNFCInputs createInputs(Parcel in) {
            CheckNFCInputs checkNFCInputs = null;
            try {
                checkNFCInputs = new CheckNFCInputs(in);
            } catch (ParsingActionInputException e) {
                // A parse failure while reading from a Parcel is logged and produces a null
                // result.
                Bonsai.e("CREATOR", "CheckNFCInputs()", e);
            }

            return (checkNFCInputs);
        }

        private CheckNFCInputs[] createArray(int size) {
            return new CheckNFCInputs[size];
        }
    };

    public CheckNFCInputs(Parcel in) throws ParsingActionInputException {
        super(in);
        // Read at the position where writeToParcel wrote it, right after the superclass data.
        packageNames = in.createStringArrayList();
    }

    @Override
    public void setDefaults() throws ParsingActionInputException {
        super.setDefaults();
        // A one-entry list holding nfcPackage.
        ArrayList<String> packages = new ArrayList<String>(1);
        packages.add(nfcPackage);
        packageNames = packages;
    }
}
