/*
 * Three public int counters and a total, all starting at zero.
 */
package unnamed;

public class IntCounters {
    public int first;
    public int second;
    public int third;
    public int total = 0;
}
