package com.fendevex.shindan.proCare.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.fendevex.shindan.R;
import com.fendevex.shindan.proCare.presentation.login.LoginFragment;
import com.fendevex.shindan.proCare.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    /** Without a stored login the workflow's first screen is the login screen, from its own layout. */
    @Test
    public void theLauncherStartsTheWorkflowAndShowsTheLoginScreen() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment shown = null;
        for (int i = 0; i < 100 && shown == null; i++) {
            // the interactions arrive from a computation thread
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            shown = activity.getSupportFragmentManager().findFragmentById(R.id.cl_root_view);
        }

        assertTrue(shown instanceof LoginFragment);
        assertNotNull(shown.getView().findViewById(R.id.center_authentication_edit_text));
        assertEquals(activity.getString(R.string.welcome_message),
                ((TextView) shown.getView().findViewById(R.id.welcome_message)).getText().toString());
    }
}
