package com.fendevex.diagnostics.sdk.activities.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Title, description and icon of a generic action screen, handed to its fragment in the arguments
 * under "BaseGenericActionParameters". An iconResId of 0 means no icon.
 */
public class BaseGenericActionParameters implements Parcelable {

    public final String title;
    public final String description;
    public final int iconResId;

    public BaseGenericActionParameters(String title, String description, int iconResId) {
        this.title = title;
        this.description = description;
        this.iconResId = iconResId;
    }

    private BaseGenericActionParameters(Parcel in) {
        this(in.readString(), in.readString(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeInt(iconResId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseGenericActionParameters> CREATOR = new Creator<BaseGenericActionParameters>() {
        @Override
        public BaseGenericActionParameters createFromParcel(Parcel in) {
            return new BaseGenericActionParameters(in);
        }

        @Override
        public BaseGenericActionParameters[] newArray(int size) {
            return new BaseGenericActionParameters[size];
        }
    };
}
