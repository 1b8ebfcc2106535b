/*
 * Plain mutable holder. The text fields start empty, except label, which starts null. The minimum
 * and maximum times start at -1, and the remaining numbers and flags start at zero or false.
 */
package unnamed;

public class InstalledApp {

    public String title = "";
    public String summary = "";
    public String note = "";
    public String label;
    public boolean enabled;
    public boolean flagged;
    public int count;

    public long startOffset;
    public long endOffset;

    public long minTime = -1;
    public long maxTime = -1;
    public long lastSeen;
}
