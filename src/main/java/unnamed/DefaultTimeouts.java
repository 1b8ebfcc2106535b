/*
 * Holds a shared one-minute timeout: 1 × 60 × 1000 = 60000 milliseconds.
 */
package unnamed;

public class DefaultTimeouts {
  public static int MINUTE_MILLIS = 1 * 60 * 1000;
}
