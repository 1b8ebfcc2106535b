/*
 * String ids for looking up a feature's text, its image and its summary item table.
 */
package unnamed;

public enum FeatureSummaryId {
    FEATURE_TEXT_ID("FeatureTextId"),
    FEATURE_IMAGE_ID("FeatureImageId"),
    SUMMARY_ITEMS_ID("SummaryItemsID");

    private final String id;

    FeatureSummaryId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
