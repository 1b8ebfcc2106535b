/*
 * Looks up the string resource shown for an ErrorCode; the table is filled once, when the object
 * is first used.
 */
package unnamed

import com.fendevex.shindan.R
import com.dordefen.bonsai.Bonsai

object ErrorMessages {
    private val TAG = "ErrorMessages"

    /**
     * Filled in init and not changed afterwards.
     */
    private val errorMessages: HashMap<ErrorCode, Int>

    /**
     * Unregistered codes are logged and return null; only the six codes put in init have a
     * message, for example NETWORK gives error_network_connection_lost.
     */
    fun getMessageResId(key: ErrorCode): Int? {
        val errorMessageResId: Int?
        if (errorMessages.containsKey(key)) {
            errorMessageResId = errorMessages[key]
        } else {
            Bonsai.d(TAG, "unknown error , error = " + key.toString())
            errorMessageResId = null
        }

        return errorMessageResId
    }

    init {
        errorMessages = HashMap<ErrorCode, Int>()
        errorMessages[ErrorCode.AUTHENTICATION_INVALID] = R.string.toast_err_auth_invalid
        errorMessages[ErrorCode.AUTHENTICATION_EXPIRED] = R.string.toast_err_auth_expired
        errorMessages[ErrorCode.AUTHENTICATION_FEATURES] = R.string.toast_err_auth_feature_unavailable
        errorMessages[ErrorCode.AUTHENTICATION_MAX_ATTEMPTS] = R.string.toast_err_auth_max_attempts
        errorMessages[ErrorCode.AUTHENTICATION_GENERAL] = R.string.toast_err_auth_general
        errorMessages[ErrorCode.NETWORK] = R.string.error_network_connection_lost
    }
}
