/*
 * Builds a results screen at initialization: six action panels read as text, description, icon and
 * style; several text items; a filtered list of result rows; and the device and QR images. Result
 * rows come from an option table, where a plain value is shown as is and an indication result gets
 * a level icon, with error and info results that carry a reason shown at info level. The device
 * bitmap is requested from the image loader and written into the observable deviceImage from its
 * callback, not returned by a getter.
 */
package unnamed;

import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.fendevex.shindan.R;
import com.fendevex.shindan.proCare.application.App;
import com.fendevex.shindan.proCare.layers.network.ImageDescriptor;
import com.dordefen.bonsai.Bonsai;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultsInfoScreenModel extends ScreenModel {

    private List<ListItem> resultRows;
    private String modelDescription;
    private String buybackCodeTitle;
    private String buybackCodeDescription;
    private String deviceImageUrl;
    private String qrImageUrl;
    private String checkAgainIcon;
    private String checkAgainTitle;
    private String checkAgainDescription;
    private String checkAgainStyle;
    private String exitIcon;
    private String exitTitle;
    private String exitDescription;
    private String exitStyle;
    private String monetaryValue;
    private String deviceValue;

    private String reportIcon;
    private String reportTitle;
    private String reportDescription;
    private String reportStyle;
    private String locationIcon;
    private String locationTitle;
    private String locationDescription;
    private String locationStyle;
    private String zoomIcon;
    private String zoomTitle;
    private String zoomDescription;
    private String zoomStyle;
    private String mailIcon;
    private String mailTitle;
    private String mailDescription;
    private String mailStyle;

    private String modelTitle;

    public ObservableField<Bitmap> deviceImage = new ObservableField<>();

    /**
     * Levels that are remapped to Info when the row carries a non-empty reason.
     */
    private final static List<MessageLevel> severities = Arrays.asList(MessageLevel.Error, MessageLevel.Info);
    /**
     * Reason prefixes keyed by row id, read from app resources when the class loads, so the app
     * context must exist before first use; a prefix applies only to Info-level rows with a reason.
     */
    private static final Map<String, String> reasonLabels = new HashMap<String, String>(){{
        put("ResultsScreen_BatteryHealthTest", App.getAppContext().getResources().getString(R.string.battery_health_test_indication_reason_prefix));
    }};

    /**
     * Shown in place of an empty value and of every Info-level value that has a reason.
     */
    private final String skippedText = App.getAppContext().getResources().getString(R.string.value_skipped);

    /**
     * Loaders run in order and nothing catches their exceptions, so one that throws, such as on a
     * missing panel, leaves every later field unset.
     */
    @Override
    protected void onInitialize() {
        loadLocationButton();
        loadTexts();
        loadResultRows();
        loadImageFields2();
    }

    private void loadImageFields2() {
        loadDeviceImage();
        loadQrImageUrl();
    }

    private void loadTexts() {
        loadBuybackCodeDescription();
        loadBuybackCodeTitle();
        loadDeviceValue();
        loadModelDescription();
        loadModelTitle();
        loadMonetaryValue();
    }

    private void loadDeviceValue() {
        deviceValue = findStringItem(ResultsViewId.GET_DEVICE_VALUE.toString());
    }

    /**
     * Loads the six action panels in turn: zoom, mail, report, location, check-again and exit.
     */
    private void loadLocationButton() {
        loadZoomButton();
        loadMailButton();
        loadReportButton();
        loadLocationButton2();
        loadCheckAgainButton();
        loadExitButton();
    }

    /**
     * Looks the panel up again for each of its four properties; if it is missing, the first call
     * throws NullPointerException.
     */
    private void loadCheckAgainButton() {
        checkAgainTitle=findPanel(ResultsViewId.CHECK_AGAIN_BUTTON.toString()).getText();
        checkAgainDescription=findPanel(ResultsViewId.CHECK_AGAIN_BUTTON.toString()).getDescription();
        checkAgainIcon=findPanel(ResultsViewId.CHECK_AGAIN_BUTTON.toString()).getIcon();
        checkAgainStyle=findPanel(ResultsViewId.CHECK_AGAIN_BUTTON.toString()).getStyle();
    }

    /**
     * Same four-property read for the exit panel.
     */
    private void loadExitButton() {
        exitTitle =findPanel(ResultsViewId.EXIT_BUTTON.toString()).getText();
        exitDescription=findPanel(ResultsViewId.EXIT_BUTTON.toString()).getDescription();
        exitIcon=findPanel(ResultsViewId.EXIT_BUTTON.toString()).getIcon();
        exitStyle=findPanel(ResultsViewId.EXIT_BUTTON.toString()).getStyle();
    }

    private void loadLocationButton2() {
        locationTitle=findPanel(ResultsViewId.LOCATION_BUTTON.toString()).getText();
        locationDescription=findPanel(ResultsViewId.LOCATION_BUTTON.toString()).getDescription();
        locationIcon=findPanel(ResultsViewId.LOCATION_BUTTON.toString()).getIcon();
        locationStyle=findPanel(ResultsViewId.LOCATION_BUTTON.toString()).getStyle();
    }

    private void loadReportButton() {
        reportTitle=findPanel(ResultsViewId.REPORT_BUTTON.toString()).getText();
        reportDescription=findPanel(ResultsViewId.REPORT_BUTTON.toString()).getDescription();
        reportIcon=findPanel(ResultsViewId.REPORT_BUTTON.toString()).getIcon();
        reportStyle=findPanel(ResultsViewId.REPORT_BUTTON.toString()).getStyle();
    }

    private void loadMailButton() {
        mailTitle=findPanel(ResultsViewId.MAIL_BUTTON.toString()).getText();
        mailDescription=findPanel(ResultsViewId.MAIL_BUTTON.toString()).getDescription();
        mailIcon=findPanel(ResultsViewId.MAIL_BUTTON.toString()).getIcon();
        mailStyle=findPanel(ResultsViewId.MAIL_BUTTON.toString()).getStyle();
    }

    /**
     * Falls back to the literal "Empty" when the QR item is null or empty, so the stored URL is
     * never null or empty.
     */
    private void loadQrImageUrl() {
        String qrUrl = findTextItem(ResultsViewId.QR_IMAGE.toString());
        qrImageUrl = TextUtils.isEmpty(qrUrl) ? "Empty" : qrUrl;
    }

    private void loadMonetaryValue() {
        monetaryValue = findStringItem(ResultsViewId.DEVICE_MOBETARY_VALUE.toString());
    }

    private void loadBuybackCodeTitle() {
        buybackCodeTitle = findStringItem(ResultsViewId.BUYBACK_CODE_TITLE.toString());
    }

    private void loadBuybackCodeDescription() {
        buybackCodeDescription = findStringItem(ResultsViewId.BUYBACK_CODE_DESCRIPTION.toString());
    }

    /**
     * Upper-cases only the first character, e.g. "model x" becomes "Model x"; an empty description
     * makes substring throw, and a null one throws NullPointerException.
     */
    private void loadModelDescription() {
        String description = findStringItem(ResultsViewId.MODEL_DESCRIPTION.toString());
        modelDescription = description.substring(0,1).toUpperCase()+description.substring(1);
    }

    private void loadModelTitle() {
        modelTitle = findStringItem(ResultsViewId.MODEL_TITLE.toString());
    }

    /**
     * Stores this screen's image URL in deviceImageUrl but requests the bitmap for the device-info
     * screen's image item, under the name "phoneImage" that the error path reads back.
     */
    private void loadDeviceImage() {
        deviceImageUrl = findTextItem(ResultsViewId.DEVICE_IMAGE.toString());
        String phoneImageUrl = findTextItem(DeviceInfoViewId.DEVICE_IMAGE.toString());

        ImageLoader.getInstance().requestImage(new ImageDescriptor(phoneImageUrl, "phoneImage"), new NetworkCallback() {
            @Override
            public void onResult(DownloadError error) {
                // On failure, logs and falls back to whatever bitmap the loader returns for that
                // name.
                Bonsai.e("ResultsInfoScreenModel", "failed to download image " + error.toString());
                deviceImage.set(ImageLoader.getInstance().getBitmap("phoneImage"));
            }

            @Override
            public void onMessage(Object message) {
                // Success delivers the message object, which must be a Bitmap or the cast throws.
                deviceImage.set((Bitmap) message);

            }
        });
    }
    /**
     * Turns each table row into a ListItem, then drops rows at the configured hidden level that
     * have no reason; a null table makes the loop throw NullPointerException with resultRows
     * already empty.
     */
    private void loadResultRows() throws NullPointerException {
        resultRows = new ArrayList<>();

        TableDefinition optionItem = findOption(ResultsViewId.LIST_IMAGE_TITLE_DESCRIPTION.toString());
        for (ContentRow content : optionItem.getRows()) {
            String value = content.getValue();
            String id = content.getId();

            ListItem row;
            MessageLevel level;
            String description = null;

            // A plain value takes precedence over the JSON result: the row gets no icon or reason,
            // and a null level so the hidden-level filter keeps it.
            if (value != null) {
                row = new ListItem(content.getKey(), value, null, description,  content.getId(),null,null);
                level = null;
            } else {
                IndicationResult iResult = content.getValueJson();
                if (iResult != null) {
                    value = iResult.getValue();
                    description = iResult.getIndicationReason();
                    level = iResult.getIndication();

                    // An empty or missing result value is shown as the skipped text.
                    if (TextUtils.isEmpty(value)) {
                        value = skippedText;
                    }

                    // Example: an Info result for "ResultsScreen_BatteryHealthTest" with reason r
                    // becomes value skippedText, description label plus r, level Info; an Error
                    // result with a reason keeps its value but takes the Info icon.
                    if (severities.contains(level) && !TextUtils.isEmpty(description)) {
                        if (level == MessageLevel.Info) {
                            value = skippedText;
                            String label = reasonLabels.get(id);
                            if (!TextUtils.isEmpty(description) && label != null) {
                                description = label + description;
                            }
                        }

                        level = MessageLevel.Info;
                    }

                    // The icon is fetched by the level's enum name after any remap, so a result
                    // with a null indication throws NullPointerException here.
                    row = new ListItem(content.getKey(), value, ImageLoader.getInstance().getBitmap(level.name()),
                            description, content.getId(),null,null);
                } else { // null json
                    // With neither a value nor a result, the row has an empty value, no icon, no
                    // reason and a null level.
                    row = new ListItem(content.getKey(), "", null, description, content.getId(),null,null);
                    level = null;
                }
            }

            // rows at the hidden level are only shown when they carry a reason
            if (!AppState.config.hiddenLevel.equals(level) || description != null) {
                // Example: with hiddenLevel Info, an Info row whose reason is null is dropped,
                // while one with any reason, even an empty one, is kept.
                resultRows.add(row);
            }
        }
    }

    /**
     * Same four-property read for the zoom panel, with the icon read first; the order of the four
     * reads does not matter.
     */
    private void loadZoomButton() {
        zoomIcon = findPanel(ResultsViewId.ZOOM_QR_BUTTON.toString()).getIcon();
        zoomTitle = findPanel(ResultsViewId.ZOOM_QR_BUTTON.toString()).getText();
        zoomDescription = findPanel(ResultsViewId.ZOOM_QR_BUTTON.toString()).getDescription();
        zoomStyle = findPanel(ResultsViewId.ZOOM_QR_BUTTON.toString()).getStyle();
    }

    public List<ListItem> getResultRows() {
        return resultRows;
    }

    public String getModelDescription() {
        return modelDescription;
    }

    public String getBuybackCodeTitle() {
        return buybackCodeTitle;
    }

    public String getBuybackCodeDescription() {
        return buybackCodeDescription;
    }

    public String getMonetaryValue() {
        return monetaryValue;
    }

    public String getQrImageUrl() {
        return qrImageUrl;
    }

    public String getCheckAgainIcon() {
        return checkAgainIcon;
    }

    public String getCheckAgainTitle() {
        return checkAgainTitle;
    }

    public String getExitIcon() {
        return exitIcon;
    }

    public String getExitStyle() {
        return exitStyle;
    }

    public String getDeviceValue() {
        return deviceValue;
    }

    /**
     * The results screen's id; the exit choice is reported under it.
     */
    public DialogId getDeviceId() {
        return screenId;
    }
}
