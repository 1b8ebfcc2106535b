package com.fendevex.shindan.proCare.application;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ChainedExceptionHandler;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void theManifestsApplicationStartsThroughItsOwnOnCreate() {
        Application application = RuntimeEnvironment.getApplication();

        assertTrue(application instanceof App);
        assertSame(application, App.getAppContext());
        assertNotNull(((App) application).getComponent());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ChainedExceptionHandler);
    }
}
