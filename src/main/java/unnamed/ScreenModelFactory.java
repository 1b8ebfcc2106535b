/*
 * Maps each DialogId to a ScreenModel subclass and instantiates it by reflection. The map is
 * static but filled only by the private constructor, so getInstance must have run before the
 * static createScreen is called. createScreenFromData builds a termination screen whose title
 * carries a given text.
 */
package unnamed;

import com.fendevex.shindan.proCare.presentation.error.ErrorData;
import com.dordefen.bonsai.Bonsai;

import java.util.HashMap;

public class ScreenModelFactory
{
    private static ScreenModelFactory instance = null;
    /**
     * Several ids can share one class, as the two results screen ids do.
     */
    private static HashMap<DialogId, Class<?>> screenClasses;

    public static ScreenModelFactory getInstance()
    {
        if (instance == null)
        {
            instance = new ScreenModelFactory();
        }
        return instance;
    }

    private ScreenModelFactory()
    {
        screenClasses = new HashMap<>();
        screenClasses.put(DialogId.DEVICE_INFO_ID, DeviceInfoModel.class);
        screenClasses.put(DialogId.COSMETIC_CONDITION_SCREEN_ID, CosmeticConditionScreen.class);
        screenClasses.put(DialogId.LOCKED_STATUS_SCREEN_ID, LockedStatusScreen.class);
        screenClasses.put(DialogId.TESTING_SCREEN_ID, AnimationTextModel.class);
        screenClasses.put(DialogId.RESULTS_SCREEN_WITH_PRICE_ID, ResultsInfoScreenModel.class);
        screenClasses.put(DialogId.RESULTS_SCREEN_WITH_NO_PRICE_ID, ResultsInfoScreenModel.class);
        screenClasses.put(DialogId.TERMINATION_SCREEN_ID, ErrorData.class);
        screenClasses.put(DialogId.LOADING_SCREEN_ID, LoadingScreen.class);
        screenClasses.put(DialogId.SELECT_MODE_SCREEN_ID, AppFeaturesModel.class);
        screenClasses.put(DialogId.PAIRING_CODE_SCREEN_ID, PairingCodeScreen.class);
        screenClasses.put(DialogId.TEST_DESCRIPTION_DIALOG_ID, ClickableSummaryDialog.class);
        screenClasses.put(DialogId.END_SESSION_SCREEN_ID, EndSessionData.class);
        screenClasses.put(DialogId.BOOK_DEVICE_SCREEN_ID, BookDeviceModel.class);
        screenClasses.put(DialogId.TEST_SUMMARY_SCREEN_ID, FeatureSummaryModel.class);
        screenClasses.put(DialogId.PAIRING_LOADING_SCREEN_ID, PairingLoadingScreen.class);
        screenClasses.put(DialogId.DUMMY_SCREEN_ID, DummyScreen.class);

    }
    /**
     * Unknown ids get the DUMMY_SCREEN_ID class. Registered classes need an accessible no-argument
     * constructor and must be ScreenModel subclasses, or the cast throws. Reflection failures are
     * logged and yield null.
     */
    public static ScreenModel createScreen(DialogId screenId) {

        ScreenModel screen = null;
        try
        {
            if (screenClasses.containsKey(screenId))
                screen = (ScreenModel)screenClasses.get(screenId).newInstance();
            else
                screen = (ScreenModel)screenClasses.get(DialogId.DUMMY_SCREEN_ID).newInstance();
        }
        catch (InstantiationException e)
        {
            Bonsai.e("ScreenModelFactory", "error", e);
        }
        catch (IllegalAccessException e)
        {
            Bonsai.e("ScreenModelFactory", "error", e);
        }
        return screen;
    }

    /**
     * Calls getInstance before createScreen, which fills the map. The id goes out as a string and
     * is read back through DialogId.fromScreenId. If createScreen returns null, the initialize
     * call throws NullPointerException.
     */
    public static ScreenModel createScreenFromData(String data) {

        TitleText title = new TitleText();
        title.setText(data);
        Screen callRequest = new Screen();
        callRequest.setScreenId(DialogId.TERMINATION_SCREEN_ID.toString());
        callRequest.setTitle(title);
        ScreenModelFactory factory = getInstance();
        DialogId screenId = DialogId.fromScreenId(callRequest.getScreenId());
        ScreenModel screenModel = factory.createScreen(screenId);
        screenModel.initialize(callRequest);

        return screenModel;
    }
}
