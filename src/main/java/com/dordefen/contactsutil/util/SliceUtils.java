/*
 * Splits a flat list of contact operations into slices for batched application, keeping each id's
 * operations together in one slice, and maps an operation index in the full list to its index
 * within a later batch by subtracting the sizes of earlier batches.
 */
package com.dordefen.contactsutil.util;

import android.content.ContentProviderOperation;
import android.util.Pair;

import com.dordefen.contactsutil.entities.ContactsSlice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SliceUtils {

    /**
     * Walks the pairs in order, each taking the next second-many operations from ops, so the
     * counts must sum to at most ops.size(). With a limit of 10 and counts 4, 5, 3: 4 and then 9
     * fit, 9+3=12 reaches the limit, giving slices of 9 and 3. An empty pair list yields an empty
     * result.
     */
    public static Collection<ContactsSlice> createContactsSlices(ArrayList<ContentProviderOperation> ops, List<Pair<String, Integer>> idsToOpsCount, int maxOpsPerSlice) {
        List<ContactsSlice> contactsSlices = new ArrayList<ContactsSlice>();
        ContactsSlice contactsSlice = new ContactsSlice();
        int processedOperations = 0;
        for (Iterator<Pair<String, Integer>> it = idsToOpsCount.iterator(); it.hasNext();) {
            Pair<String, Integer> rawIdToOpsCount = it.next();
            if (contactsSlice.ops.size() + rawIdToOpsCount.second >= maxOpsPerSlice) {
                // current slice would overflow, start a new one
                contactsSlices.add(contactsSlice);
                contactsSlice = new ContactsSlice();
            }

            contactsSlice.ops.addAll(ops.subList(processedOperations, processedOperations + rawIdToOpsCount.second));
            contactsSlice.idsToOpsList.add(rawIdToOpsCount);

            processedOperations += rawIdToOpsCount.second;
            if (!it.hasNext()) {
                // last element reached
                contactsSlices.add(contactsSlice);
            }

        }

        return contactsSlices;
    }

    /**
     * Sums the values of the first currentBatch entries in ascending key order. With entries {0=3,
     * 1=5}, batch 2 and index 10, the result is 10-8=2.
     */
    public static int calcBackReferenceIndex(int index, int currentBatch, TreeMap<Integer, Integer> batchStopAt) {
        int missingBackReferenceOffset = 0;
        if (currentBatch > 0) {
            // sum up all operations of previous batches
            Iterator<Map.Entry<Integer, Integer>> it = batchStopAt.entrySet().iterator();
            for (int i = 0; it.hasNext() && i < currentBatch; i++) {
                Map.Entry<Integer, Integer> entry = it.next();
                entry.getKey();
                missingBackReferenceOffset += entry.getValue();
            }
        } else {
            missingBackReferenceOffset = 0;
        }

        return index - missingBackReferenceOffset;
    }
}
