/*
 * Names the text style properties that ButtonStyle.setProperty can override.
 */
package unnamed;

public enum TextAttribute {
    weight,
    size,
    color,
    name,

}
