package unnamed;

/**
 * One feature of the mode-selection list: the id sent back when it is chosen and its button text.
 */
public class ModeItem {
    private final String id;
    private final String titleButton;

    public ModeItem(String id, String titleButton) {
        this.id = id;
        this.titleButton = titleButton;
    }

    public String getId() {
        return id;
    }

    public String getTitleButton() {
        return titleButton;
    }
}
