/*
 * Builds a feature summary screen at initialization from its request: the title, a text item, an
 * image bitmap and a list of summary rows from an option table. Each row with an indication result
 * becomes a ListItem carrying its value, reason, label, a level icon and a row image, while a row
 * without one gets an empty value and no extras.
 */
package unnamed;

import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.fendevex.shindan.R;
import com.fendevex.shindan.proCare.application.App;

import java.util.ArrayList;
import java.util.List;

public class FeatureSummaryModel extends ScreenModel {

    private String featureTitle;
    private Bitmap featureImage;
    private String featureText;
    private List<ListItem> summaryItems;
    public ObservableField<Bitmap> featureImageObservable = new ObservableField<>();

    /**
     * Resolved from app resources per instance; shown when a row's value is empty or missing.
     */
    private final String skippedText = App.getAppContext().getResources().getString(R.string.value_skipped);

    @Override
    protected void onInitialize() {
        loadFeatureTitle();
        loadFeatureText();
        loadSummaryItems();
        loadFeatureImage();
    }

    /**
     * Falls back to an empty string when the request has no title.
     */
    private void loadFeatureTitle() {
        // The feature's name is the screen's title.
        featureTitle = request.getTitle() != null ? request.getTitle().getText() : "";
    }

    /**
     * Gets the bitmap the image loader returns for the image item's text.
     */
    private void loadFeatureImage() {
        featureImage = ImageLoader.getInstance().getBitmap(findTextItem(FeatureSummaryId.FEATURE_IMAGE_ID.toString()));
    }

    private void loadFeatureText() {
        featureText = findStringItem(FeatureSummaryId.FEATURE_TEXT_ID.toString());
    }

    /**
     * A null table makes the loop throw NullPointerException, leaving summaryItems as an empty
     * list.
     */
    private void loadSummaryItems() throws NullPointerException {
        summaryItems = new ArrayList<>();

        TableDefinition optionItem = findOption(FeatureSummaryId.SUMMARY_ITEMS_ID.toString());

        ListItem row = null;
        for (ContentRow content : optionItem.getRows()) {
            String id = content.getId();
            IndicationResult iResult = content.getValueJson();

            if (iResult != null) {
                String value = iResult.getValue();
                String description = iResult.getIndicationReason();
                MessageLevel level = iResult.getIndication();
                String label = iResult.getLabel();


                if (TextUtils.isEmpty(value)) {
                    value = skippedText;
                }

                // The level icon is fetched under the indication's enum name, e.g. "Error" for
                // MessageLevel.Error, so the indication must not be null.
                row = new ListItem(
                        content.getKey(),
                        value,
                        ImageLoader.getInstance().getBitmap(level.name()),
                        description,
                        content.getId(),
                        label,
                        ImageLoader.getInstance().getBitmap(content.getImageUrl()));
            } else { // null json
                // Rows without a result keep only their key and id.
                row = new ListItem(content.getKey(), "", null, null, content.getId(),null,null);
            }

            summaryItems.add(row);
        }
    }

    public List<ListItem> getSummaryItems() {
        return summaryItems;
    }

    public String getFeatureTitle() {
        return featureTitle;
    }

    public Bitmap getFeatureImage() {
        return featureImage;
    }

    public String getFeatureText() {
        return featureText;
    }



}
