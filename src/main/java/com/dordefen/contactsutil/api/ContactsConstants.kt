package com.dordefen.contactsutil.api

object ContactsConstants {

    val BUNDLE_KEY_CONTACT_IDS: String = "contact_ids"

    /**
     * The value "is_filtered" is the same flag name returned by getContactsIdWithAccountFilter.
     */
    val BUNDLE_KEY_IS_IDS_OF_CONTACTS_LINKED_TO_EXT_ACCOUNT: String = "is_filtered"

    // Selection used to query contacts that are not synced with an external account
    val BUNDLE_KEY_SELECTION: String = "selection"

    val BUNDLE_KEY_SELECTION_ARGS: String = "selection_args"
}
