package unnamed;

/**
 * Ids of the test-description dialog's texts; toString returns the id.
 */
public enum DescriptionId {
    TEST_DESCRIPTION_ID("TestDescriptionText");
    private final String id;

    DescriptionId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
