package unnamed;

/**
 * An application's record (name in title, package in summary, version in note): the callers'
 * name for InstalledApp.
 */
public class DataRecord extends InstalledApp {
}
