package com.fendevex.diagnostics.sdk.businessComponents;

/**
 * Indicates on specific properties of action implementation.
 */
public final class ActionFlags {
    /**
     * Indicates that there are no properties set.
     */
    public static final int EMPTY = 0;
    /**
     * Action will provide AI prologue.
     */
    public static final int SHOW_PROLOGUE = 1;
    /**
     * Action will provide AI epilogue.
     */
    public static final int SHOW_EPILOGUE = 1 << 1;

    private ActionFlags() {
        // non instantiative
    }

    /**
     * Determine if {@code flag} is set within {@code flags}.
     *
     * @param flags composite int value
     * @param flag  flag to check
     * @return true if {@code flag} is set
     */
    public static boolean isFlagSet(int flags, int flag) {
        // Only SHOW_PROLOGUE or SHOW_EPILOGUE may be tested; EMPTY or a combined mask throws
        // IllegalArgumentException rather than returning a result.
        checkFlag(flag);
        return (flags & flag) == flag;
    }

    /**
     * Rejects any single-bit value other than the two known flags, so a new flag must be added
     * here before isFlagSet accepts it.
     */
    private static void checkFlag(int flag) {
        if (flag != SHOW_PROLOGUE && flag != SHOW_EPILOGUE) {
            throw new IllegalArgumentException("illegal flag");
        }
    }

}
