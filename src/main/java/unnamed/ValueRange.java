/*
 * Pair of int bounds, both starting at Integer.MIN_VALUE until assigned.
 */
package unnamed;

public class ValueRange {
    public int lowerBound = Integer.MIN_VALUE;
    public int upperBound = Integer.MIN_VALUE;
}
