package com.dordefen.cellepack.keyboard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyboardUtilTest {

    @Test
    public void modelOverrideTurnsOffOnlyItsOwnKey() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowBuild.setModel("cinderella");

        assertTrue(KeyboardUtil.getInstance().isKeySupported(KeyEvent.KEYCODE_HOME, context));
        assertFalse(KeyboardUtil.getInstance().isKeySupported(KeyEvent.KEYCODE_MENU, context));
    }
}
