/*
 * Wraps the platform DOM parser: parseDocument turns a reply string into a Document, and
 * getElementText reads one child value from a row element the caller has already found. A new
 * factory and builder are made on every call, so instances share no state and each parse method
 * can make its own.
 */
package ir.valrivan.app.helpers;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the server's XML replies. Callers look rows up with getElementsByTagName and read each
 * row's values with getElementText.
 */
public class XmlParser {

    public XmlParser() {
    }

    /**
     * Returns null when there is nothing to parse (a cache miss gives null) or the text is not
     * well-formed XML.
     */
    public Document parseDocument(String xml) {
        if (xml == null) {
            return null;
        }
        try {
            // Default factory settings are not namespace-aware, so tag names are matched exactly
            // as written.
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            return builder.parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Text of the first element with this tag inside the given element, or "" when there is none,
     * so callers can compare and parse the result directly.
     */
    public String getElementText(Element element, String tag) {
        // The search covers all descendants, so a matching tag nested deeper under the row also
        // counts, and the first one in document order wins.
        NodeList nodes = element.getElementsByTagName(tag);
        if (nodes.getLength() == 0) {
            return "";
        }
        // getTextContent joins the text of all descendant nodes of that element, with no trimming.
        return nodes.item(0).getTextContent();
    }
}
