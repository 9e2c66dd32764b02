/*
 * Holds a statistics setting made of an on/off flag and an integer interval, and moves it between
 * XML and this object. It is filled either from an RPC XMLNode, through
 * populateAttributes(XMLNode), or from a DOM Node, through traverseChildren(Node). In both cases
 * setDefaults supplies the starting values for attributes that are not present. write() emits the
 * state back as one self-closing StatisticOption element with no children.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

public class XStatisticOption extends XNode {
	protected boolean enabled;
	protected int interval;

	// //////////////////////////////////////////////////////////////////////////////////
	// //////////////////////////////////////////////////////////////////////////////////
	public XStatisticOption() {
	}

	// //////////////////////////////////////////////////////////////////////////////////
	protected XStatisticOption(Node node, XNode parent) {
		super(node, parent);
	}

	// //////////////////////////////////////////////////////////////////////////////////
	protected XStatisticOption(XMLNode node, XNode parent) {
		super(node, parent);
	}

	// //////////////////////////////////////////////////////////////////////////////////
	// //////////////////////////////////////////////////////////////////////////////////
	// XNode Interface
	// //////////////////////////////////////////////////////////////////////////////////
	// //////////////////////////////////////////////////////////////////////////////////
	protected void setDefaults() {
		super.setDefaults();
		// Starting values: statistics disabled, interval 0. Any attribute absent from the incoming
		// XMLNode keeps these.
		this.enabled = false;
		this.interval = 0;
	}

	// //////////////////////////////////////////////////////////////////////////////////
	protected void populateAttributes(XMLNode node) {
		// Attribute names are matched without regard to case, and names other than enabled and
		// interval are skipped. If an attribute appears twice, the later value overwrites the
		// earlier one because the loop runs in order.
		for (int i = 0; i < node.attr.length; i++) {
			String attrName = new String(node.attr[i].name);
			byte[] attrValue = node.attr[i].value;

			if (attrName.equalsIgnoreCase("enabled")) {
				setEnabled(getAttributeBoolean(attrValue));
			} else if (attrName.equalsIgnoreCase("interval")) {
				setInterval(getAttributeInt(attrValue));
			}
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	protected void traverseChildren(XMLNode node) {
	}

	// //////////////////////////////////////////////////////////////////////////////////
	protected void populateAttributes(Node node) {
	}

	// //////////////////////////////////////////////////////////////////////////////////
	protected void traverseChildren(Node node) {
		// On the DOM path both attributes are read here rather than in populateAttributes(Node),
		// which is empty. Both setters are called unconditionally, so each field takes whatever
		// the named-attribute helpers return for that node.
		this.setEnabled(getNamedAttributeBoolean(node, "enabled"));
		this.setInterval(getNamedAttributeInt(node, "interval"));
	}

	// //////////////////////////////////////////////////////////////////////////////////
	protected void write(Writer w, int iTabs) {
		try {
			writeIndent(w, iTabs);
			w.write("<StatisticOption");
			// Both attributes are always written, even at their default values. For example,
			// enabled=true and interval=30 give <StatisticOption enabled="true" interval="30"/>.
			w.write(" enabled=\"" + ((this.enabled) ? "true" : "false") + "\"");
			w.write(" interval=\"" + this.interval + "\"");
			w.write("/>\n");
		} catch (IOException ioe) {
			// A failed write is passed on to the caller so that saving stops.
			throw new RuntimeException(ioe);
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	protected void writeChildren(Writer w, int iTabs) {
	}

	// //////////////////////////////////////////////////////////////////////////////////
	public final void setEnabled(boolean b) {
		this.enabled = b;
	}

	public final boolean getEnabled() {
		return this.enabled;
	}

	public final void setInterval(int i) {
		this.interval = i;
	}

	public final int getInterval() {
		return this.interval;
	}
}// End of XStatisticOption
