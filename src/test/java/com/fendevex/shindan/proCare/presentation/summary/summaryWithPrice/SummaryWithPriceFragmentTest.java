package com.fendevex.shindan.proCare.presentation.summary.summaryWithPrice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fendevex.shindan.proCare.presentation.ScreenTestSupport;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActionRequest;
import unnamed.DialogId;
import unnamed.Payload;
import unnamed.ResultsInfoScreenModel;
import unnamed.ScreenModelFactory;

@RunWith(RobolectricTestRunner.class)
public class SummaryWithPriceFragmentTest {

    private static final String RESULTS = "{\"ScreenID\":\"%s\","
            + "\"Buttons\":[{\"ID\":\"ZoomQRCodeButtonID\"},{\"ID\":\"MailButtonID\"},{\"ID\":\"ReportButtonID\"},"
            + "{\"ID\":\"LocationButtonID\"},{\"ID\":\"CheckAgainButtonID\",\"Text\":\"CheckAgain\",\"Icon\":\"Check again\"},"
            + "{\"ID\":\"ExitButtonID\",\"Text\":\"Exit\",\"Icon\":\"Done\",\"Style\":\"exit\"}],"
            + "\"Texts\":[{\"ID\":\"DeviceModelValueID\",\"Text\":\"pixel 7\"},{\"ID\":\"DeviceMonetaryValueID\",\"Text\":\"120 EUR\"}],"
            + "\"ImageURLs\":[{\"ID\":\"QRCodeImageUrlID\",\"ImageURL\":\"http://127.0.0.1:8090/report/1\"}],\"Tables\":[{\"ID\":\"ResultsTableID\",\"Rows\":["
            + "{\"ID\":\"battery\",\"Key\":\"Battery\",\"ValueJson\":{\"Indication\":3,\"Value\":\"Worn\","
            + "\"IndicationReason\":\"Holds 70%% of its charge\"}},"
            + "{\"ID\":\"screen\",\"Key\":\"Screen\",\"Value\":\"Good\"},{\"ID\":\"a\",\"Key\":\"Audio\",\"Value\":\"Good\"},"
            + "{\"ID\":\"b\",\"Key\":\"Buttons\",\"Value\":\"Good\"},{\"ID\":\"c\",\"Key\":\"Cameras\",\"Value\":\"Good\"},"
            + "{\"ID\":\"d\",\"Key\":\"Display\",\"Value\":\"Good\"},{\"ID\":\"e\",\"Key\":\"Earpiece\",\"Value\":\"Good\"},"
            + "{\"ID\":\"gps\",\"Key\":\"GPS\",\"Value\":\"Good\"},"
            + "{\"ID\":\"wifi\",\"Key\":\"Wi-Fi\",\"ValueJson\":{\"Indication\":3,\"Value\":\"Slow\",\"IndicationReason\":\"Weak signal\"}}]}]}";

    /** A results screen as the workflow builds it from the server's screen. */
    public static ResultsInfoScreenModel results(DialogId id) throws Exception {
        return ScreenTestSupport.model((ResultsInfoScreenModel) ScreenModelFactory.getInstance().createScreen(id),
                String.format(RESULTS, id));
    }

    @Test
    public void theLastRowOpensItsDescriptionInTheScrolledListAndExitIsSent() throws Exception {
        ScreenTestSupport support = new ScreenTestSupport();
        ScreenTestSupport.Main main = support.showInMain(DialogId.RESULTS_SCREEN_WITH_PRICE_ID,
                results(DialogId.RESULTS_SCREEN_WITH_PRICE_ID));
        SummaryWithPriceFragment fragment = (SummaryWithPriceFragment) main.getSupportFragmentManager()
                .findFragmentByTag("SummaryWithPriceFragment");
        assertTrue(ScreenTestSupport.shows(fragment.getView(), "120 EUR"));
        RecyclerView list = fragment.binding.recyclerView;
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(ScreenTestSupport.shows(list.getChildAt(0), "Battery"));

        // Scrolled to its end, the list's last result (row 8) is not its child 8.
        list.scrollToPosition(9);
        ScreenTestSupport.run(100);
        View wifi = list.findViewHolderForAdapterPosition(8).itemView;
        ScreenTestSupport.tap(list, list.indexOfChild(wifi));
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("TestDescription");
        assertTrue(ScreenTestSupport.shows(dialog.getView(), "Weak signal"));
        dialog.dismiss();

        fragment.binding.actionButton.performClick();
        Payload<?> sent = support.sent.get(support.sent.size() - 1);
        assertEquals(Payload.EventSource.USER_SELECTION, sent.source);
        ActionRequest request = (ActionRequest) ((List<?>) sent.data).get(0);
        assertEquals("ResultsWithPrice", request.action);
        assertEquals("exit", request.value);
    }
}
