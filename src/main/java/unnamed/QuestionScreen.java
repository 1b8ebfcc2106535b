package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-choice question from the server: title, description and footer texts, and one option
 * per row of the table named by the question's item type (row key = title, value = description,
 * id = the code sent back, image URL = the image key).
 */
public abstract class QuestionScreen extends ScreenModel {
    private String title;
    private String description;
    private String footer;
    private List<ListItem> items;

    protected abstract String getItemType();

    @Override
    protected void onInitialize() {
        title = request.getTitle() != null ? request.getTitle().getText() : "";
        description = request.getTexts() != null ? findStringItem("description") : "";
        footer = request.getTexts() != null ? findStringItem("footer") : "";
        items = new ArrayList<>();
        TableDefinition table = request.getTables() != null ? findOption(getItemType()) : null;
        if (table != null && table.getRows() != null) {
            for (ContentRow row : table.getRows()) {
                items.add(new ListItem(row.getKey(), row.getValue(),
                        ImageLoader.getInstance().getBitmap(row.getImageUrl()), null, row.getId(), null, null));
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getFooter() {
        return footer;
    }

    public List<ListItem> getItems() {
        return items;
    }
}
