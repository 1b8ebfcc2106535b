package com.dordefen.contactsutil.config

import com.dordefen.bonsai.Severity

/**
 * Static config file. Defines values that will be used by the lib's components.
 */
object Config {
    /**
     * Only the release prefix is applied by LoggerUtils, the debug prefix has no reader here.
     */
    val logger_Severity = Severity.DEBUG
    val logger_Debug_Prefix = "ContactsUtils_Debug"
    val logger_Release_Prefix = "ContactsUtils"
    val logger_FileExtension = "txt"
}
