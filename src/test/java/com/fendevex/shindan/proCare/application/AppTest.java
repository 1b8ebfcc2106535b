package com.fendevex.shindan.proCare.application;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ChainedExceptionHandler;
import unnamed.DataFacade;
import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void theManifestsApplicationStartsThroughItsOwnOnCreate() {
        Application application = RuntimeEnvironment.getApplication();

        assertTrue(application instanceof App);
        assertSame(application, App.getAppContext());
        assertNotNull(((App) application).getComponent());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ChainedExceptionHandler);

        // The layers start once onCreate has finished, and register their components.
        DataFacade.getInstance().setDataComponent(null);
        ServiceLocator.getInstance().setBusinessComponent(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(DataFacade.getInstance().getDataComponent());
        assertNotNull(ServiceLocator.getInstance().getBusinessComponent());
    }
}
