package com.fendevex.diagnostics.sdk.businessComponents.action.applications;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.InputValidator;

/**
 * Holds the package names for an uninstall action, filled either by parse from the input values or
 * by reading back a Parcel. writeToParcel and the private Parcel constructor must keep the same
 * order: inherited timeout data first, then the three string lists.
 */
public class UninstallApplicationsInputs extends ActionInputsWithTimeout implements Parcelable {

    /**
     * createFromParcel returns null instead of an instance when the Parcel constructor throws
     * ParsingActionInputException.
     */
    public static final Creator<UninstallApplicationsInputs> CREATOR = new Creator<UninstallApplicationsInputs>() {
        @Override
        public UninstallApplicationsInputs createFromParcel(Parcel in) {
            UninstallApplicationsInputs uninstallApplicationsInputs = null;
            try {
                uninstallApplicationsInputs = new UninstallApplicationsInputs(in);
            } catch (ParsingActionInputException e) {
            }
            return uninstallApplicationsInputs;
        }

        @Override
        public UninstallApplicationsInputs[] newArray(int size) {
            return new UninstallApplicationsInputs[size];
        }
    };
    private final String rawKey = "10000";
    public ArrayList<String> packageNames = new ArrayList<>();
    /**
     * parse never fills systemPackages or keepPackages; they only travel through the Parcel.
     */
    public ArrayList<String> systemPackages = new ArrayList<>();
    public ArrayList<String> keepPackages = new ArrayList<>();

    public UninstallApplicationsInputs() throws ParsingActionInputException {
        super();
    }

    private UninstallApplicationsInputs(Parcel in) throws ParsingActionInputException {
        super(in);
        // Reads the lists in the same order writeToParcel writes them, after super has consumed
        // the inherited fields.
        in.readStringList(packageNames);
        in.readStringList(systemPackages);
        in.readStringList(keepPackages);
    }

    public UninstallApplicationsInputs(InputValues values) throws ParsingActionInputException {
        this.parse(values);
    }

    @Override
    public void parse(InputValues values) throws ParsingActionInputException {
        super.parse(values);

        String key = values.getRawValue(rawKey);

        InputValidator.checkNotEmpty(key);
        try {
            // Splits on runs of whitespace, so "com.a  com.b" gives two names. A leading space
            // yields an empty first entry, while trailing spaces add nothing. The new list
            // replaces any list set earlier.
            packageNames = new ArrayList<String>(Arrays.asList(key.split("\\s+")));
        } catch (Exception e) {
            throw new ParsingActionInputException(AtomicActivityError.INVALID_API_INPUT);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(packageNames);
        dest.writeStringList(systemPackages);
        dest.writeStringList(keepPackages);

    }

}
