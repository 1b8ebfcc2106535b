/*
 * Turns an atomic activity set into a DOM document by first serializing it to a UTF-8 XML string
 * and then parsing that string back.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivitySet;
import com.dordefen.bonsai.Bonsai;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class AtomicActivityXmlConverter {

    /**
     * Returns null when serializing or parsing fails, after logging each kind of failure with its
     * own message, so callers must check the result before using it.
     */
    public static Document toDocument(AtomicActivitySet atomicActivitiesSet) {
        Document doc = null;
        try {
            String xmlCDS = AtomicActivityXmlSerializer.serialize(atomicActivitiesSet, AtomicActivityXmlSerializer.TextEncoding.UTF_8);
            DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // Because the parser reads characters from a StringReader, the encoding in the XML
            // declaration does not control how bytes are decoded.
            doc = docBuilder.parse(new InputSource(new StringReader(xmlCDS)));
        } catch (IOException ioEx) {
            Bonsai.e("AtomicActivityResultConverter", "io error!", ioEx);
        } catch (ParserConfigurationException parsEX) {
            Bonsai.e("AtomicActivityResultConverter", "xml parser configuration error!", parsEX);
        } catch (SAXException saxEx) {
            Bonsai.e("AtomicActivityResultConverter", "xml sax error!", saxEx);
        }

        return doc;
    }
}
