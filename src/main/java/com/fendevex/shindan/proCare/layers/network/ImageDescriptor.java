/*
 * Parcelable pair of an image URL and a cache key, with an optional bitmap, so it can travel in
 * intent extras and be rebuilt on the receiving side.
 */
package com.fendevex.shindan.proCare.layers.network;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class ImageDescriptor implements Parcelable {
    public ImageDescriptor(String url, String key) {
        this.url = url;
        this.key = key;
    }

    public String url;

    public String key;

    /**
     * The public constructor leaves this null; writeParcelable and readParcelable carry a null
     * across unchanged.
     */
    private Bitmap bitmap;

    /**
     * Reads url, key, then bitmap, the same order writeToParcel writes them; changing one order
     * without the other mixes up the fields.
     */
    protected ImageDescriptor(Parcel in) {
        url = in.readString();
        key = in.readString();
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public static final Creator<ImageDescriptor> CREATOR = new Creator<ImageDescriptor>() {
        @Override
        public ImageDescriptor createFromParcel(Parcel in) {
            return new ImageDescriptor(in);
        }

        @Override
        public ImageDescriptor[] newArray(int size) {
            return new ImageDescriptor[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(key);
        dest.writeParcelable(bitmap, flags);
    }
}
