package unnamed;

/**
 * The test-description dialog's model: the description of a result row, and the screen height at
 * which the tapped row sits, below which the dialog opens.
 */
public class ClickableSummaryDialog extends ScreenModel {
    private String description;
    private int anchorY;

    @Override
    protected void onInitialize() {
        description = request.getTexts() != null ? findStringItem(DescriptionId.TEST_DESCRIPTION_ID.toString()) : "";
    }

    public String getDescription() {
        return description;
    }

    public void setAnchorY(int anchorY) {
        this.anchorY = anchorY;
    }

    /**
     * The offset from the top of the screen the dialog keeps: the tapped row's height on screen.
     */
    public int getStatusBarHeight() {
        return anchorY;
    }
}
