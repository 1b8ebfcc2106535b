package unnamed;

/**
 * Keeps the data layer's database at its schema version.
 */
public class DbAuditor {
    final int version;

    public DbAuditor(int version) {
        this.version = version;
    }
}
