/*
 * Wraps a list of feature mode items, returning the same list reference it was given.
 */
package unnamed;

import java.util.List;

public class AppFeatureList {

    private List<ModeItem> features;

    public AppFeatureList(List<ModeItem> features) {
        this.features = features;
    }

    public List<ModeItem> getFeatures() {
        return features;
    }

}
