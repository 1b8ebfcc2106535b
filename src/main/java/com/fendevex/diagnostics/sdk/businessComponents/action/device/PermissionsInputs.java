package com.fendevex.diagnostics.sdk.businessComponents.action.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendevex.diagnostics.sdk.api.inputs.PermissionInput;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.fendevex.diagnostics.sdk.businessEntities.base.RawValue;

import java.util.ArrayList;
import java.util.List;

import unnamed.PermissionManager;

/**
 * Holds the list of permissions to grant. It is parcelable so it can be passed between components.
 * Only the permissions array is written to the parcel.
 */
public class PermissionsInputs extends ActionInputs implements Parcelable {

    public static final Parcelable.Creator<PermissionsInputs> CREATOR = new Creator() {
        @Override
        public PermissionsInputs createFromParcel(Parcel in) {
            return readInputs(in);
        }

        @Override
        public PermissionsInputs[] newArray(int size) {
            return newInputsArray(size);
        }

        public PermissionsInputs readInputs(Parcel source) {
            return new PermissionsInputs(source);
        }

        public PermissionsInputs[] newInputsArray(int size) {
            return new PermissionsInputs[size];
        }
    };

    public String[] permissions;

    private final String permissionsKey = "66000";

    /**
     * Restores only the permissions array, mirroring writeToParcel.
     */
    protected PermissionsInputs(Parcel in) {
        permissions = in.createStringArray();
    }

    public PermissionsInputs(InputValues values) throws ParsingActionInputException {
        parse(values);
    }

    @Override
    public void parse(InputValues values) throws ParsingActionInputException {
        super.parse(values);

        // "All" selects the full permission list; otherwise map each value to its permission
        List<String> permissionList = new ArrayList<>();
        // Every value under the permissions key is read as a permission name, in input order; the
        // action id the factory appends is not one.
        for (RawValue rawValue : values.values) {
            if (!permissionsKey.equals(rawValue.mInputID)) {
                continue;
            }
            // An "All" entry anywhere in the list wins. Entries collected before it are discarded
            // and the full required list is used.
            if (PermissionInput.PERMISSION_ALL.name().equals(rawValue.mInputValue)){
                permissions = PermissionManager.REQUIRED_PERMISSIONS;
                return;
            } else {
                // Each value is translated through PERMISSION_NAMES. The result keeps the same
                // order as the inputs; values with no mapped permission are skipped.
                String permission = PermissionManager.PERMISSION_NAMES.get(rawValue.mInputValue);
                if (permission != null) {
                    permissionList.add(permission);
                }
            }
        }

        // With no values, this gives an empty array, not null.
        permissions = permissionList.toArray(new String[permissionList.size()]);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(permissions);
    }
}
