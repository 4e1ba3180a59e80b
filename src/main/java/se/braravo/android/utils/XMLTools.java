package se.braravo.android.utils;

import org.xml.sax.Attributes;

/**
 * General tools for XML.
 *
 */
public class XMLTools {

	/**
	 * Creates an AttributeMap from parsed attributes.
	 * 
	 * @param attributes
	 * @return
	 */
	public static AttributeMap createAttributeMap(Attributes attributes) {
		AttributeMap attrMap = new AttributeMap();
		for(int i = 0; i < attributes.getLength(); ++i) {
			// Keys are local names, so namespace prefixes are dropped and a repeated local name
			// keeps the last value.
			attrMap.add(attributes.getLocalName(i), attributes.getValue(i));
		}
		return attrMap;
	}
}
