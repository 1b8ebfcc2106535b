/*
 * Mutable pair of an input ID and its value, held in InputValues lists.
 */
package com.fendevex.diagnostics.sdk.businessEntities.base;

public class RawValue {
    public String mInputID;
    public String mInputValue;

    public RawValue(String inputID, String inputValue) {
        mInputID = inputID;
        mInputValue = inputValue;
    }
}
