/*
 * Validation failures, each pairing a short machine code with a readable message; only the code is
 * exposed through a getter.
 */
package unnamed;

public enum ValidationError {
    ILLEGAL_CATEGORY_TYPE("illegal_category_type", "category type is invalid"),
    ILLEGAL_PROBLEM_TYPE("illegal_problem_type", "problem type is invalid"),
    ILLEGAL_SOLUTION_TYPE("illegal_solution_type", "solution type is invalid"),
    ILLEGAL_START_DATE("illegal_start_date", "start date was not provided"),
    ILLEGAL_END_DATE("illegal_end_date", "end date was not provided"),
    ILLEGAL_DEVICE_ID("illegal_device_id", "device id is either empty or null"),
    EMPTY_CYCLES("empty_cycles", "you must provide at least one cycle"),
    ILLEGAL_CYCLE("illegal_cycle", "cycle is invalid"),
    ILLEGAL_SDK_API_KEY("illegal_sdk_api_key", "sdk api key is either empty or null");

    private final String code;
    private final String message;

    /**
     * Each code is the lower-case form of its constant name, e.g. ILLEGAL_DEVICE_ID has code
     * "illegal_device_id".
     */
    private ValidationError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }
}
