/*
 * Button styling that reuses TextStyle2 unchanged and adds no fields or behavior.
 */
package unnamed;

public class ButtonStyle2 extends TextStyle2 {
    public ButtonStyle2(ConfigKey key, String backgroundColor, String textColor, int fontSize, int fontStyle) throws IllegalArgumentException {
        super(key, backgroundColor, textColor, fontSize, fontStyle);
    }
}
