/*
 * Holds the settings of a Notification element: two on/off flags and an interval. Its state is
 * filled either from a DOM Node or from an XMLNode carrying attribute name/value pairs. write
 * turns it back into a single self-closing Notification tag. It has no child elements, so both
 * traverseChildren overloads and writeChildren do nothing.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class NNotification extends NNode {
	
	protected boolean softEnabled;
	protected boolean hardEnabled;
	protected int interval;
	
	protected NNotification() {
		super();
	}
	
	protected NNotification(Node node, NNode parent) {
		super(node, parent);
	}
	
	protected NNotification(XMLNode node, NNode parent) {
		super(node, parent);
	}
	
	/**
	 * Both flags start off and the interval starts at 0 before any attribute is read.
	 */
	public void setDefaults() {
		super.setDefaults();
		this.softEnabled = false;
		this.hardEnabled = false;
		this.interval = 0;
	}

	/**
	 * Attribute names are matched without regard to case, and unknown names are skipped. If a name
	 * repeats, the later value wins because each match simply overwrites the field.
	 */
	protected void populateAttributes(XMLNode node) {
		for (int i=0; i<node.attr.length; i++) {
			String attrName = new String(node.attr[i].name);
			byte[] attrValue = node.attr[i].value;
			if (attrName.equalsIgnoreCase("interval")) {
				this.setInterval(getAttributeInt(attrValue));
			} else if (attrName.equalsIgnoreCase("softEnabled")) {
				this.setSoftEnabled(getAttributeBoolean(attrValue));
			} else if (attrName.equalsIgnoreCase("hardEnabled")) {
				this.setHardEnabled(getAttributeBoolean(attrValue));
			}
		}
	}
	
	protected void traverseChildren(XMLNode node) {
        return;
	}
	
	/**
	 * A flag becomes true only when its attribute text equals "true" ignoring case. Any other
	 * text, such as "yes" or "1", leaves it false.
	 */
	protected void populateAttributes(Node node) {
		this.setInterval(getNamedAttributeInt(node, "interval"));
		String softEnabled = getNamedAttributeString(node, "softEnabled");
		this.setSoftEnabled(softEnabled.compareToIgnoreCase("true") == 0);
		String hardEnabled = getNamedAttributeString(node, "hardEnabled");
		this.setHardEnabled(hardEnabled.compareToIgnoreCase("true") == 0);
	}
	
	protected void traverseChildren(Node node) {
		return;
	}
	
	/**
	 * Flags are written as literal "true" or "false" so populateAttributes(Node) reads them back
	 * unchanged. A write error is passed on to the caller as an unchecked exception, and
	 * partial output can remain in the writer.
	 */
	public void write(Writer w, int indent) {
		try { 
			// start self tag
			writeIndent(w, indent);
			// The tag closes itself with "/>" because a Notification never writes child elements.
			w.write("<Notification");
			
			// write attributes
			writeBaseAttributes(w);
			w.write(" softEnabled=\"" + (this.softEnabled ? "true" : "false") + "\"");
			w.write(" hardEnabled=\"" + (this.hardEnabled ? "true" : "false") + "\"");
			w.write(" interval=\"" + this.interval + "\"");
			
            // end start tag
			w.write("/>\n");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer w, int indent) {
		return;
	}
	
	public final boolean getSoftEnabled() {
		return this.softEnabled;
	}
	
	public final void setSoftEnabled(boolean soft) {
		this.softEnabled = soft;
	}
	
	public final boolean getHardEnabled() {
		return this.hardEnabled;
	}
	
	public final void setHardEnabled(boolean hard) {
		this.hardEnabled = hard;
	}
	
	public final void setInterval(int interval) {
		this.interval = interval;
	}
	
	public final int getInterval() {
		return this.interval;
	}
}
