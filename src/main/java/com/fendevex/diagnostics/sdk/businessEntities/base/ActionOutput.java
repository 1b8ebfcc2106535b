package com.fendevex.diagnostics.sdk.businessEntities.base;

public class ActionOutput {
    protected int mID;
    protected String mValue;
    protected boolean mIsError = false;

    public ActionOutput(int id, String value) {
        mID = id;
        mValue = value;
    }

    /**
     * Returns the ID of the output
     *
     * @return int
     */
    public final int getID() {
        return mID;
    }

    /**
     * Returns the output value
     *
     * @return String
     */
    public String getValue() {
        // A null value is replaced by an empty string and stored, so this method never returns
        // null.
        if (mValue == null) {
            mValue = "";
        }
        return mValue;
    }

    public void setIsError(boolean isError) {
        mIsError = isError;
    }

    public boolean isError() {
        return mIsError;
    }
}
