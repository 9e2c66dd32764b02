/*
 * Holds the settings for saving the configuration automatically to a remote target: an enabled
 * flag, target name, port, target directory, cookie, interval and number of copies. They are read
 * from an XMLNode's attr entries or from a DOM element's attributes, with port 21 and empty
 * strings or zeros as the defaults. write emits them as one self-closing AutoSaveConfigOption
 * element.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

public class XAutoSaveConfigOption extends XNode {
	protected boolean enabled; // default disabled
	protected String targetName;
	protected int port; // default 21
	protected String targetDir;
	protected String cookie;
	protected int interval;
	protected int copies;
	
	public XAutoSaveConfigOption () {
		super();
	}
	
	protected XAutoSaveConfigOption (Node node, XNode parent) {
		super (node, parent);
	}

	protected XAutoSaveConfigOption (XMLNode node, XNode parent) {
		super (node, parent);
	}

	protected void setDefaults () {
		enabled = false;
		targetName = "";
		port = 21;
		targetDir = "";
		cookie = "";
		interval = 0;
		copies = 0;
	}
	
	/**
	 * Attribute names are matched without regard to case; a setter runs only for attributes that
	 * are present.
	 */
	protected void populateAttributes (XMLNode node){
		for (int i=0; i<node.attr.length; i++) {
			String name = new String (node.attr[i].name);
			byte[] value = node.attr[i].value;
			
			if (name.equalsIgnoreCase("enabled"))
				this.setEnabled(this.getAttributeBoolean(value));
			else if (name.equalsIgnoreCase("targetName"))
				this.setTargetName(this.getAttributeString(value));
			else if (name.equalsIgnoreCase("port"))
				this.setPort(this.getAttributeInt(value));
			else if (name.equalsIgnoreCase("targetDir"))
				this.setTargetDir(this.getAttributeString(value));
			else if (name.equalsIgnoreCase("cookie"))
				this.setCookie(this.getAttributeString(value));
			else if (name.equalsIgnoreCase("interval"))
				this.setInterval(this.getAttributeInt(value));
			else if (name.equalsIgnoreCase("copies"))
				this.setCopies(this.getAttributeInt(value));
		}
	}

	protected void traverseChildren (XMLNode node){
	}
	
	/**
	 * Every setter is called, whether or not the attribute is present.
	 */
	protected void populateAttributes (Node node){
		this.setEnabled(this.getNamedAttributeBoolean(node, "enabled"));
		this.setTargetName(this.getNamedAttributeString(node, "targetName"));
		this.setPort(this.getNamedAttributeInt(node, "port"));
		this.setTargetDir(this.getNamedAttributeString(node, "targetDir"));
		this.setCookie(this.getNamedAttributeString(node, "cookie"));
		this.setInterval(this.getNamedAttributeInt(node, "interval"));
		this.setCopies(this.getNamedAttributeInt(node, "copies"));
	}
	
	protected void traverseChildren (Node node){
	}

	/**
	 * Attributes are written by string concatenation instead of writeAttribute, so all seven are
	 * always emitted. Values are written as they are, except the cookie, which first passes
	 * through XmlUtil.eliminateStrSingleQuote. The element is self-closing and writeChildren is
	 * not called. An IOException is printed and then rethrown as a RuntimeException.
	 */
	protected void write (Writer w, int indent){
		try {
			this.writeIndent(w, indent);
			w.write("<AutoSaveConfigOption");
			w.write(" enabled=\""+enabled+"\"");
			w.write(" targetName=\""+targetName+"\"");
			w.write(" port=\""+port+"\"");
			w.write(" targetDir=\""+targetDir+"\"");
			w.write(" cookie=\""+XmlUtil.eliminateStrSingleQuote(cookie)+"\"");
			w.write(" interval=\""+interval+"\"");
			w.write(" copies=\""+copies+"\"");
			w.write("/>\n");
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren (Writer w, int indent){
	}

	public final void setEnabled (boolean enabled) {
		this.enabled = enabled;
	}

	public final boolean isEnabled () {
		return enabled;
	}

	/**
	 * Returns the same value as isEnabled.
	 */
	public final boolean getEnabled () {
		return enabled;
	}

	public final String getTargetName() {
		return targetName;
	}

	public final void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public final int getPort() {
		return port;
	}

	public final void setPort(int port) {
		this.port = port;
	}

	public final String getTargetDir() {
		return targetDir;
	}

	public final void setTargetDir(String targetDir) {
		this.targetDir = targetDir;
	}

	public final String getcookie() {
		return cookie;
	}

	public final void setCookie(String cookie) {
		this.cookie = cookie;
	}

	public final int getInterval() {
		return interval;
	}

	public final void setInterval(int interval) {
		this.interval = interval;
	}

	public final int getCopies() {
		return copies;
	}

	public final void setCopies(int copies) {
		this.copies = copies;
	}
}
