package unnamed;

import android.databinding.ObservableField;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The device-info screen: title, description, tips and link texts, the device's image, one row
 * per entry of its table (key and value), and the confirm button, whose action and action value
 * are what the confirmation sends back.
 */
public class DeviceInfoModel extends ScreenModel {
    public final ObservableField<Bitmap> img = new ObservableField<>();
    /** The variant bindings' name for img. */
    public final ObservableField<Bitmap> icon = img;
    private String infoTitle;
    private String infoDescription;
    private String tipsDescription;
    private String linkLabel;
    private String buttonTitle;
    private String itemType;
    private String value;
    private final List<ListItem> infoItems = new ArrayList<>();

    @Override
    protected void onInitialize() {
        infoTitle = request.getTitle() != null ? request.getTitle().getText() : "";
        if (request.getTexts() != null) {
            infoDescription = findStringItem("description");
            tipsDescription = findStringItem("tips");
            linkLabel = findStringItem("link");
        }
        ButtonDefinition button = request.getButtons() != null ? findPanel(DeviceInfoViewId.CONFIRM_BUTTON.toString()) : null;
        if (button != null) {
            buttonTitle = button.getText();
            itemType = button.getAction();
            value = button.getActionValue();
        }
        if (request.getTables() != null) {
            for (TableDefinition table : request.getTables()) {
                for (ContentRow row : table.getRows()) {
                    infoItems.add(new ListItem(row.getKey(), row.getValue(), null, null, row.getId(), null, null));
                }
            }
        }
        img.set(ImageLoader.getInstance().getBitmap(DeviceInfoViewId.DEVICE_IMAGE.toString()));
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public String getInfoDescription() {
        return infoDescription;
    }

    public String getTipsDescription() {
        return tipsDescription;
    }

    public String getLinkLabel() {
        return linkLabel;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public String getItemType() {
        return itemType;
    }

    public String getValue() {
        return value;
    }

    public List<ListItem> getInfoItems() {
        return infoItems;
    }

    // The variant bindings' names for the same texts.
    public String getTitle() {
        return infoTitle;
    }

    public String getSubtitle() {
        return infoDescription;
    }

    public String getLabelText() {
        return linkLabel;
    }

    public String getPageTitle() {
        return tipsDescription;
    }

    public String getButtonText() {
        return buttonTitle;
    }
}
