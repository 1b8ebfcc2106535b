/*
 * Wraps a single string value that is readable only within the package.
 */
package unnamed;

public class Token {
    String value;

    public Token(String value) {
        this.value = value;
    }
}
