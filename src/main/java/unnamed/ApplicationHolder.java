/*
 * Keeps one process-wide Application, which stays null until setApplication has been called.
 */
package unnamed;

import android.app.Application;

public class ApplicationHolder {

    private static Application application;

    public static void setApplication(Application application) {
        ApplicationHolder.application = application;
    }

    public static Application getApplication() {
        return application;
    }

}
