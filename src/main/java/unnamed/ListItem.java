/*
 * One list entry: public identifier, category and two bitmaps, a mutable selection flag, and
 * subtitle, code and message fixed by the constructor.
 */
package unnamed;

import android.graphics.Bitmap;

public class ListItem {

    public String identifier;
    public String category;
    public Bitmap thumbnail;
    public Bitmap image;

    /**
     * Two items match when identifier and category are equal; bitmaps, code and selection are
     * ignored. A null item, or a null identifier or category on this item, throws
     * NullPointerException.
     */
    public boolean isSameAs(ListItem item){
        return this.identifier.equals(item.identifier) &&
               this.category.equals(item.category);
    }

    private boolean selected;
    public boolean isSelected()                 { return selected; }
    public void setSelected(boolean newState)   { selected = newState; }

    private String subtitle;

    public String getSubtitle() {
        return subtitle;
    }

    private final String code;

    public String getCode() {
        return code;
    }

    private String message;

    public String getMessage() {
        return message;
    }

    public ListItem(String identifier, String category, Bitmap thumbnail, String subtitle, String code, String message, Bitmap image) {
        this.identifier = identifier;
        this.category = category;
        this.thumbnail = thumbnail;
        this.subtitle = subtitle;
        this.code = code;
        this.message = message;
        this.image = image;
    }
}
