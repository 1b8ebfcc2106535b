package unnamed;

import static org.junit.Assert.assertEquals;

import com.fendevex.shindan.R;
import com.fendevex.shindan.proCare.presentation.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainPresenterImplTest {

    @Test
    public void aRefusedCodeAndALostConnectionShowTheirMessages() {
        ScreenTestSupport support = new ScreenTestSupport();
        support.interactions.onNext(new Interaction(null, null, ErrorCode.AUTHENTICATION_INVALID));
        ScreenTestSupport.Main main = Robolectric.buildActivity(ScreenTestSupport.Main.class).setup().get();
        ScreenTestSupport.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(main.getString(R.string.toast_err_auth_invalid), ShadowToast.getTextOfLatestToast());

        support.interactions.onNext(new Interaction(null, null, ErrorCode.NETWORK));
        ScreenTestSupport.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(main.getString(R.string.error_network_connection_lost), ShadowToast.getTextOfLatestToast());
    }
}
