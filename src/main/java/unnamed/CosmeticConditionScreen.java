package unnamed;

/**
 * The cosmetic condition question screen.
 */
public class CosmeticConditionScreen extends QuestionScreen {
    @Override
    protected String getItemType() {
        return CosmeticItemType.LIST_IMAGE_TITLE_DESCRIPTION.toString();
    }
}
