/*
 * Parses a string into a DOM Document and reads the text of the first element with a given tag.
 */
package com.syrovio.vls.utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

public class XMLParser {

    public Document getDomElement(String xml) throws IOException {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            // Every parser setup or parse failure becomes an IOException, so callers need only one
            // catch.
            throw new IOException(e);
        }
    }

    public String getValue(Element item, String tag) {
        NodeList nodes = item.getElementsByTagName(tag);
        // Searches all descendants, not just children; getValue(root, "RID") on
        // <AIR><RESULT>SUCCESS</RESULT></AIR> gives "".
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : "";
    }
}
