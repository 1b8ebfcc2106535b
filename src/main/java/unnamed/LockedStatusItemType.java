package unnamed;

/**
 * Item type of the locked-status question: the id of its option table, and the action name its answer
 * goes back under.
 */
public enum LockedStatusItemType {
    LIST_IMAGE_TITLE_DESCRIPTION("LockedStatus");
    private final String id;

    LockedStatusItemType(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
