package unnamed;

/**
 * Look of one named button; colours and text style are shared references into Customization's
 * maps, not copies.
 */
public class ButtonStyle {
    private ColorValue fillColor;
    private TextStyle textStyle;
    private TextStyle textStyleOverride;

    private ColorValue fillColorHover;
    private ColorValue borderColor;
    private int width;
    private int height;
    private String key;

    public ButtonStyle(String key){
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public ColorValue getFillColor() {
        return fillColor;
    }

    public void setFillColor(ColorValue fillColor) {
        this.fillColor = fillColor;
    }

    /**
     * An override, once set by setProperty, hides any later setTextStyle.
     */
    public TextStyle getTextStyle() {
        return (textStyleOverride != null ? textStyleOverride : textStyle);
    }

    public void setTextStyle(TextStyle textStyle) {
        this.textStyle = textStyle;
    }

    public ColorValue getFillColorHover() {
        return fillColorHover;
    }

    public void setFillColorHover(ColorValue fillColorHover) {
        this.fillColorHover = fillColorHover;
    }

    public ColorValue getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(ColorValue borderColor) {
        this.borderColor = borderColor;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * The first call copies the base text style and later calls add to that copy; calling it first
     * before setTextStyle throws NullPointerException. The value must match the
     * attribute's type or the cast throws.
     */
    public void setProperty(TextAttribute attribute, Object property) {
        if (textStyleOverride == null) textStyleOverride = textStyle.copy();
        switch (attribute){
            case weight:
                textStyleOverride.setWeight((Integer)property);
                break;
            case size:
                textStyleOverride.setSize((Integer)property);
                break;
            case color:
                textStyleOverride.setColor((ColorValue) property);
                break;
            case name:
                textStyleOverride.setName((String)property);
                break;
        }

    }
}
