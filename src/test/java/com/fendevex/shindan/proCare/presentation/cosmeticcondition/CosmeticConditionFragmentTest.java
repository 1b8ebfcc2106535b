package com.fendevex.shindan.proCare.presentation.cosmeticcondition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fendevex.shindan.proCare.presentation.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.ActionRequest;
import unnamed.CosmeticConditionScreen;
import unnamed.DialogId;
import unnamed.LockedStatusScreen;
import unnamed.Payload;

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

    @Test
    public void theLockedStatusChoiceIsSentAfterTheOutro() throws Exception {
        ScreenTestSupport support = new ScreenTestSupport();
        LockedStatusScreen screen = ScreenTestSupport.model(new LockedStatusScreen(),
                "{\"ScreenID\":\"LockedStatus\",\"Title\":{\"Text\":\"Is it locked?\"},\"Texts\":[],"
                        + "\"Tables\":[{\"ID\":\"LockedStatus\",\"Rows\":["
                        + "{\"ID\":\"locked\",\"Key\":\"Locked\",\"Value\":\"To an account\"},"
                        + "{\"ID\":\"free\",\"Key\":\"Unlocked\",\"Value\":\"No account\"}]}]}");
        ScreenTestSupport.Main main = support.showInMain(DialogId.LOCKED_STATUS_SCREEN_ID, screen);
        CosmeticConditionFragment fragment = (CosmeticConditionFragment) main.getSupportFragmentManager()
                .findFragmentByTag("SingleSelectionFragment");
        ScreenTestSupport.run(2000);

        ScreenTestSupport.tap(fragment.binding.optionList, 1);
        fragment.binding.confirmButton.performClick();
        ScreenTestSupport.waitFor(() -> !support.sent.isEmpty());

        assertEquals(Payload.EventSource.USER_SELECTION, support.sent.get(0).source);
        ActionRequest request = (ActionRequest) ((List<?>) support.sent.get(0).data).get(0);
        assertEquals("LockedStatus", request.action);
        assertEquals("free", request.value);
    }
}
