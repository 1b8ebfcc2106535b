/*
 * Builds the app feature list at initialization, turning each row of the feature option table into
 * a ModeItem of the row's id and value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AppFeaturesModel extends ScreenModel {

    private List<ModeItem> appFeatures;

    @Override
    protected void onInitialize() {
        loadAppFeatures();
    }

    /**
     * A null table makes the loop throw NullPointerException after appFeatures has been set to an
     * empty list.
     */
    private void loadAppFeatures() throws NullPointerException {
        appFeatures = new ArrayList<>();

        TableDefinition optionItem = findOption(AppFeatureId.LIST_APP_DESCRIPTION.toString());
        for (ContentRow content : optionItem.getRows()) {
            ModeItem item = new ModeItem(content.getId(), content.getValue());
            appFeatures.add(item);
        }
    }

    public List<ModeItem> getAppFeatures() {
        return appFeatures;
    }

}
