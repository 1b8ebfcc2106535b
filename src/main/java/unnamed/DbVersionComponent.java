package unnamed;

/**
 * The data layer's database schema version.
 */
public interface DbVersionComponent {

    DbAuditor auditor();

    class DbVersionModule {
        final int version;

        public DbVersionModule(int version) {
            this.version = version;
        }

        DbAuditor provideAuditor() {
            return new DbAuditor(version);
        }
    }
}
