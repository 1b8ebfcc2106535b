/*
 * Holds the string id under which the app feature option table is looked up.
 */
package unnamed;

public enum AppFeatureId {
    LIST_APP_DESCRIPTION("ApplicationFeatureSelection");
    private final String id;

    AppFeatureId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
