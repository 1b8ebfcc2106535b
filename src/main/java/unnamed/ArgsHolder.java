/*
 * Wraps one string or an array of strings as a public array.
 */
package unnamed;

public class ArgsHolder {
    public String[] values;

    public ArgsHolder(String value) {
        values = new String[]{value};
    }

    public ArgsHolder(String[] value) {
        values = value;
    }

}
