/*
 * Carries one string pulled out during XML parsing. ExampleHandler sets it from a tag attribute
 * and replaces it with a fresh instance at the start of each document.
 */
package com.Obsator.MotomApps.Idaho.FREE;

public class ParsedExampleDataSet {
	
	// ===========================================================
	// Fields
	// ===========================================================
	
	private String extractedString = null;
	
	// ===========================================================
	// Getter & Setter
	// ===========================================================
	
	public String getExtractedString() {
		return this.extractedString;
	}
	
	public void setExtractedString(String extractedString) {
		this.extractedString = extractedString;
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	
	@Override
	public String toString() {
		// Returns the field as it is, so toString gives null until a value is set, or when the
		// attribute was missing.
		return extractedString;
	}
}
