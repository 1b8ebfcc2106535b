package com.fendevex.diagnostics.sdk.utils;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Builds, writes and reads the XML trees (kXML DOM) that results and inputs carry.
 */
public class XMLHelper {

    public static Element createElement(String name) {
        Element element = new Element();
        element.setName(name);
        return element;
    }

    /**
     * An element holding one child element.
     */
    public static Element createElement(String name, Element child) {
        Element element = createElement(name);
        element.addChild(Node.ELEMENT, child);
        return element;
    }

    /**
     * An element holding one text value; a null value leaves it empty.
     */
    public static Element createValueElement(String name, String value) {
        Element element = createElement(name);
        if (value != null) {
            element.addChild(Node.TEXT, value);
        }
        return element;
    }

    public static byte[] getBytes(Element element) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        KXmlSerializer serializer = new KXmlSerializer();
        serializer.setOutput(out, "UTF-8");
        element.write(serializer);
        serializer.flush();
        return out.toByteArray();
    }

    public static Document getDoc(byte[] bytes) throws XmlPullParserException, IOException {
        KXmlParser parser = new KXmlParser();
        parser.setInput(new ByteArrayInputStream(bytes), null);
        Document doc = new Document();
        doc.parse(parser);
        return doc;
    }
}
