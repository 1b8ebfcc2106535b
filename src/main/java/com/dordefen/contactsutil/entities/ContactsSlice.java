/*
 * Pairs a batch of content provider operations with a list of (id, operation count) entries
 * telling how many consecutive operations of the batch each id owns.
 */
package com.dordefen.contactsutil.entities;

import android.content.ContentProviderOperation;
import android.util.Pair;

import java.util.ArrayList;

public class ContactsSlice {

    public final ArrayList<ContentProviderOperation> ops;

    public final ArrayList<Pair<String, Integer>> idsToOpsList;

    public ContactsSlice(final ArrayList<ContentProviderOperation> ops, final ArrayList<Pair<String, Integer>> idsToOpsList) {
        this.ops = ops;
        this.idsToOpsList = idsToOpsList;
    }

    /**
     * Starts an empty slice that SliceUtils fills one id at a time.
     */
    public ContactsSlice() {
        this(new ArrayList<ContentProviderOperation>(), new ArrayList<Pair<String, Integer>>());
    }

}
