/*
 * Turns the three APN lists gathered by ApnInfoAction into three complex outputs, each an apnList
 * XML element with one apnSettings child per record. A null list becomes an empty apnList whose
 * output is flagged as an error, so a skipped or failed source can be told apart from one that
 * found nothing. Each record's generic fields are written under APN tag names, and empty values
 * are left out.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutputComplex;
import com.fendevex.diagnostics.sdk.utils.StringsUtil;
import com.fendevex.diagnostics.sdk.utils.XMLHelper;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.kxml2.kdom.Element;

public class ApnResults extends ActionResults {
    /**
     * Each list is null until the action assigns it; null means not collected or failed, and an
     * empty Vector means collected with no matches.
     */
    public Vector<ActionRecord> preferredApns = null;
    public Vector<ActionRecord> carrierApns = null;
    public Vector<ActionRecord> defaultApns = null;

    @Override
    public Set getOutputValues() {
        return getOutputs();
    }

    /**
     * Always returns three outputs, one per list, with fixed ids 10900, 10901 and 10902 for the
     * preferred, carrier and default lists.
     */
    public HashSet<ActionOutput> getOutputs() {
        HashSet<ActionOutput> results = new HashSet<ActionOutput>();

        ActionOutput output1 = new ActionOutputComplex(10900, toApnListElement(preferredApns));
        // The error flag tracks only nullness; an empty list counts as success with an empty
        // apnList.
        output1.setIsError(preferredApns == null);
        results.add(output1);

        ActionOutput output2 = new ActionOutputComplex(10901, toApnListElement(carrierApns));
        output2.setIsError(carrierApns == null);
        results.add(output2);

        ActionOutput output3 = new ActionOutputComplex(10902, toApnListElement(defaultApns));
        output3.setIsError(defaultApns == null);
        results.add(output3);

        return results;
    }

    /**
     * A null list yields an element with no children rather than null, so every output carries an
     * element.
     */
    private Element toApnListElement(Vector<ActionRecord> apnList) {

        Element elem = XMLHelper.createElement("apnList");

        if (apnList != null) {
            for (ActionRecord apn : apnList) {
                elem.addChild(Element.ELEMENT, toApnSettingsElement(apn));
            }
        }

        return elem;
    }

    /**
     * Writes each non-empty field under its APN tag, following the column mapping used in
     * ApnInfoAction; for example, description becomes userName and source becomes operator. Tags
     * appear in a fixed order, and a field that is null or empty produces no tag.
     */
    private Object toApnSettingsElement(ActionRecord action) {
        Element elem = XMLHelper.createElement("apnSettings");

        if (!StringsUtil.getInstance().isNullOrEmpty(action.actionId)) {
            elem.addChild(Element.ELEMENT, XMLHelper.createValueElement("name", action.actionId));
        }

        if (!StringsUtil.getInstance().isNullOrEmpty(action.actionName)) {
            elem.addChild(Element.ELEMENT, XMLHelper.createValueElement("apn", action.actionName));
        }

        if (!StringsUtil.getInstance().isNullOrEmpty(action.category)) {
            elem.addChild(Element.ELEMENT, XMLHelper.createValueElement("proxy", action.category));
        }

        if (!StringsUtil.getInstance().isNullOrEmpty(action.subcategory)) {
            elem.addChild(Element.ELEMENT, XMLHelper.createValueElement("port", action.subcategory));
        }

        if (!StringsUtil.getInstance().isNullOrEmpty(action.description)) {
            elem.addChild(Element.ELEMENT,
                    XMLHelper.createValueElement("userName", action.description));
        }

        if (!StringsUtil.getInstance().isNullOrEmpty(action.detail)) {
            elem.addChild(Element.ELEMENT,
                    XMLHelper.createValueElement("password", action.detail));
        }

        if (!StringsUtil.getInstance().isNullOrEmpty(action.status)) {
            elem.addChild(Element.ELEMENT, XMLHelper.createValueElement("server", action.status));
        }

        if (!StringsUtil.getInstance().isNullOrEmpty(action.result)) {
            elem.addChild(Element.ELEMENT, XMLHelper.createValueElement("mmsc", action.result));
        }

        if (!StringsUtil.getInstance().isNullOrEmpty(action.comment)) {
            elem.addChild(Element.ELEMENT,
                    XMLHelper.createValueElement("mmsProxy", action.comment));
        }

        if (!StringsUtil.getInstance().isNullOrEmpty(action.version)) {
            elem.addChild(Element.ELEMENT, XMLHelper.createValueElement("mmsPort", action.version));
        }

        if (!StringsUtil.getInstance().isNullOrEmpty(action.extra)) {
            elem.addChild(Element.ELEMENT, XMLHelper.createValueElement("mnc", action.extra));
        }

        if (!StringsUtil.getInstance().isNullOrEmpty(action.owner)) {
            elem.addChild(Element.ELEMENT, XMLHelper.createValueElement("mcc", action.owner));
        }

        if (!StringsUtil.getInstance().isNullOrEmpty(action.source)) {
            elem.addChild(Element.ELEMENT,
                    XMLHelper.createValueElement("operator", action.source));
        }

        if (!StringsUtil.getInstance().isNullOrEmpty(action.timestamp)) {
            elem.addChild(Element.ELEMENT, XMLHelper.createValueElement("type", action.timestamp));
        }

        if (!StringsUtil.getInstance().isNullOrEmpty(action.path)) {
            elem.addChild(Element.ELEMENT,
                    XMLHelper.createValueElement("protocol", action.path));
        }

        // Integer.MIN_VALUE is the absent marker set when the provider has no authtype column; any
        // other value, including 0, is written, so 1 gives authType 1.
        if (action.priority != Integer.MIN_VALUE) {
            elem.addChild(Element.ELEMENT,
                    XMLHelper.createValueElement("authType", String.valueOf(action.priority)));
        }

        return elem;
    }
}
