package com.fendevex.shindan.proCare.presentation.bookdevice;

import static org.junit.Assert.assertEquals;

import com.fendevex.shindan.proCare.presentation.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.BookDeviceModel;
import unnamed.Payload;

@RunWith(RobolectricTestRunner.class)
public class BookDeviceFragmentTest {

    @Test
    public void theScreenShowsTheModelsTextsAndPostsOnce() throws Exception {
        ScreenTestSupport support = new ScreenTestSupport();
        BookDeviceModel model = ScreenTestSupport.model(new BookDeviceModel(),
                "{\"ScreenID\":\"BookDevice\",\"Title\":{\"Text\":\"Book your phone\"},"
                        + "\"Texts\":[{\"ID\":\"subtitle\",\"Text\":\"Hand it to the shop\"}],"
                        + "\"ImageURLs\":[{\"ID\":\"phoneImage\"},{\"ID\":\"Check\"}]}");
        BookDeviceFragment fragment = BookDeviceFragment.newInstance(model);
        support.show(fragment);
        ScreenTestSupport.run(100);

        assertEquals("Book your phone", fragment.binding.titleText.getText().toString());
        assertEquals("Hand it to the shop", fragment.binding.subtitleText.getText().toString());
        assertEquals(1, support.sent.size());
        assertEquals(Payload.EventSource.EMPTY, support.sent.get(0).source);
    }
}
