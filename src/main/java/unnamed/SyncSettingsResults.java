/*
 * Serialises the sync survey into two outputs. 10700 carries the global auto-sync flag as "true"
 * or "false", and 10701 carries an XML tree. The tree holds an accountSet with one account per
 * NamedGroup, each with its description as type and a syncAdapterSet. Each syncAdapter lists its
 * authority, flags and syncable state, plus a periodicSet with one period per interval. The
 * builder methods each return one subtree and are called from the top down.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutputComplex;
import com.fendevex.diagnostics.sdk.utils.XMLHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class SyncSettingsResults extends ActionResults
{
    /**
     * Package-private; SyncSettingsAction writes these fields directly before outputs are
     * requested.
     */
    boolean masterSyncEnabled;
    /**
     * Keeps the order in which the accounts were read, and the XML keeps the same order.
     */
    List<NamedGroup> accounts = new ArrayList<NamedGroup>();

    @Override
    public Set<ActionOutput> getOutputValues()
    {
        Set<ActionOutput> returnSet = new HashSet<ActionOutput>();

        ActionOutput masterSyncEnabledOuput = new ActionOutput(10700, String.valueOf(masterSyncEnabled));
        returnSet.add(masterSyncEnabledOuput);

        ActionOutput accountSetElement = new ActionOutputComplex(10701, buildAccountSetElement());
        returnSet.add(accountSetElement);

        return returnSet;
    }

    private Element buildAccountSetElement()
    {
        Element accountSetElement = XMLHelper.createElement("accountSet");
        for (NamedGroup ng : accounts)
        {
            // An empty account list gives an empty accountSet element.
            accountSetElement.addChild(Node.ELEMENT, buildAccountElement(ng));
        }

        return accountSetElement;
    }

    private Object buildAccountElement(NamedGroup ng)
    {
        Element accountElement = XMLHelper.createElement("account");

        accountElement.addChild(Node.ELEMENT, XMLHelper.createValueElement("type", ng.description));
        accountElement.addChild(Node.ELEMENT, buildSyncAdapterSetElement(ng));


        return accountElement;
    }

    private Object buildSyncAdapterSetElement(NamedGroup ng)
    {
        Element syncAdapterSetElement = XMLHelper.createElement("syncAdapterSet");
        for (NamedGroup.Item item : ng.items)
        {
            Element syncAdapterElement = XMLHelper.createElement("syncAdapter");
            syncAdapterElement.addChild(Node.ELEMENT, XMLHelper.createValueElement("authority", item.name));
            // The Item fields are written with the meanings SyncSettingsAction gave them. enabled
            // becomes isUserVisible, selected becomes isSupportsUploading, value becomes syncable
            // and required becomes isSyncAutomatically.
            syncAdapterElement.addChild(Node.ELEMENT, XMLHelper.createValueElement("isUserVisible", String.valueOf(item.enabled)));
            syncAdapterElement.addChild(Node.ELEMENT, XMLHelper.createValueElement("isSupportsUploading", String.valueOf(item.selected)));
            syncAdapterElement.addChild(Node.ELEMENT, XMLHelper.createValueElement("syncable", item.value));
            syncAdapterElement.addChild(Node.ELEMENT, XMLHelper.createValueElement("isSyncAutomatically", String.valueOf(item.required)));
            syncAdapterElement.addChild(Node.ELEMENT, buildPeriodicSetElement(item));

            syncAdapterSetElement.addChild(Node.ELEMENT, syncAdapterElement);
        }

        return syncAdapterSetElement;
    }

    private Object buildPeriodicSetElement(NamedGroup.Item item)
    {
        Element periodicSetElement = XMLHelper.createElement("periodicSet");
        // Each period is written in decimal, so 86400 gives a period element with text 86400. An
        // adapter without periodic syncs gets an empty periodicSet.
        for (Long id : item.ids)
        {
            Element periodicElement = XMLHelper.createValueElement("period", String.valueOf(id));
            periodicSetElement.addChild(Node.ELEMENT, periodicElement);
        }

        return periodicSetElement;
    }
}
