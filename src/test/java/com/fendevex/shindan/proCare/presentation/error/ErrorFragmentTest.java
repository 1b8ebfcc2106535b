package com.fendevex.shindan.proCare.presentation.error;

import static org.junit.Assert.assertEquals;

import com.fendevex.shindan.proCare.presentation.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ScreenModelFactory;

@RunWith(RobolectricTestRunner.class)
public class ErrorFragmentTest {

    @Test
    public void theTerminationScreenShowsTheReasonTheWorkflowGives() {
        ScreenTestSupport support = new ScreenTestSupport();
        ErrorData data = (ErrorData) ScreenModelFactory.createScreenFromData("Session ended");
        ErrorFragment fragment = ErrorFragment.newInstance(data);
        support.show(fragment);
        ScreenTestSupport.run(100);

        assertEquals("Session ended", fragment.binding.titleText.getText().toString());
    }
}
