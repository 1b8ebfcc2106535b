/*
 * Holds the process-wide branding configuration, with one settings object per screen area, each
 * given defaults in its own constructor. load parses a JSON string and passes the whole root
 * object to every section. Each section picks out its own key and keeps its defaults when that key
 * is missing. toJson gathers each section's output under the matching ConfigKey value.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandingConfig {

    // The 'BrandingConfig' class will always contain default values. Getters must be used to access its fields. Branding will overwrite specific values.
    private static BrandingConfig instance;

    private final String name;

    private InstructionMessageSettings instructionSettings;
    private QuestionMessageSettings questionSettings;
    private UiTestsSettings uiTestsSettings;
    private InputSettings inputSettings;
    private CameraSettings cameraSettings;
    /**
     * A second InputSettings, loaded from the same input key as inputSettings. toJson writes this
     * one, not inputSettings, under input.
     */
    private InputSettings inputOverrides;
    private TimerSettings timerSettings;

    private BrandingConfig() {
        name = "BrandingCollection";
        instructionSettings = new InstructionMessageSettings();
        questionSettings = new QuestionMessageSettings();
        uiTestsSettings = new UiTestsSettings();
        inputSettings = new InputSettings();
        cameraSettings = new CameraSettings();
        inputOverrides = new InputSettings();
        timerSettings = new TimerSettings();

        instance = this;
    }

    /**
     * Creates the single instance on first call, without synchronization; the constructor also
     * stores itself in instance.
     */
    public static BrandingConfig getInstance() {
        if (instance == null) {
            instance = new BrandingConfig();
        }

        return instance;
    }

    public void load(String jsonString) throws Exception {
        JSONObject jsonData;

        try {
            jsonData = new JSONObject(jsonString);
        } catch (JSONException ignored) {
            // Unparsable text is reported as an IllegalArgumentException whose message is the
            // error key, not the readable message.
            throw new IllegalArgumentException(ErrorMessage.INVALID_DEFAULTS_FILE.getKey());
        }

        // Opens and loads all default values in their respective structures.
        instructionSettings.load(jsonData);
        questionSettings.load(jsonData);
        uiTestsSettings.load(jsonData);
        inputSettings.load(jsonData);
        cameraSettings.load(jsonData);
        inputOverrides.load(jsonData);
        timerSettings.load(jsonData);
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put(ConfigKey.INSTRUCTION_MESSAGE.getValue(), instructionSettings.toJson());
        json.put(ConfigKey.QUESTION_MESSAGE.getValue(), questionSettings.toJson());
        json.put(ConfigKey.UI_TESTS.getValue(), uiTestsSettings.toJson());
        json.put(ConfigKey.CAMERA.getValue(), cameraSettings.toJson());
        json.put(ConfigKey.INPUT.getValue(), inputOverrides.toJson());
        // Timer settings are written under the battery key, the same section TimerSettings reads
        // them from.
        json.put(ConfigKey.BATTERY.getValue(), timerSettings.toJson());

        return json;
    }

    public InstructionMessageSettings getInstructionSettings() {
        return instructionSettings;
    }

    public QuestionMessageSettings getQuestionSettings() {
        return questionSettings;
    }

    public InputSettings getInputOverrides() {
        return inputOverrides;
    }

    public UiTestsSettings getUiTestsSettings() {
        return uiTestsSettings;
    }
}
