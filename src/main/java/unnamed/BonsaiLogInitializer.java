/*
 * Sets up Bonsai logging with the application context. When file is true, it also adds a file
 * logger that writes encrypted, verbose-level .txt logs with the "TransferApp_Prod" prefix to
 * external storage.
 */
package unnamed;

import android.content.Context;

import com.dordefen.bonsai.Bonsai;
import com.dordefen.bonsai.Severity;
import com.dordefen.bonsai.configurations.FileConfiguration;
import com.dordefen.bonsai.loggers.FileLogger;

public class BonsaiLogInitializer {

    public static void init(Context context, boolean file) {
        // The application context is used so Bonsai does not keep a shorter-lived context, such as
        // an Activity, alive.
        Bonsai.init(context.getApplicationContext());
        FileConfiguration fileConfiguration = new FileConfiguration();
        fileConfiguration
                .setSeverityLevel(Severity.VERBOSE)
                .setLogFileExtension("txt")
                .setFolderType(FileConfiguration.FolderType.ExternalStorage);
        fileConfiguration.setEncrypt(true).setLogFilePrefix("TransferApp_Prod");
        if (file) {
            Bonsai.addLogger(new FileLogger(fileConfiguration));
        }
    }
}
