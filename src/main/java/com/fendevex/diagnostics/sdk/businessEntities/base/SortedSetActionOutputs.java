/*
 * TreeSet of outputs ordered by ascending ID. The set treats a compare result of 0 as equal, so
 * adding a second output with an existing ID is refused (add returns false) and the first stays.
 */
package com.fendevex.diagnostics.sdk.businessEntities.base;

import java.util.Comparator;
import java.util.TreeSet;

public class SortedSetActionOutputs extends TreeSet<ActionOutput> {
  public SortedSetActionOutputs() {
            super(new Comparator() {
                @Override
                public int compare(Object arg0, Object arg1) {
                    return compareIds((ActionOutput) arg0, (ActionOutput) arg1);
                }

                public int compareIds(ActionOutput actionOutput1, ActionOutput actionOutput2) {
                    int id1 = actionOutput1.getID();
                    int id2 = actionOutput2.getID();
                    // Comparing instead of subtracting keeps the sign right at the extremes;
                    // Integer.MIN_VALUE minus 1 would overflow to a positive number.
                    if (id1 < id2) {
                        return -1;
                    } else if (id1 > id2) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
        }
}
