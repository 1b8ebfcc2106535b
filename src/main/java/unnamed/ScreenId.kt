/*
 * Names the screens the engine can request, each paired with the exact string the engine sends;
 * fromName turns that string into an enum value and toString turns it back.
 */
package unnamed

/**
 * Screen IDs came from transfer Engine.
 */
enum class ScreenId(private val _name: String) {
    SPLASH_SCREEN_ID("SplashScreenID"),
    AUTHENTICATION_SCREEN_ID("AuthenticationScreenID"),
    MAIN_TRANSFER_SCREEN_ID("MainTransferScreenID"),
    TARGET_PAIRING_SCREEN_ID("TransferTargetPairingScreenID"),
    SOURCE_PAIRING_SCREEN_ID("TransferSourcePairingScreenID"),
    PAIR_COMMON_SCREEN_ID("TransferCommonPairingScreenID"),
    PAIRED_COMMON_SCREEN_ID("TransferCommonPairedScreenID"),
    SELECT_CONTENT_SCREEN_ID("TransferContentsSelectionScreenID"),
    SELECT_CONTENT_MESSAGE_SCREEN_ID("TransferSelectContentMessageScreenID"),
    TRANSFERRING_SCREEN_ID("TransferTransferingDataScreenID"),
    RECEIVING_SCREEN_ID("TransferReceivingDataScreenID"),
    SOURCE_COMPLETED_SCREEN_ID("TransferSourceCompletedScreenID"),
    TARGET_COMPLETED_SCREEN_ID("TransferTargetCompletedScreenID"),
    TERMINATING_SCREEN_ID("TerminationScreenID"),
    P2P_INSTRUCTIONS_SCREEN_ID("P2PInstructionsScreenID");

    fun matches(otherName: String): Boolean {
        return _name == otherName
    }

    /**
     * Returns the engine string, not the constant name, so "$screen" prints SplashScreenID for
     * SPLASH_SCREEN_ID.
     */
    override fun toString(): String {
        return _name
    }

    companion object {

        /**
         * Scans all values for an exact, case-sensitive match and never returns null:
         * "splashScreenID" throws IllegalArgumentException carrying that name.
         */
        @Throws(IllegalArgumentException::class)
        fun fromName(myname: String): ScreenId? {
            for (name in ScreenId.values()) {
                if (name.matches(myname)) {
                    return name
                }
            }
            throw IllegalArgumentException(myname)
        }
    }
}
