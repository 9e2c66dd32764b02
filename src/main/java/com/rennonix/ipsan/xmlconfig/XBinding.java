package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.util.GenUtil;

import java.io.IOException;

/**
 * A target port binding. In RPC nodes targetPort arrives as a key and the other two fields arrive
 * as attributes.
 */
public class XBinding extends XNode {

	protected String targetPort;
	protected String targetWWPN;
	protected boolean vsaEnabled;

	static final int MODULE_ID_INDEX = 1;
	static final int TARGET_PORT_ID_INDEX = 3;
	static final String MODULE_ID_PREFIX = "qla";

	public XBinding() {
	}

	protected XBinding(org.w3c.dom.Node docNode, XNode parent) {
		super(docNode, parent);
	}

	protected XBinding(com.rennonix.ipsan.rpc.XMLNode node, XNode parent) {
		super(node, parent);
	}

	protected void setDefaults() {
		targetPort = "";
		targetWWPN = "";
		vsaEnabled = false;
	}

	protected void populateAttributes(com.rennonix.ipsan.rpc.XMLNode node) {
		byte[] val;
		String keyName;
		String attrName;

		for (int i = 0; i < node.key.length; i++) {
			keyName = new String(node.key[i].name);
			val = node.key[i].value;
			if (keyName.equalsIgnoreCase("targetPort"))
				setTargetPort(getAttributeString(val));
		}

		for (int i = 0; i < node.attr.length; i++) {
			attrName = new String(node.attr[i].name);
			val = node.attr[i].value;
			if (attrName.equalsIgnoreCase("targetWWPN"))
				setTargetWWPN(getAttributeString(val));
			else if (attrName.equalsIgnoreCase("vsaEnabled"))
				setVSAEnabled(getAttributeBoolean(val));
		}
	}
	
	protected void traverseChildren(com.rennonix.ipsan.rpc.XMLNode node) {
		// no child node
	}
	
	protected void populateAttributes(org.w3c.dom.Node node) {
		setTargetPort(getNamedAttributeString(node, "targetPort"));
		setTargetWWPN(getNamedAttributeString(node, "targetWWPN"));
		setVSAEnabled(getNamedAttributeBoolean(node, "vsaEnabled"));
	}
	
	protected void traverseChildren(org.w3c.dom.Node node) {
		// no child node
	}
	
	public void write(java.io.Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<Binding");
			writeAttribute(w, "targetPort", targetPort);
			writeAttribute(w, "targetWWPN", targetWWPN);
			writeAttribute(w, "vsaEnabled", vsaEnabled);
			// Written as a self-closing element since a binding has no children.
			w.write("/>\n");
		} catch (IOException e) {
			// not expected
			throw new RuntimeException(e);
		}
	}

	// get/set routines
	/**
	 * Get target port name (e.g. scsi-qla0-tgt-1-di-0-port)
	 */
	public final String getTargetPort() {
		return targetPort;
	}

	/**
	 * Set target port name
	 */
	public final void setTargetPort(String targetPort) {
		this.targetPort = targetPort;
	}

	public final String getTargetWWPN() {
		return targetWWPN;
	}

	public final void setTargetWWPN(String targetWWPN) {
		this.targetWWPN = targetWWPN;
	}

	public final boolean getVSAEnabled() {
		return vsaEnabled;
	}

	public final void setVSAEnabled(boolean vsaEnabled) {
		this.vsaEnabled = vsaEnabled;
	}

	/**
	 * Get the integer target port ID from target port
	 * 
	 * @return 
	 * 				Integer port id, or -1 if not present
	 * 				
	 */
	public final int getTargetPortID() {
		if (targetPort == null)
			return -1;
		// Split on "-": "scsi-qla0-tgt-1-di-0-port" gives token 3 = "1", so the ID is 1. The
		// setXTargetPort form "scsi-qla0-target-1" also has the port at token 3. A non-numeric
		// token throws NumberFormatException.
		String[] tokenList = GenUtil.getTokens(targetPort, "-");
		if (tokenList != null && tokenList.length>TARGET_PORT_ID_INDEX) {
			
			return Integer.parseInt(tokenList[TARGET_PORT_ID_INDEX]);
		}
		return -1;
	}
	
	/**
	 * Get the integer module ID from target port
	 * 
	 * @return 
	 * 				Integer module id, or -1 if not present
	 * 				
	 */
	public final int getModuleID() {
		if (targetPort == null)
			return -1;
		String[] tokenList = GenUtil.getTokens(targetPort, "-");
		if (tokenList != null && tokenList.length>MODULE_ID_INDEX) {
			
			// Drops the first three characters, so "qla12" gives 12. The prefix text itself is not
			// checked, and a token of three characters or fewer yields -1.
			if (tokenList[MODULE_ID_INDEX].length()>MODULE_ID_PREFIX.length())
				return Integer.parseInt(tokenList[MODULE_ID_INDEX].substring(MODULE_ID_PREFIX.length()));
		}
		return -1;
	}

	/**
	 * Set target port
	 * @param moduleID
	 * 				- Module ID
	 * @param targetPortID
	 * 				- Target Port ID
	 * 				
	 */
	public final void setTargetPort(int moduleID, int targetPortID) {
		targetPort="scsi-qla"+moduleID+"-tgt-"+targetPortID+"-di-0-port";
	}
	
	/**
	 * Set target port
	 * @param moduleID
	 * 				- Module ID
	 * @param targetPortID
	 * 				- Target Port ID
	 * 				
	 */
	public final void setXTargetPort(int moduleID, int targetPortID) {
		targetPort="scsi-qla"+moduleID+"-target-"+targetPortID;
	}
	
	/**
	 * Set target port by module name
	 * @param moduleID
	 * 				- Module ID
	 * @param targetPortID
	 * 				- Target Port ID
 	 * @param moduleName
	 * 				- module name
	 * 				
	 */
	public final void setTargetPortByModuleName(int moduleID, int targetPortID, String moduleName) {
		// Both forms keep the module at token 1 and the port at token 3, so getModuleID and
		// getTargetPortID read either one. moduleName must not be null.
		if (moduleName.equals("qla2x00")) {
			setXTargetPort(moduleID, targetPortID);
		} else {
			setTargetPort(moduleID, targetPortID);
		}
	}
}
