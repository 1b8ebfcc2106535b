package unnamed;

/**
 * The pairing-code screen: title, the code to enter on the other phone, and its hint, large and
 * link texts.
 */
public class PairingCodeScreen extends ScreenModel {
    private String dialogTitle;
    private String pairingCode;
    private String hintText;
    private String largeText;
    private String linkText;

    @Override
    protected void onInitialize() {
        dialogTitle = request.getTitle() != null ? request.getTitle().getText() : "";
        if (request.getTexts() != null) {
            pairingCode = findStringItem("code");
            hintText = findStringItem("hint");
            largeText = findStringItem("large");
            linkText = findStringItem("link");
        }
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public String getPairingCode() {
        return pairingCode;
    }

    public String getHintText() {
        return hintText;
    }

    public String getLargeText() {
        return largeText;
    }

    public String getLinkText() {
        return linkText;
    }
}
