package unnamed;

/**
 * Item type of the cosmetic-condition question: the id of its option table, and the action name its answer
 * goes back under.
 */
public enum CosmeticItemType {
    LIST_IMAGE_TITLE_DESCRIPTION("CosmeticCondition");
    private final String id;

    CosmeticItemType(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
