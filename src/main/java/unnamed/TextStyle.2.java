/*
 * A plain TextStyle2 subclass that forwards its constructor arguments and adds nothing.
 */
package unnamed;

public class TextStyle extends TextStyle2 {
    public TextStyle(ConfigKey key, String backgroundColor, String textColor, int fontSize, int fontStyle) throws IllegalArgumentException{
        super(key, backgroundColor, textColor, fontSize, fontStyle);
    }
}
