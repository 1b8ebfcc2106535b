package com.fendevex.diagnostics.sdk.businessComponents.base;

import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ActionInputsWithTimeoutTest {

    @Test
    public void timeoutComesFromTheActionsRowUnlessGiven() throws Exception {
        HashMap<String, String> inputs = new HashMap<>();
        inputs.put(InputValues.KEY_ACTION_ID, "430");
        assertEquals(30000, new ActionInputsWithTimeout(new InputValues(inputs)).timeout);

        inputs.put("0", "1500");
        assertEquals(1500, new ActionInputsWithTimeout(new InputValues(inputs)).timeout);
    }
}
