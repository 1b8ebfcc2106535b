package com.fendevex.shindan.proCare.presentation.deviceinfo;

import static org.junit.Assert.assertEquals;

import com.fendevex.shindan.proCare.presentation.ScreenTestSupport;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActionRequest;
import unnamed.DeviceInfoModel;
import unnamed.Payload;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoFragmentTest {

    @Test
    public void confirmSendsTheConfirmButtonsActionAndValue() throws Exception {
        ScreenTestSupport support = new ScreenTestSupport();
        DeviceInfoModel model = ScreenTestSupport.model(new DeviceInfoModel(),
                "{\"ScreenID\":\"DeviceInfo\",\"Title\":{\"Text\":\"Your phone\"},"
                        + "\"Buttons\":[{\"ID\":\"confirm\",\"Text\":\"Yes\",\"Action\":\"DeviceInfoConfirm\",\"ActionValue\":\"ok\"}],"
                        + "\"Tables\":[{\"ID\":\"info\",\"Rows\":[{\"ID\":\"1\",\"Key\":\"Model\",\"Value\":\"Pixel\"}]}]}");
        DeviceInfoFragment fragment = DeviceInfoFragment.newInstance(model);
        support.show(fragment);

        assertEquals(1, fragment.binding.infoList.getAdapter().getItemCount());
        fragment.binding.confirmButton.performClick();

        Payload<?> sent = support.sent.get(0);
        assertEquals(Payload.EventSource.USER_SELECTION, sent.source);
        ActionRequest request = (ActionRequest) ((List<?>) sent.data).get(0);
        assertEquals("DeviceInfoConfirm", request.action);
        assertEquals("ok", request.value);
    }
}
