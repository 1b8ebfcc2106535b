package com.fendevex.shindan.proCare.presentation.cosmeticcondition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fendevex.shindan.proCare.presentation.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.CosmeticConditionScreen;
import unnamed.DialogId;

@RunWith(RobolectricTestRunner.class)
public class CosmeticConditionFragmentTest {

    @Test
    public void confirmWithoutAChoiceShowsTheFailureAndSendsNothing() throws Exception {
        ScreenTestSupport support = new ScreenTestSupport();
        CosmeticConditionScreen screen = ScreenTestSupport.model(new CosmeticConditionScreen(),
                "{\"ScreenID\":\"CosmeticCondition\",\"Title\":{\"Text\":\"How does it look?\"},"
                        + "\"Texts\":[{\"ID\":\"description\",\"Text\":\"Pick one\"}],"
                        + "\"Tables\":[{\"ID\":\"CosmeticCondition\",\"Rows\":["
                        + "{\"ID\":\"A\",\"Key\":\"Excellent\",\"Value\":\"Like new\"},"
                        + "{\"ID\":\"B\",\"Key\":\"Damaged\",\"Value\":\"Cracks\"}]}]}");
        screen.setScreenId(DialogId.COSMETIC_CONDITION_SCREEN_ID);
        CosmeticConditionFragment fragment = CosmeticConditionFragment.newInstance(screen);
        support.show(fragment);

        assertEquals(2, fragment.binding.optionList.getAdapter().getItemCount());
        TextView title = (TextView) fragment.binding.optionList.getChildAt(0).findViewById(com.fendevex.shindan.R.id.title);
        assertEquals("Excellent", title.getText().toString());

        fragment.binding.confirmButton.performClick();

        assertEquals("Please select one of the options", ShadowToast.getTextOfLatestToast());
        assertTrue(support.sent.isEmpty());
    }
}
