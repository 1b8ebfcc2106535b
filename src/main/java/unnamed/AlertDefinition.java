/*
 * Moshi model of one alert: an id, a title, and lists of texts, image URLs and buttons, with
 * lookups that pick a button or a text by its id.
 */
package unnamed;

import com.squareup.moshi.Json;

import java.util.List;

public class AlertDefinition {

    @Json(name = "ID")
    private String id;
    @Json(name = "Title")
    private TitleText title;
    @Json(name = "Texts")
    private List<TextEntry> alertTexts = null;
    @Json(name = "ImageURLs")
    private List<ImageEntry> alertImageUrls = null;
    @Json(name = "Buttons")
    private List<ButtonDefinition> buttons = null;

    public String getId() {
        return id;
    }

    public TitleText getTitle() {
        return title;
    }

    public List<TextEntry> getTexts() {
        return alertTexts;
    }

    public List<ButtonDefinition> getButtons() {
        return buttons;
    }

    /**
     * Scans every button without stopping, so with duplicate ids the last match wins, and null is
     * returned when none matches. The Buttons list must be present, or the loop throws
     * NullPointerException.
     */
    public ButtonDefinition findButton(String buttonId) {
        ButtonDefinition buttonDefinition = null;
        for (ButtonDefinition btn : getButtons()) {
            if (buttonId.equals(btn.getId())) {
                buttonDefinition = btn;
            }
        }

        return buttonDefinition;
    }

    /**
     * Same full scan over texts: the last entry whose id equals the argument supplies the result,
     * and an empty string is returned when none does.
     */
    public String getTextById(String id) {
        String output = "";
        for (TextEntry txt : getTexts()) {
            output = id.equals(txt.getId()) ? txt.getText() : output;
        }
        return output;
    }
}
