/*
 * Holds a fixed table of seven hardware keys, each mapped from its KeyEvent code to an English
 * name and a localized label, and answers lookups on that table. Whether the device supports a key
 * is left to a keyboard helper, which init must fetch first. It also finds the package of the
 * default input method, using secure settings and the enabled input method list. A second table,
 * filled in the same static block, records a true or false flag for some keys on each listed
 * device model, under a key made by appending the key code to the model string.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.R;
import com.dordefen.cellepack.CellePack;
import com.dordefen.cellepack.keyboard.KeyboardUtil;

import java.util.HashSet;
import java.util.Hashtable;

public class KeyboardSupport {

    /**
     * Pairs a fixed, untranslated key name with a label read from string resources, so the name
     * stays the same in every locale while the label follows the context's language.
     */
    public static class KeyInfo {

        public String name;
        public String label;

        public KeyInfo(String name, int labelResId) {
            this.name = name;
            // The label is resolved once, at construction, through the SDK context. Every instance
            // is built in the static block, so that context must be available when this class is
            // first initialized, and a later locale change does not update the label.
            this.label = DiagnosticsSDK.getContext().getString(labelResId);
        }

    }

    /**
     * Stays null until init runs; isKeySupported reads it without a check, so init must be called
     * before any support query.
     */
    private static KeyboardUtil keyboardUtil;
    /**
     * Maps a KeyEvent key code to its KeyInfo; only the static block writes it, and getKeyInfo and
     * getKeyCodes read it.
     */
    private static final Hashtable<Integer, KeyInfo> keyInfos = new Hashtable<Integer, KeyInfo>();

    /**
     * Fetches the keyboard helper; calling it again just replaces the stored reference.
     */
    public static void init() {
        keyboardUtil = CellePack.getKeyboardUtil();
    }

    /**
     * Returns null for any key code not among the seven placed in the static block, such as a
     * letter key.
     */
    public static KeyInfo getKeyInfo(int keyCode) {
        return keyInfos.get(keyCode);
    }

    /**
     * Answers from the keyboard helper alone, passing the SDK context, and never consults
     * keyInfos, so a code can be reported as supported without having a KeyInfo. Before init the
     * helper is null and this call throws NullPointerException.
     */
    public static boolean isKeySupported(int keyCode) {
        return keyboardUtil.isKeySupported(keyCode,
                DiagnosticsSDK.getContext());
    }

    /**
     * Reads the setting and the input method service through the given context rather than the SDK
     * context, and never returns null.
     */
    public static String getDefaultInputMethodPackage(Context context) {
        String currentInputMethodId = Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        for (InputMethodInfo inputMethodInfo : inputMethodManager
                .getEnabledInputMethodList()) {
            // The secure setting stores an id, so each enabled method's id is compared with it; a
            // missing setting gives null, which equals no id.
            if (inputMethodInfo.getId().equals(currentInputMethodId)) {
                return inputMethodInfo.getPackageName();
            }

        }
        // Returns this marker string rather than null when no enabled method's id matches the
        // default setting.
        return "NOT_FOUND";
    }

    /**
     * Copies the key set into a new HashSet, so callers may add or remove codes without changing
     * the table; the set holds the seven key codes in no defined order.
     */
    public static HashSet<Integer> getKeyCodes() {
        return new HashSet<Integer>(keyInfos.keySet());
    }

    // Keyed by device model followed by key code
    private static final Hashtable<String, Boolean> modelSupportMap = new Hashtable<String, Boolean>();

    static {
        // Runs once, when the class is initialized, after both table fields above it have been
        // created, because static initializers run in source order; the keyInfos entries below are
        // the only ones getKeyInfo and getKeyCodes ever see.
        keyInfos.put(KeyEvent.KEYCODE_BACK, new KeyInfo("Back",
                R.string.keycode_back));
        keyInfos.put(KeyEvent.KEYCODE_HOME, new KeyInfo("Home",
                R.string.keycode_home));
        keyInfos.put(KeyEvent.KEYCODE_MENU, new KeyInfo("Menu",
                R.string.keycode_menu));
        keyInfos.put(KeyEvent.KEYCODE_POWER, new KeyInfo("Power",
                R.string.keycode_power));
        keyInfos.put(KeyEvent.KEYCODE_SEARCH, new KeyInfo("Search",
                R.string.keycode_search));
        keyInfos.put(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyInfo(
                "Volume Down", R.string.keycode_volume_down));
        keyInfos.put(KeyEvent.KEYCODE_VOLUME_UP, new KeyInfo("Volume Up",
                R.string.keycode_volume_up));

        // Each key is the model string followed directly by the decimal key code, with no
        // separator: for a model "X", KEYCODE_BACK, which is 4, gives "X4", and KEYCODE_MENU,
        // which is 82, gives "X82". Every true entry is for the back, menu or home key.
        modelSupportMap.put("Nexus 4" + KeyEvent.KEYCODE_BACK, true);
        modelSupportMap.put("Nexus 4" + KeyEvent.KEYCODE_MENU, true);
        modelSupportMap.put("Nexus 4" + KeyEvent.KEYCODE_HOME, true);

        modelSupportMap.put("Galaxy Nexus" + KeyEvent.KEYCODE_BACK, true);
        modelSupportMap.put("Galaxy Nexus" + KeyEvent.KEYCODE_MENU, true);
        modelSupportMap.put("Galaxy Nexus" + KeyEvent.KEYCODE_HOME, true);

        // Every false entry is for the search or menu key. A pair that is not listed at all gives
        // null from the Hashtable, which is different from an explicit false.
        modelSupportMap.put("ADR6410OM" + KeyEvent.KEYCODE_SEARCH, false);

        modelSupportMap.put("HTC Desire C" + KeyEvent.KEYCODE_SEARCH, false);
        modelSupportMap.put("HTC Desire C" + KeyEvent.KEYCODE_MENU, false);

        modelSupportMap.put("HTC One SV" + KeyEvent.KEYCODE_SEARCH, false);

        modelSupportMap.put("LG-P708g" + KeyEvent.KEYCODE_SEARCH, false);

        modelSupportMap.put("HTC One V" + KeyEvent.KEYCODE_SEARCH, false);
        modelSupportMap.put("HTC One V" + KeyEvent.KEYCODE_MENU, false);

        modelSupportMap.put("XT890" + KeyEvent.KEYCODE_BACK, true);
        modelSupportMap.put("XT890" + KeyEvent.KEYCODE_MENU, true);
        modelSupportMap.put("XT890" + KeyEvent.KEYCODE_HOME, true);

        // Some models list only the home key, so lookups of their back or menu codes in this table
        // give null.
        modelSupportMap.put("C6903" + KeyEvent.KEYCODE_HOME, true);

        modelSupportMap.put("LG-D800" + KeyEvent.KEYCODE_BACK, true);
        modelSupportMap.put("LG-D800" + KeyEvent.KEYCODE_MENU, true);
        modelSupportMap.put("LG-D800" + KeyEvent.KEYCODE_HOME, true);

        modelSupportMap.put("XT886" + KeyEvent.KEYCODE_BACK, true);
        modelSupportMap.put("XT886" + KeyEvent.KEYCODE_MENU, true);
        modelSupportMap.put("XT886" + KeyEvent.KEYCODE_HOME, true);

        modelSupportMap.put("IQ443" + KeyEvent.KEYCODE_SEARCH, false);

        modelSupportMap.put("IQ451" + KeyEvent.KEYCODE_SEARCH, false);
        modelSupportMap.put("PadFone" + KeyEvent.KEYCODE_SEARCH, false);

        modelSupportMap.put("LG-D959" + KeyEvent.KEYCODE_BACK, true);
        modelSupportMap.put("LG-D959" + KeyEvent.KEYCODE_MENU, true);
        modelSupportMap.put("LG-D959" + KeyEvent.KEYCODE_HOME, true);

        modelSupportMap.put("C6603" + KeyEvent.KEYCODE_HOME, true);

        modelSupportMap.put("LG-D520" + KeyEvent.KEYCODE_SEARCH, false);

        modelSupportMap.put("LG-L38C" + KeyEvent.KEYCODE_SEARCH, false);

        modelSupportMap.put("LG-L40G" + KeyEvent.KEYCODE_SEARCH, false);
        modelSupportMap.put("Nexus 5" + KeyEvent.KEYCODE_BACK, true);

        modelSupportMap.put("Nexus 5" + KeyEvent.KEYCODE_MENU, true);
        modelSupportMap.put("Nexus 5" + KeyEvent.KEYCODE_HOME, true);
        modelSupportMap.put("LG-F340K" + KeyEvent.KEYCODE_BACK, true);

        modelSupportMap.put("LG-F340K" + KeyEvent.KEYCODE_MENU, true);
        modelSupportMap.put("LG-F340K" + KeyEvent.KEYCODE_HOME, true);
        // The model text is part of the key and must match exactly, including spaces and case, for
        // a lookup to find the entry.
        modelSupportMap.put("ALCATEL ONE TOUCH 6033X"
                + KeyEvent.KEYCODE_MENU, false);
        modelSupportMap.put("XT1058" + KeyEvent.KEYCODE_BACK, true);

        modelSupportMap.put("XT1058" + KeyEvent.KEYCODE_MENU, true);
        modelSupportMap.put("XT1058" + KeyEvent.KEYCODE_HOME, true);
        modelSupportMap.put("XT907" + KeyEvent.KEYCODE_BACK, true);

        modelSupportMap.put("XT907" + KeyEvent.KEYCODE_MENU, true);
        modelSupportMap.put("XT907" + KeyEvent.KEYCODE_HOME, true);
        modelSupportMap.put("XT907" + KeyEvent.KEYCODE_SEARCH, false);

        modelSupportMap.put("XT1032" + KeyEvent.KEYCODE_BACK, true);
        modelSupportMap.put("XT1032" + KeyEvent.KEYCODE_MENU, true);
        modelSupportMap.put("XT1032" + KeyEvent.KEYCODE_HOME, true);

        modelSupportMap.put("SCH-S738C" + KeyEvent.KEYCODE_SEARCH, false);

        modelSupportMap.put("GT-I8552" + KeyEvent.KEYCODE_SEARCH, false);
        modelSupportMap.put("GT-S7560" + KeyEvent.KEYCODE_SEARCH, false);

        modelSupportMap.put("LT30a" + KeyEvent.KEYCODE_BACK, true);
        modelSupportMap.put("LT30a" + KeyEvent.KEYCODE_MENU, true);
        modelSupportMap.put("LT30a" + KeyEvent.KEYCODE_HOME, true);

        modelSupportMap.put("GT-I8262" + KeyEvent.KEYCODE_SEARCH, false);
        modelSupportMap.put("C2105" + KeyEvent.KEYCODE_BACK, true);

        modelSupportMap.put("C2105" + KeyEvent.KEYCODE_MENU, true);
        modelSupportMap.put("C2105" + KeyEvent.KEYCODE_HOME, true);
        modelSupportMap.put("LT30p" + KeyEvent.KEYCODE_BACK, true);

        modelSupportMap.put("LT30p" + KeyEvent.KEYCODE_MENU, true);
        modelSupportMap.put("LT30p" + KeyEvent.KEYCODE_HOME, true);

        modelSupportMap.put("GT-S7562" + KeyEvent.KEYCODE_SEARCH, false);

        modelSupportMap.put("LG-AS730" + KeyEvent.KEYCODE_SEARCH, false);

        modelSupportMap.put("R827T" + KeyEvent.KEYCODE_SEARCH, false);

        modelSupportMap.put("R831T" + KeyEvent.KEYCODE_SEARCH, false);
        modelSupportMap.put("Nexus 7" + KeyEvent.KEYCODE_BACK, true);

        modelSupportMap.put("Nexus 7" + KeyEvent.KEYCODE_MENU, true);
        modelSupportMap.put("Nexus 7" + KeyEvent.KEYCODE_HOME, true);
        modelSupportMap.put("ASUS Transformer Pad TF300T"
                + KeyEvent.KEYCODE_BACK, true);
        modelSupportMap.put(
                "ASUS Transformer Pad TF300T" + KeyEvent.KEYCODE_MENU,
                true);
        modelSupportMap.put(
                "ASUS Transformer Pad TF300T" + KeyEvent.KEYCODE_HOME,
                true);

        modelSupportMap.put("ME371MG" + KeyEvent.KEYCODE_BACK, true);
        modelSupportMap.put("ME371MG" + KeyEvent.KEYCODE_MENU, true);
        modelSupportMap.put("ME371MG" + KeyEvent.KEYCODE_HOME, true);

        // A model flagged for both search and menu needs two separate puts, one for each key code.
        modelSupportMap.put("SM-T525" + KeyEvent.KEYCODE_SEARCH, false);

        modelSupportMap.put("SM-T525" + KeyEvent.KEYCODE_MENU, false);
        modelSupportMap.put("SM-T325" + KeyEvent.KEYCODE_SEARCH, false);
        modelSupportMap.put("SM-T325" + KeyEvent.KEYCODE_MENU, false);

        modelSupportMap.put("SAMSUNG-SM-T807A" + KeyEvent.KEYCODE_SEARCH,
                false);
        modelSupportMap.put("SAMSUNG-SM-T807A" + KeyEvent.KEYCODE_MENU,
                false);
        modelSupportMap.put("GT-P7100" + KeyEvent.KEYCODE_HOME, true);

        modelSupportMap.put("GT-P7100" + KeyEvent.KEYCODE_MENU, true);
        modelSupportMap.put("GT-P7100" + KeyEvent.KEYCODE_BACK, true);

        modelSupportMap.put("XT1097" + KeyEvent.KEYCODE_HOME, true);
        modelSupportMap.put("XT1097" + KeyEvent.KEYCODE_MENU, true);
        modelSupportMap.put("XT1097" + KeyEvent.KEYCODE_BACK, true);

        modelSupportMap.put("LG-D855" + KeyEvent.KEYCODE_HOME, true);

        modelSupportMap.put("LG-D855" + KeyEvent.KEYCODE_BACK, true);
        modelSupportMap.put("LG-D855" + KeyEvent.KEYCODE_MENU, true);
        modelSupportMap.put("LG-D851" + KeyEvent.KEYCODE_HOME, true);

        modelSupportMap.put("LG-D851" + KeyEvent.KEYCODE_BACK, true);
        modelSupportMap.put("XT1021" + KeyEvent.KEYCODE_HOME, true);

        modelSupportMap.put("XT1021" + KeyEvent.KEYCODE_BACK, true);
        modelSupportMap.put("XT1021" + KeyEvent.KEYCODE_MENU, true);
        modelSupportMap.put(
                "ALCATEL ONE TOUCH 8008D" + KeyEvent.KEYCODE_HOME,
                true);

        modelSupportMap.put(
                "ALCATEL ONE TOUCH 8008D" + KeyEvent.KEYCODE_BACK,
                true);
        modelSupportMap.put(
                "ALCATEL ONE TOUCH 8008D" + KeyEvent.KEYCODE_MENU, true);
        modelSupportMap.put("SM-N910C" + KeyEvent.KEYCODE_SEARCH, false);

        modelSupportMap.put("HTC One_M8" + KeyEvent.KEYCODE_HOME, true);
        modelSupportMap.put("HTC One_M8" + KeyEvent.KEYCODE_BACK, true);
        modelSupportMap.put("HTC One_M8" + KeyEvent.KEYCODE_MENU, true);

        modelSupportMap.put("HUAWEI P7-L00" + KeyEvent.KEYCODE_HOME, true);
        modelSupportMap.put("HUAWEI P7-L00" + KeyEvent.KEYCODE_BACK, true);
        modelSupportMap.put("HUAWEI P7-L00" + KeyEvent.KEYCODE_MENU, true);
        modelSupportMap.put("HUAWEI P7-L07" + KeyEvent.KEYCODE_HOME, true);
        modelSupportMap.put("HUAWEI P7-L07" + KeyEvent.KEYCODE_BACK, true);
        modelSupportMap.put("HUAWEI P7-L07" + KeyEvent.KEYCODE_MENU, true);
        modelSupportMap.put("HUAWEI P7-L10" + KeyEvent.KEYCODE_HOME, true);
        modelSupportMap.put("HUAWEI P7-L10" + KeyEvent.KEYCODE_BACK, true);
        modelSupportMap.put("HUAWEI P7-L10" + KeyEvent.KEYCODE_MENU, true);

        modelSupportMap.put("LG-D722" + KeyEvent.KEYCODE_HOME, true);
        modelSupportMap.put("LG-D722" + KeyEvent.KEYCODE_BACK, true);

        modelSupportMap.put("Nexus 6" + KeyEvent.KEYCODE_HOME, true);
        modelSupportMap.put("Nexus 6" + KeyEvent.KEYCODE_BACK, true);
        modelSupportMap.put("Nexus 6" + KeyEvent.KEYCODE_MENU, true);

        modelSupportMap.put("SM-G9250" + KeyEvent.KEYCODE_SEARCH, false);

        modelSupportMap.put("H60-L02" + KeyEvent.KEYCODE_HOME, true);

        modelSupportMap.put("XP7700" + KeyEvent.KEYCODE_MENU, false);
        modelSupportMap.put("ALCATEL ONE TOUCH 7041X" + KeyEvent.KEYCODE_MENU, false);
        modelSupportMap.put("XT1031" + KeyEvent.KEYCODE_MENU, true);

        modelSupportMap.put("XT1031" + KeyEvent.KEYCODE_BACK, true);
        modelSupportMap.put("XT1031" + KeyEvent.KEYCODE_HOME, true);
        modelSupportMap.put("HTC One M9" + KeyEvent.KEYCODE_HOME, true);

        modelSupportMap.put("HTC One M9" + KeyEvent.KEYCODE_BACK, true);
        modelSupportMap.put("HTC One M9" + KeyEvent.KEYCODE_MENU, true);
        modelSupportMap.put("XT1096" + KeyEvent.KEYCODE_BACK, true);

        modelSupportMap.put("XT1096" + KeyEvent.KEYCODE_HOME, true);
        modelSupportMap.put("XT1096" + KeyEvent.KEYCODE_MENU, true);
        // Calling put on a key already present replaces its value, so when a model and key pair
        // appears twice, the later entry is the one kept; here the values are the same.
        modelSupportMap.put("XT1097" + KeyEvent.KEYCODE_BACK, true);

        modelSupportMap.put("XT1097" + KeyEvent.KEYCODE_HOME, true);
        modelSupportMap.put("XT1097" + KeyEvent.KEYCODE_MENU, true);
        modelSupportMap.put("XT1092" + KeyEvent.KEYCODE_BACK, true);

        modelSupportMap.put("XT1092" + KeyEvent.KEYCODE_HOME, true);
        modelSupportMap.put("XT1092" + KeyEvent.KEYCODE_MENU, true);

        modelSupportMap.put("SM-G928F" + KeyEvent.KEYCODE_SEARCH, false);
        modelSupportMap.put("SM-G925F" + KeyEvent.KEYCODE_SEARCH, false);
        modelSupportMap.put("HTC Desire 620" + KeyEvent.KEYCODE_BACK, true);
        modelSupportMap.put("HTC Desire 620" + KeyEvent.KEYCODE_HOME, true);
        modelSupportMap.put("HTC Desire 620" + KeyEvent.KEYCODE_MENU, true);
        // No entry covers the power or volume keys, although they are in keyInfos, so looking up
        // those codes in this table returns null.
        modelSupportMap.put("D6603" + KeyEvent.KEYCODE_HOME, true);

    }
}
