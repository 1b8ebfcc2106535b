/*
 * Contract exposing one key string and one value string.
 */
package unnamed;

public interface NameValuePair {
    public String getInputKey();

    public String getInputValue();

}
