/*
 * Toggles NFC through a screen: it checks the platform, confirms an adapter exists, registers on
 * the default EventBus, then hands the parsed inputs to SetNFCActionActivityHolder in an Intent
 * and submits the SetNFCResults posted back. Support is checked in two stages, the API level in
 * preActionChecks and the adapter in initializeAction. onFinishAction drops the bus registration.
 */
package unnamed;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.support.v4.app.FragmentActivity;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.activities.action.connectivity.SetNFCActionActivityHolder;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.action.connectivity.SetNFCInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

public class SetNFCAction extends ActionUI<SetNFCInputs, SetNFCResults> {

    private final String tag = "SetNFCAction";

    @Override
    public void preActionChecks() throws PreConditionActionException, NotSupportedActionException {
        super.preActionChecks();

        // GINGERBREAD_MR1 is API level 10, the first level where
        // NfcAdapter.getDefaultAdapter(Context) exists, so older devices fail before any adapter
        // call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
            Bonsai.d(tag, "device api level < 10, default NFC adapter not supported");
            throw new NotSupportedActionException(AtomicActivityError.NOT_SUPPORTED_FOR_OS);
        }
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new SetNFCInputs(inputValues);
    }

    @Override
    protected void initializeAction() throws Exception {
        super.initializeAction();

        // A null default adapter means no NFC hardware; throwing before register keeps the action
        // off the bus in that case.
        if (NfcAdapter.getDefaultAdapter(DiagnosticsSDK.getContext()) == null) {
            Bonsai.i(tag, "device does not support NFC");

            throw new NotSupportedActionException(AtomicActivityError.NFC_MODULE_NOT_AVAILABLE);
        }

        EventBus.getDefault().register(this);
    }

    @Override
    protected void cancelAction() {
    }

    @Override
    public Class<? extends FragmentActivity> getScreen() {
        return SetNFCActionActivityHolder.class;
    }

    @Override
    public void onFinishAction() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEvent(SetNFCResults results) {
        Bonsai.d(tag, "results: " + results.enabled);
        // Results are submitted as received, with no check against the request.
        submitResults(results);
    }

    @Override
    public Intent getIntentPayload() {
        final Intent intent = new Intent();
        //noinspection ConstantConditions
        intent.putExtra("SetNFCInputs", actionInputs);
        return intent;
    }
}
