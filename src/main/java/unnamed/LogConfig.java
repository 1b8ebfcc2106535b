/*
 * Default Bonsai logging severity, set to DEBUG.
 */
package unnamed;

import com.dordefen.bonsai.Severity;

public class LogConfig {

    public final static Severity DEFAULT_SEVERITY = Severity.DEBUG;
}
