/*
 * Selects which backend class AtomicActivityStorage looks up: InMemoryStorage or
 * PersistentStorage.
 */
package unnamed;

public enum StorageType {

    RAM,
    PERSISTENT

}
