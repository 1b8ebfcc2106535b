package com.dordefen.bonsai.loggers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.dordefen.bonsai.Bonsai;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import unnamed.BonsaiLogInitializer;
import unnamed.CryptoManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileLoggerTest {

    @Before
    public void resetBonsai() throws Exception {
        // Bonsai keeps the first application it saw; each test has a new one
        Field appContext = Bonsai.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        appContext.set(null, null);
    }

    @Test
    public void appLoggingWritesEncryptedLinesIntoItsLogFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BonsaiLogInitializer.init(app, true);

        Bonsai.i("Battery", "level is 42");

        String logged = null;
        for (int i = 0; i < 100 && logged == null; i++) {
            Thread.sleep(50);
            File[] files = app.getExternalFilesDir(null).listFiles((dir, name) -> name.startsWith("TransferApp_Prod"));
            if (files != null && files.length == 1) {
                for (String line : Files.readAllLines(files[0].toPath())) {
                    if (!line.isEmpty() && CryptoManager.getInstance().decrypt(line).contains("Battery: level is 42")) {
                        logged = line;
                    }
                }
            }
        }
        assertTrue("no decryptable entry in the log file", logged != null);
        assertFalse(logged.contains("level is 42"));
        assertTrue(CryptoManager.getInstance().decrypt(logged).contains("[ info]"));
    }

    @Test
    public void initTwiceWithTheSameScreenContextKeepsItsApplication() {
        Application app = RuntimeEnvironment.getApplication();
        Context screen = new ContextWrapper(app);

        Bonsai.init(screen);
        Bonsai.init(screen);

        assertSame(app, Bonsai.getContext());
    }
}
