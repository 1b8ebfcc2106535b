/*
 * List of ID/value input pairs for an action, filled from a list, a map, name/value pairs or
 * addInput calls. Lookup scans in list order and returns the first match.
 */
package com.fendevex.diagnostics.sdk.businessEntities.base;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.NameValuePair;

/**
 * Action input values
 * The inputs are built from list of RawValue
 */
public class InputValues {

    public static final String KEY_ACTION_ID = "actionId";

    // Fields
    public List<RawValue> values;

    // Constructors
    public InputValues() {
        values = new ArrayList<RawValue>();
    }

    public InputValues(List<RawValue> values) {
        this.values = values;
    }

  public InputValues( HashMap<String, String> map )
  {
    // With a null map, values stays null; getRawValue tolerates this by returning null.
    if ( map != null )
    {
      values = new ArrayList<RawValue>( map.size() );

      // Entries are added in the map's iteration order, which HashMap does not fix.
      for ( Map.Entry<String, String> entry : map.entrySet() )
      {
        values.add( new RawValue( entry.getKey(), entry.getValue() ) );
      }
    }
  }

  public InputValues( NameValuePair... nameValuePairs )
  {
    if ( nameValuePairs != null )
    {
      values = new ArrayList<RawValue>( nameValuePairs.length );
      for ( NameValuePair n : nameValuePairs )
      {
        values.add( new RawValue( n.getInputKey(), n.getInputValue()));
      }
    }
  }

  public String getRawValue(String inputID) {
        // A null list or an empty or null ID returns null without scanning.
        if (values == null || TextUtils.isEmpty(inputID)) {
            return null;
        }

        for (int i = 0; i < values.size(); i++) {
            RawValue rawValue = values.get(i);
            // The first pair with a matching ID wins, so a later duplicate added through addInput
            // is never returned here.
            if (rawValue.mInputID.equals(inputID)) {
                return rawValue.mInputValue;
            }
        }

        return null;
    }

    public boolean addInput(String inputID, String inputValue) {
        // Appends without replacing; an existing pair with the same ID keeps priority in
        // getRawValue.
        return values.add(new RawValue(inputID, inputValue));
    }
}
