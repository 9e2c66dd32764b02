package com.rennonix.ipsan.console.xmlnode;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the beans that ScannerModelBuilder and SIRPolicyProcessModelBuilder build from the
 * server's XML: one bean per element, one setAttributeValue call per attribute. Subclasses take
 * the attributes they know and pass the others here, where they are kept by name.
 */
public abstract class SimpleElement {
	protected Map<String, String> otherAttributes = new HashMap<String, String>();

	/**
	 * This method is employed by the SAX parser; it uses it to set attribute values that it has discovered
	 * @param name The name of the XML attribute
	 * @param value The value of the XML attribute expressed as a string
	 */
	public void setAttributeValue(String name, String value) {
		otherAttributes.put(name, value);
	}
}
