package unnamed;

/**
 * The locked status question screen.
 */
public class LockedStatusScreen extends QuestionScreen {
    @Override
    protected String getItemType() {
        return LockedStatusItemType.LIST_IMAGE_TITLE_DESCRIPTION.toString();
    }
}
