/*
 * Read-only view of an event's title, details and source; AppEvent implements it.
 */
package unnamed;

import java.io.Serializable;

public interface CrashEventSet extends Serializable {
    String getTitle();
    String getDetails();
    String getSource();
}
