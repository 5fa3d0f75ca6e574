/*
 * Parses XML strings with a namespace-aware SAX reader into one ExampleHandler and checks the data
 * set it returns. The thewords of the last mytag wins at any depth, and each document starts a
 * fresh result.
 */
package com.Obsator.MotomApps.Idaho.FREE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** A namespace-aware SAX parse through ExampleHandler, as tags are matched on localName. */
public class ExampleHandlerTest {
	/**
	 * JUnit makes a new instance per test, so this handler is reused only within one test.
	 */
	private final ExampleHandler handler = new ExampleHandler();

	private ParsedExampleDataSet parse(String xml) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Without namespace awareness the reader may pass an empty localName, and no tag would
		// match.
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new StringReader(xml)));
		return handler.getParsedData();
	}

	@Test
	public void theLastMytagsWordsAreKept() throws Exception {
		assertEquals("second", parse("<outertag><innertag><mytag thewords=\"first\"/></innertag>"
				+ "<mytag thewords=\"second\"/></outertag>").getExtractedString());
		// A bare mytag after one with thewords leaves toString() null, not the earlier value.
		assertNull(parse("<outertag><mytag thewords=\"first\"/><mytag/></outertag>").toString());
		assertNull(parse("<outertag><innertag/></outertag>").toString());
	}

	@Test
	public void aSecondParseStartsAfreshAndLeavesTheFirstResult() throws Exception {
		// The first parse's result is held across the second, so reusing the handler must not
		// change it.
		ParsedExampleDataSet first = parse("<outertag><mytag thewords=\"first\"/></outertag>");
		ParsedExampleDataSet second = parse("<outertag/>");
		assertEquals("first", first.getExtractedString());
		assertNull(second.getExtractedString());
	}
}
