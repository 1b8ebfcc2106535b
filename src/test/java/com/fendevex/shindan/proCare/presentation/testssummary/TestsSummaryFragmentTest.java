package com.fendevex.shindan.proCare.presentation.testssummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fendevex.shindan.proCare.presentation.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DialogId;
import unnamed.FeatureSummaryModel;

@RunWith(RobolectricTestRunner.class)
public class TestsSummaryFragmentTest {

    @Test
    public void theFeaturesTextsAndATestResultARowEach() throws Exception {
        ScreenTestSupport support = new ScreenTestSupport();
        FeatureSummaryModel model = ScreenTestSupport.model(new FeatureSummaryModel(),
                "{\"ScreenID\":\"TestSummary\",\"Title\":{\"Text\":\"Battery\"},"
                        + "\"Texts\":[{\"ID\":\"FeatureTextId\",\"Text\":\"One check failed\"}],\"ImageURLs\":[],"
                        + "\"Tables\":[{\"ID\":\"SummaryItemsID\",\"Rows\":["
                        + "{\"ID\":\"health\",\"Key\":\"Health\",\"ValueJson\":{\"Indication\":1,\"Value\":\"Good\"}},"
                        + "{\"ID\":\"charge\",\"Key\":\"Charging\",\"ValueJson\":{\"Indication\":3,\"Value\":\"Fails\","
                        + "\"IndicationReason\":\"Try another cable\"}}]}]}");
        ScreenTestSupport.Main main = support.showInMain(DialogId.TEST_SUMMARY_SCREEN_ID, model);

        TestsSummaryFragment fragment = (TestsSummaryFragment) main.getSupportFragmentManager().findFragmentByTag("TestsSummaryFragment");
        assertTrue(ScreenTestSupport.shows(fragment.getView(), "Battery"));
        assertTrue(ScreenTestSupport.shows(fragment.getView(), "One check failed"));
        assertEquals(2, fragment.binding.summaryList.getChildCount());
        assertTrue(ScreenTestSupport.shows(fragment.binding.summaryList.getChildAt(1), "Try another cable"));
    }
}
