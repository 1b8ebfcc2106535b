package com.fendevex.shindan.proCare.presentation.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fendevex.shindan.proCare.presentation.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.Payload;

@RunWith(RobolectricTestRunner.class)
public class LoadingFragmentTest {

    @Test
    public void theLoadingScreenTellsTheWorkflowItIsUp() {
        ScreenTestSupport support = new ScreenTestSupport();
        support.show(LoadingFragment.newInstance(null));

        assertEquals(1, support.sent.size());
        assertEquals(Payload.EventSource.EMPTY, support.sent.get(0).source);
        assertNull(support.sent.get(0).data);
    }
}
