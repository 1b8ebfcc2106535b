package unnamed;

import java.util.List;

/**
 * What the single-choice screen shows: its title, options, description and footer.
 */
public class CosmeticConditionModel {
    public final String title;
    public final List<ListItem> items;
    public final String description;
    public final String footer;

    public CosmeticConditionModel(String title, List<ListItem> items, String description, String footer) {
        this.title = title;
        this.items = items;
        this.description = description;
        this.footer = footer;
    }
}
