/*
 * Collects the global auto-sync flag and, for each account on the device, the sync adapters
 * registered for that account's type together with their per-account sync state. Each account
 * becomes a NamedGroup and each matching adapter an Item in it. The Item fields carry the adapter
 * flags, the syncable state and the periodic sync intervals. The finished SyncSettingsResults
 * becomes the action result.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.PeriodicSync;
import android.content.SyncAdapterType;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.base.Action;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SyncSettingsAction extends Action<Object, SyncSettingsResults>
{
    @Override
    protected void performAction() throws Exception
    {
        SyncSettingsResults results = new SyncSettingsResults();

        results.masterSyncEnabled = ContentResolver.getMasterSyncAutomatically();

        // Lists all sync adapter types on the device. Each one is matched against every account by
        // account type.
        SyncAdapterType[] syncAdapterTypes = ContentResolver.getSyncAdapterTypes();

        // Accounts are read through the AccountManager of the SDK context and copied into a list
        // before iterating.
        List<Account> accountList = new ArrayList<Account>(Arrays.asList(AccountManager.get(DiagnosticsSDK.getContext()).getAccounts()));

        for (Account account : accountList)
        {
            // An account with no matching adapter still gets a group, with an empty item list.
            NamedGroup accountNamedGroup = new NamedGroup(account.name, account.type);

            for (SyncAdapterType sat : syncAdapterTypes)
            {
                // Adapters for other account types are skipped, so an adapter appears only under
                // accounts whose type equals its accountType.
                if (!sat.accountType.equals(account.type)) continue;

                NamedGroup.Item syncItem = new NamedGroup.Item();
                syncItem.name = sat.authority;                      // Authority/provider name
                syncItem.enabled = sat.isUserVisible();             // Is user visible
                syncItem.selected = sat.supportsUploading();        // Supports uploading
                syncItem.value = getSyncableState(account, sat.authority); //Syncable
                syncItem.required = ContentResolver.getSyncAutomatically(account, sat.authority); // Sync automatically

                List<PeriodicSync> periodicSyncs = ContentResolver.getPeriodicSyncs(account, sat.authority);
                // Adds one entry per periodic sync registered for this account and authority.
                // PeriodicSync.period is in seconds.
                for (PeriodicSync ps : periodicSyncs)
                {
                    syncItem.ids.add(ps.period);  //Sync interval
                }

                accountNamedGroup.items.add(syncItem);
            }

            results.accounts.add(accountNamedGroup);
        }

        this.actionResults = results;
    }

    /**
     * Maps the result of ContentResolver.getIsSyncable to a string. A positive result gives
     * "true", 0 gives "false", and a negative result such as -1 gives "unknown".
     */
    private String getSyncableState(Account account, String authority)
    {
        String result = "unknown";
        int syncable = ContentResolver.getIsSyncable(account, authority);
        if (syncable > 0)
        {
            result = "true";
        }
        else if (syncable == 0)
        {
            result = "false";
        }
        return result;
    }

    @Override
    protected void onCancel()
    {

    }
}
