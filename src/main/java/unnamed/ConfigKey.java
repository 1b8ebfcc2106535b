/*
 * Maps each branding section or element to the JSON key it is stored under, and getValue returns
 * that key string.
 */
package unnamed;

public enum ConfigKey {
    TITLE("title"),
    MESSAGE("message"),
    BUTTONS("buttons"),
    QUESTION_MESSAGE("questionMessage"),
    INSTRUCTION_MESSAGE("instructionsMessage"),
    UI_TESTS("uiTests"),
    CAMERA("camera"),
    INPUT("input"),
    BATTERY("battery");

    private final String value;

    ConfigKey(String newValue) {
        this.value = newValue;
    }

    public String getValue() {
        return value;
    }
}
