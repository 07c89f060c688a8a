/*
 * Fetches an XML document over HTTP and reads values from it in three steps that NotifyService
 * chains: getXmlFromUrl downloads the body as a string, getDomElement parses that string into a
 * DOM Document, and getValue takes the text of a named element inside one element of it. The class
 * holds no state, so one instance can serve every step.
 */
package com.example.androidhive;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMLParser {
	/** Returns the body of an HTTP GET of the url. */
	public String getXmlFromUrl(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies the body in 4096-byte chunks until read returns -1 at end of stream. The
			// bytes are then decoded as UTF-8 whatever charset the server declares.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	public Document getDomElement(String xml) throws ParserConfigurationException, SAXException, IOException {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	/** Returns the text of the item's child element of that name, or "" when it has none. */
	public String getValue(Element item, String name) {
		// getElementsByTagName matches descendants at any depth, so the first match in document
		// order wins, and its getTextContent joins all text beneath it.
		NodeList nodes = item.getElementsByTagName(name);
		return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : "";
	}
}
