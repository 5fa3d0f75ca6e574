package com.Obsator.MotomApps.Idaho.FREE;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that keeps only the "thewords" attribute of a mytag element. Every other tag is
 * matched and ignored, and endDocument and endElement change nothing.
 */
public class ExampleHandler extends DefaultHandler {
	
	// ===========================================================
	// Fields
	// ===========================================================
	
	private ParsedExampleDataSet myParsedExampleDataSet = new ParsedExampleDataSet();
	
	// ===========================================================
	// Getter & Setter
	// ===========================================================
	
	public ParsedExampleDataSet getParsedData() {
		// startDocument replaces this object, so a reference fetched before a new parse keeps the
		// earlier result.
		return this.myParsedExampleDataSet;
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	@Override
	public void startDocument() throws SAXException { this.myParsedExampleDataSet = new ParsedExampleDataSet();}

	@Override
	public void endDocument() throws SAXException { /* Nothing to do */}
	
	/** Gets be called on opening tags like:
	 * <tag>
	 * Can provide attribute(s), when xml was like:
	 * <tag attribute="attributeValue">*/
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		// Tags are matched on localName, not qName.
		if (localName.equals("outertag")) {
			/* Nothing here */
			
		} else if (localName.equals("innertag")) {
			/* Nothing here */
		} else if (localName.equals("mytag")) {
			/* Take the 'thewords' attribute from the node 'mytag' like
			 * <mytag thewords="...">*/
			
			String attrValue = atts.getValue("thewords");
			// A mytag without thewords gives a null attrValue, which is kept as null.
			// Each mytag overwrites the value, so after parsing only the last one is kept.
			myParsedExampleDataSet.setExtractedString(attrValue);
			
		}
	}
	
	/** Gets be called on closing tags like:
	 * </tag> */
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if (localName.equals("outertag")) {
			/* Nothing here */
		} else if (localName.equals("innertag")) {
			/* Nothing here */
		} else if (localName.equals("mytag")) {
			/* Nothing here */
		}
	}
}
