/*
 * Dagger component that injects the main activity and each listed screen fragment, building on
 * AppComponent and ActivityModule. Calling inject with a target fills that target's injected
 * fields, as BookDeviceFragment_MembersInjector does for the book-device fragment's presenter.
 */
package unnamed;

import com.fendevex.shindan.proCare.presentation.bookdevice.BookDeviceFragment;
import com.fendevex.shindan.proCare.presentation.cosmeticcondition.CosmeticConditionFragment;
import com.fendevex.shindan.proCare.presentation.deviceinfo.DeviceInfoFragment;
import com.fendevex.shindan.proCare.presentation.endsession.EndSessionFragment;
import com.fendevex.shindan.proCare.presentation.loading.LoadingFragment;
import com.fendevex.shindan.proCare.presentation.login.LoginFragment;
import com.fendevex.shindan.proCare.presentation.main.MainActivity;
import com.fendevex.shindan.proCare.presentation.pairingcode.PairingCodeFragment;
import com.fendevex.shindan.proCare.presentation.pairingloading.PairingLoadingFragment;
import com.fendevex.shindan.proCare.presentation.selectmode.SelectModeFragment;
import com.fendevex.shindan.proCare.presentation.summary.summaryNoPrice.SummaryNoPriceFragment;
import com.fendevex.shindan.proCare.presentation.summary.summaryWithPrice.SummaryWithPriceFragment;
import com.fendevex.shindan.proCare.presentation.testing.TestingFragment;
import com.fendevex.shindan.proCare.presentation.testssummary.TestsSummaryFragment;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ScreenComponent {

    void inject(MainActivity target);

    void inject(LoadingFragment target);

    void inject(LoginFragment target);

    void inject(PairingCodeFragment target);

    void inject(SelectModeFragment target);

    void inject(SummaryNoPriceFragment target);

    void inject(DeviceInfoFragment target);

    void inject(CosmeticConditionFragment target);

    void inject(EndSessionFragment target);

    void inject(PairingLoadingFragment target);

    void inject(TestsSummaryFragment target);

    void inject(TestingFragment target);

    void inject(SummaryWithPriceFragment target);

    /**
     * The book-device fragment's presenter is supplied through this injection.
     */
    void inject(BookDeviceFragment target);

}
