/*
 * Mutable text style with integer weight and size, a ColorValue and a name. Customization fills
 * one per style name from branding lines, and ButtonStyle copies one before applying overrides.
 */
package unnamed;

public class TextStyle {
    private int weight;
    private int size;
    private ColorValue color;
    private String name;

    public TextStyle(String key){
        name = key;
    }
    public TextStyle(int weight, int size, ColorValue color, String name) {
        this.weight = weight;
        this.size = size;
        this.color = color;
        this.name = name;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public ColorValue getColor() {
        return color;
    }

    public void setColor(ColorValue color) {
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The copy shares the same ColorValue object; reassigning fields on the copy leaves the
     * original unchanged.
     */
    public TextStyle copy() {
        return (new TextStyle(weight, size, color, name));
    }
}
