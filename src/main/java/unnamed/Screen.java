/*
 * Moshi model of one UI screen: an id and a title plus lists of tables, texts, images, buttons,
 * animations and alerts. Each list field is null when its key is missing, so callers check before
 * iterating. Only the id, title and texts have setters.
 */
package unnamed;

import com.squareup.moshi.Json;

import java.util.List;

public class Screen {

    @Json(name = "ScreenID")
    private String screenId;
    @Json(name = "Title")
    private TitleText title;
    @Json(name = "Tables")
    private List<TableDefinition> tables = null;
    @Json(name = "Texts")
    private List<TextEntry> texts = null;
    @Json(name = "ImageURLs")
    private List<ImageEntry> imageUrls = null;
    @Json(name = "Buttons")
    private List<ButtonDefinition> buttons = null;
    @Json(name = "Animations")
    private List<AnimationDefinition> animations = null;
    @Json(name = "Alerts")
    private List<AlertDefinition> alerts = null;

    public List<TextEntry> getTexts() {
        return texts;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show in this screen.
     */
    public void setTexts(List<TextEntry> texts)
    {
        this.texts = texts;
    }

    public List<ImageEntry> getImageUrls() {
        return imageUrls;
    }

    public List<ButtonDefinition> getButtons() {
        return buttons;
    }

    public String getScreenId() {
        return screenId;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;

    }

    public TitleText getTitle() {
        return title;
    }

    /**
     * Replaces the title object as a whole; null clears it.
     */
    public void setTitle(TitleText title) {
        this.title = title;

    }

    public List<TableDefinition> getTables() {
        return tables;
    }

    public List<AnimationDefinition> getAnimations() {
        return animations;
    }

    public List<AlertDefinition> getAlerts() {
        return alerts;
    }

    
}
