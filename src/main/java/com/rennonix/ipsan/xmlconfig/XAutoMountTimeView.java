/*
 * Holds the settings carried by an AutoMountTimeView element: CIFS and NFS enable flags, an autoFS
 * root path, a CIFS mount root, a time to live and a check interval. They are read from an
 * XMLNode's attr entries or from a DOM element's attributes. write emits them as a single element
 * with no children.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class XAutoMountTimeView extends XNode {
	protected boolean cifsEnabled;
	protected boolean nfsEnabled;
	protected String autoFSRoot;
	protected String cifsMountRoot;
	protected int timeToLive;
	protected int checkInterval;

	public XAutoMountTimeView () {
		super();
	}
	
	protected XAutoMountTimeView (Node node, XNode parent) {
		super (node, parent);
	}

	protected XAutoMountTimeView (XMLNode node, XNode parent) {
		super (node, parent);
	}

	/**
	 * The root paths, time to live and check interval set here are also passed to write as default
	 * values, so a change to one of these defaults must be made in both places.
	 */
	protected void setDefaults () {
		cifsEnabled = false;
		nfsEnabled = false;
		autoFSRoot = "/nas.timeview";
		cifsMountRoot = "/~nas";
		timeToLive = XmlConfigConst.DEFAULT_TIME_TO_LIVE;
		checkInterval =	5;
	}
	
	/**
	 * A setter runs only when its attribute is present, so attributes that are absent keep their
	 * current values.
	 */
	protected void populateAttributes (XMLNode node){
		for (int i=0; i<node.attr.length; i++) {
			String name = new String (node.attr[i].name);
			byte[] value = node.attr[i].value;
			
			if (name.equalsIgnoreCase("cifsEnabled"))
				this.setCIFSEnabled(this.getAttributeBoolean(value));
			else if (name.equalsIgnoreCase("nfsEnabled"))
				this.setNFSEnabled(this.getAttributeBoolean(value));
			else if (name.equalsIgnoreCase("autoFSRoot"))
				this.setAutoFSRoot(this.getAttributeString(value));
			else if (name.equalsIgnoreCase("cifsMountRoot"))
				this.setCIFSMountRoot(this.getAttributeString(value));
			else if (name.equalsIgnoreCase("timeToLive"))
				this.setTimeToLive(this.getAttributeInt(value));
			else if (name.equalsIgnoreCase("checkInterval"))
				this.setCheckInterval(this.getAttributeInt(value));
		}
	}

	protected void traverseChildren (XMLNode node){
	}
	
	/**
	 * Unlike the XMLNode form, this calls every setter, whether or not the attribute is present.
	 */
	protected void populateAttributes (Node node){
		this.setCIFSEnabled(this.getNamedAttributeBoolean(node, "cifsEnabled"));
		this.setNFSEnabled(this.getNamedAttributeBoolean(node, "nfsEnabled"));
		this.setAutoFSRoot(this.getNamedAttributeString(node, "autoFSRoot"));
		this.setCIFSMountRoot(this.getNamedAttributeString(node, "cifsMountRoot"));
		this.setTimeToLive(this.getNamedAttributeInt(node, "timeToLive"));
		this.setCheckInterval(this.getNamedAttributeInt(node, "checkInterval"));
	}
	
	protected void traverseChildren (Node node){
	}

	/**
	 * Write failures are rethrown as a RuntimeException whose message names this element.
	 */
	public void write (Writer w, int indent){
		try {
			this.writeIndent(w, indent);
			w.write("<AutoMountTimeView"); 

			this.writeAttribute(w, "cifsEnabled", cifsEnabled);
			this.writeAttribute(w, "nfsEnabled", nfsEnabled);
			// The fourth argument is the same default that setDefaults uses.
			this.writeAttribute(w, "autoFSRoot", autoFSRoot, "/nas.timeview");
			this.writeAttribute(w, "cifsMountRoot", cifsMountRoot, "/~nas");
			this.writeAttribute(w, "timeToLive", timeToLive, XmlConfigConst.DEFAULT_TIME_TO_LIVE);
			this.writeAttribute(w, "checkInterval", checkInterval, 5);
			
			w.write(">\n");
			this.writeChildren(w, indent+1);
		
			this.writeIndent(w, indent);
			w.write("</AutoMountTimeView>\n");
		} catch (Exception e) {
			throw new RuntimeException("Failed to write AutoMountTimeView", e);
		}
	}

	protected void writeChildren (Writer w, int indent){
	}
	

	public final boolean isCIFSEnabled() {
		return cifsEnabled;
	}


	public final void setCIFSEnabled(boolean cifsEnabled) {
		this.cifsEnabled = cifsEnabled;
	}


	public final boolean isNFSEnabled() {
		return nfsEnabled;
	}


	public final void setNFSEnabled(boolean nfsEnabled) {
		this.nfsEnabled = nfsEnabled;
	}


	public final String getAutoFSRoot() {
		return autoFSRoot;
	}


	public final void setAutoFSRoot(String autoFSRoot) {
		this.autoFSRoot = autoFSRoot;
	}


	public final String getCIFSMountRoot() {
		return cifsMountRoot;
	}


	public final void setCIFSMountRoot(String cifsMountRoot) {
		this.cifsMountRoot = cifsMountRoot;
	}


	public final int getTimeToLive() {
		return timeToLive;
	}


	public final void setTimeToLive(int timeToLive) {
		this.timeToLive = timeToLive;
	}


	public final int getCheckInterval() {
		return checkInterval;
	}


	public final void setCheckInterval(int checkInterval) {
		this.checkInterval = checkInterval;
	}
}
