package unnamed;

/**
 * The end-session screen: its title, the text below it ("subtitle") and the close button's text.
 */
public class EndSessionData extends ScreenModel {
    private String text;
    private String subText;
    private String buttonText;

    @Override
    protected void onInitialize() {
        text = request.getTitle() != null ? request.getTitle().getText() : "";
        subText = request.getTexts() != null ? findStringItem("subtitle") : "";
        ButtonDefinition button = request.getButtons() != null ? findPanel("close") : null;
        buttonText = button != null ? button.getText() : "";
    }

    public String getText() {
        return text;
    }

    public String getSubText() {
        return subText;
    }

    public String getButtonText() {
        return buttonText;
    }
}
