package unnamed

import android.accounts.Account
import android.os.Build
import com.dordefen.bonsai.Bonsai

/**
 * Provides some helper methods to manipulate account.
 */
object AccountsHelper {
    private var logTag = "AccountsHelper"

    private var internalType = "Internal"
    private var localAccountName = "Contacts_On_Phone_Without_Accounts"
    private val contactsType = "contacts"
    private val phoneType = "PHONE"
    private var simType = "SIM"
    private var simAccountName: String? = null
    private var simAccountType: String? = null

    private var cachedAccount: com.dordefen.tensosdk.entities.Account? = null


    /**
     * Returns actual Account with given name and type.
     * Checks if it is Local Account in which case Local Account is returned; otherwise a new [Account] is returned.
     *
     * @param name name of Account
     * @param type type of Account
     * @return Account. May be LocalAccount if given one is matched with local Account parameters
     */
    fun getActualAccount(name: String?, type: String?): Account? {
        var account: Account? = null
        // A null name or type yields null without logging.
        if (name != null && type != null) {
            try {
                if (isLocalContactsAccount(name, type)) {
                    // A cached account takes precedence over the model-specific fallback.
                    if (cachedAccount != null) {
                        account = Account(cachedAccount!!.name, cachedAccount!!.type)
                    } else {
                        // On models not listed, the local contacts account resolves to null.
                        when (Build.MODEL) {
                            "LG-K428", "LG-H850", "LG-H858", "LG-H820", "LG-LS992", "LG-VS987", "LG-US992", "LG-H830" ->
                                account =
                                    Account("Phone", "com.lge.sync")
                        }
                    }
                } else if (isSimAccount(name, type)) {
                    // The SIM account resolves to null unless both SIM name and type are set.
                    if (simAccountName != null && simAccountType != null) {
                        account = Account(simAccountName!!, simAccountType!!)
                    }
                } else {
                    // Any other pair passes through as a new Account with the same name and type.
                    account = Account(name, type)
                }
            } catch (e: Exception) {
                // Account rejects an empty name or type with IllegalArgumentException; that lands
                // here and null is returned.
                Bonsai.e(logTag, "getActualAccount: error!", e)
            }
        }
        return account
    }

    private fun isLocalContactsAccount(accountName: String?, accountType: String?): Boolean {
        return localAccountName == accountName && internalType == accountType
    }

    private fun isSimAccount(accountName: String?, accountType: String?): Boolean {
        // Both name and type must equal SIM.
        return simType == accountName && simType == accountType
    }
}
