/*
 * Moshi model of a selectable content option: size, details, estimates, image, value, type, a
 * count and a selected flag. The text fields are kept as strings exactly as received, with no
 * parsing of numbers or times.
 */
package unnamed;

import com.squareup.moshi.Json;

public class ContentSelection {

    @Json(name = "ContentSize")
    private String contentSize;
    @Json(name = "ContentDetails")
    private String contentDetails;
    @Json(name = "Estimation")
    private String estimation;
    @Json(name = "TimeEstimationMin")
    private String timeEstimationMin;
    @Json(name = "ImageURL")
    private String imageUrl;
    @Json(name = "Value")
    private String value;
    /**
     * Boxed so that a missing Count stays null instead of failing to parse; getCount maps that
     * null to 0.
     */
    @Json(name = "Count")
    private Integer count;
    /**
     * Boxed, so getIsSelected returns null when IsSelected is absent, and callers must check for
     * null before unboxing.
     */
    @Json(name = "IsSelected")
    private Boolean isSelected;
    @Json(name = "Type")
    private String type;

    /**
     *
     * @return
     * The value
     */
    public String getValue() {
        return value;
    }

    /**
     *
     * @return
     * The contentDetails
     */
    public String getContentDetails() {
        return contentDetails;
    }

    /**
     *
     * @return
     * The count
     */
    public int getCount() {
        // Unboxes with a null check: {"Count":3} gives 3, while {} leaves count null and gives 0,
        // so callers never see null.
        return count == null ? 0 : count;
    }

    /**
     *
     * @return
     * The isSelected
     */
    public Boolean getIsSelected() {
        return isSelected;
    }

    public String getType() {
        return type;
    }

    public String getEstimation() {
        return estimation;
    }

    public String getTimeEstimationMin() {
        return timeEstimationMin;
    }

    public String getContentSize() {
        return contentSize;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
