package unnamed;

/**
 * The screen shown while the phones pair: a title and a subtitle.
 */
public class PairingLoadingScreen extends ScreenModel {
    private String titleText;
    private String subtitleText;

    @Override
    protected void onInitialize() {
        titleText = request.getTitle() != null ? request.getTitle().getText() : "";
        subtitleText = request.getTexts() != null ? findStringItem("subtitle") : "";
    }

    public String getTitleText() {
        return titleText;
    }

    public String getSubtitleText() {
        return subtitleText;
    }
}
