/*
 * Writes an atomic activity set as an XML string. The root element carries the set id and holds
 * one AtomicActivity element per activity; each of those holds its Action, and the Action lists
 * its output values only when the activity succeeded. The private writers nest in that order, and
 * each opens and closes its own tag on the shared serializer, so each must be called while its
 * parent tag is open.
 */
package unnamed;

import android.util.Xml;

import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivityElement;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivitySet;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;
import com.fendevex.diagnostics.sdk.businessEntities.base.AtomicActivityElementStatus;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class AtomicActivityXmlSerializer {
    public static String serialize(AtomicActivitySet atomicActivities, TextEncoding encoding) throws IOException {
        XmlSerializer serializer = Xml.newSerializer();
        final StringWriter writer = new StringWriter();
        serializer.setOutput(writer);
        // The enum's charset name is written as the encoding in the XML declaration, and the
        // document is marked standalone.
        serializer.startDocument(encoding.charsetName, true);
        serializer.startTag(null, "AtomicActivitiesSet");
        serializer.attribute(null, "id", atomicActivities.uuid);
        List<AtomicActivityElement> activityElements = atomicActivities.getAtomicActivities();

        int len = activityElements.size();
        for (int i = 0; i < len; i++) {
            // Elements of the set that are not AtomicActivity instances are skipped and produce no
            // XML.
            if (activityElements.get(i) instanceof AtomicActivity) {
                writeActivity(serializer, (AtomicActivity) activityElements.get(i));
            }
        }

        serializer.endTag(null, "AtomicActivitiesSet");
        serializer.endDocument();

        return writer.toString();
    }

    private static void writeActivity(XmlSerializer serializer, AtomicActivity atomicActivity) throws IOException {
        serializer.startTag(null, "AtomicActivity");
        serializer.attribute(null, "id", atomicActivity.uuid);
        serializer.attribute(null, "Status", String.valueOf(atomicActivity.atomicActivityElementStatus));
        // When action results are missing, LogicalFail is written as "true"; otherwise the
        // results' own flag is written.
        serializer.attribute(null, "LogicalFail", atomicActivity.action.actionResults == null ?
                "true" :
                String.valueOf(atomicActivity.action.actionResults.getLogicalFail()));
        writeAction(serializer, atomicActivity.action, atomicActivity.atomicActivityElementStatus);
        serializer.endTag(null, "AtomicActivity");
    }

    private static void writeAction(XmlSerializer serializer, Action<?, ?> action, AtomicActivityElementStatus status) throws IOException {
        serializer.startTag(null, "Action");
        serializer.attribute(null, "id", String.valueOf(action.actionID));
        // Only SUCCESS activities get an OutputValues child; with any other status the Action
        // element holds just its id.
        if (status == AtomicActivityElementStatus.SUCCESS) {
            writeResults(serializer, action.actionResults);
        }
        serializer.endTag(null, "Action");
    }

    private static void writeResults(XmlSerializer serializer, ActionResults results) throws IOException {
        serializer.startTag(null, "OutputValues");
        // Null results still produce an empty OutputValues element, so a successful action always
        // carries that element.
        if (results != null) {
            Iterable<ActionOutput> outputValues = results.getOutputValues();
            for (ActionOutput output : outputValues) {
                writeOutput(serializer, output);
            }
        }

        serializer.endTag(null, "OutputValues");
    }


    private static void writeOutput(XmlSerializer serializer, ActionOutput output) throws IOException {
        serializer.startTag(null, "Value");
        serializer.attribute(null, "id", String.valueOf(output.getID()));
        // IsError is written only when it is true, so a missing attribute means the output is not
        // an error.
        if (output.isError()) {
            serializer.attribute(null, "IsError", String.valueOf(output.isError()));
        }
        // The value goes into a CDATA section, so markup characters in it are not escaped.
        serializer.cdsect(output.getValue());
        serializer.endTag(null, "Value");
    }

    /**
     * Maps each supported encoding to the name written in the XML declaration.
     */
    public enum TextEncoding {
        UTF_8("UTf-8");

        private final String charsetName;

        TextEncoding(String charsetName) {
            this.charsetName = charsetName;
        }
    }
}
