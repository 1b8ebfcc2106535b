package unnamed;

/**
 * The keys of the values the app stores.
 */
public enum StorageKey {
    TOKEN, USER_ID
}
