package unnamed;

/**
 * A crash or ANR event of an app, as the crashed-applications result reads it: package name in
 * the title, version in the source, application name in the details. AppEvent implements it.
 */
public interface EventInfo {

    String getTitle();

    String getSource();

    String getDetails();
}
