/*
 * A named, described group that owns a list of selectable items; the list starts empty.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NamedGroup {

    public List<Item> items; // the items that belong to this group

    public String name;
    public String description;

    public NamedGroup(String name, String description) {
        this.name = name;
        this.description = description;
        this.items = new ArrayList<>();
    }

    /**
     * Serializable item with a name, a value, selected, required and enabled flags, and a list of
     * long ids that starts empty.
     */
    public static class Item implements Serializable {

        public String name;
        public boolean selected;
        public boolean required;
        public boolean enabled;
        public String value;
        public List<Long> ids;

        public Item() {
            ids = new ArrayList<>();
        }
    }

}
