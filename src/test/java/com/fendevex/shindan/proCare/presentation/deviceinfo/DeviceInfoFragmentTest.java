package com.fendevex.shindan.proCare.presentation.deviceinfo;

import static org.junit.Assert.assertEquals;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.fendevex.shindan.R;
import com.fendevex.shindan.proCare.presentation.ScreenTestSupport;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ActionRequest;
import unnamed.DeviceInfoBinding;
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

    @Test
    public void theXhdpiLayoutsBindingShowsTheTipsAndTheLink() throws Exception {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.screen_device_info, null);
        root.setTag("layout-xhdpi/screen_device_info_0");
        DeviceInfoBinding binding = DataBindingUtil.bind(root);
        binding.setModel(ScreenTestSupport.model(new DeviceInfoModel(), "{\"ScreenID\":\"DeviceInfo\","
                + "\"Texts\":[{\"ID\":\"tips\",\"Text\":\"Keep it charged\"},{\"ID\":\"link\",\"Text\":\"More\"}]}"));
        binding.executePendingBindings();

        assertEquals("Keep it charged", binding.actionText.getText().toString());
        assertEquals("More", binding.linkText.getText().toString());
    }
}
