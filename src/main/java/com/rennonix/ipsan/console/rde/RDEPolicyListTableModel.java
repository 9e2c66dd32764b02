/*
 * Fills a read-only three-column table (name, localized status, description) with the policies the
 * server reports through RPC 1200, and mirrors them into the tape library node. load() first looks
 * up the tape library again by its label under the current SAN bridge, then calls the server and
 * parses its XML reply. clear() then resets the rows, the status map and the library's policy
 * list, and each policy element is added to all three. getStatus later answers from the raw status
 * codes kept in the map.
 */
package com.rennonix.ipsan.console.rde;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.resource.ResourceRetriever;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibrary;
import com.rennonix.ipsan.rpc.RDEGetPolicyListArgs;
import com.rennonix.ipsan.rpc.RDEGetPolicyListRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.util.IPStorError;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.swing.table.DefaultTableModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class RDEPolicyListTableModel extends DefaultTableModel {

	/**
	 * Replaced in load() by the node currently found under the bridge with the same label, so
	 * later calls work against the fresh node rather than the one passed to the constructor.
	 */
	private GuiVirtualTapeLibrary tapeLibrary;
	//policyName is key, status is value
	private Map policyStatusMap = new HashMap();

	public RDEPolicyListTableModel(GuiVirtualTapeLibrary tapeLibrary) {
		this.tapeLibrary = tapeLibrary;
		addColumn(ResourceRetriever.getString("rde", "policyName"));
		addColumn(ResourceRetriever.getString("rde", "Status"));
		addColumn(ResourceRetriever.getString("rde", "Description"));
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	/**
	 * Returns 0 on success, or when the library is no longer under the bridge, in which case the
	 * table is left unchanged. Returns the server's msgCode when it is nonzero, or an error code
	 * derived from any exception. A failure before parsing completes leaves the previous rows in
	 * place.
	 */
	public int load() {
		try {
			GuiSANBridge guisb = (GuiSANBridge) Global.currentGuiSANBridge;
			GuiVirtualTapeLibrary current = GuiUtil.getGuiVirtualTapeLibraryByName(guisb, tapeLibrary.getLabel());
			if (current == null) {
				return 0;
			}
			tapeLibrary = current;
			SANConsoleRPC rpc = (SANConsoleRPC) guisb.getRPCServer();
			tapeLibrary.xvtl.getName();
			RDEGetPolicyListArgs args = new RDEGetPolicyListArgs(guisb.getHandle());
			RDEGetPolicyListRes res = new RDEGetPolicyListRes();
			rpc.call(1200, args, res);
			if (res.msgCode != 0) {
				return res.msgCode;
			}
			InputSource in = new InputSource(new StringReader(res.xmlData));
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities or DTDs from the server's reply
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(in);
			// Cleared only after a successful parse, so a malformed reply leaves the old rows and
			// policies untouched.
			clear();
			// Stays null when no policy carries newtapeinclusion="1". If several do, the last one
			// in document order wins.
			String newTapesInclusionPolicy = null;
			Element rootElement = doc.getDocumentElement();
			// getElementsByTagName matches policy elements at any depth below the root, in
			// document order.
			NodeList policyElements = rootElement.getElementsByTagName("policy");
			for (int i = 0; i < policyElements.getLength(); i++) {
				Element policyElement = (Element) policyElements.item(i);
				String name = policyElement.getAttribute("name");
				String status = policyElement.getAttribute("status");
				String description = policyElement.getAttribute("description");
				String newTapesInclusionFlag = policyElement.getAttribute("newtapeinclusion");
				if (newTapesInclusionFlag.equals("1")) {
					newTapesInclusionPolicy = name;
				}
				addRow(new Object[] { name, getStatusStr(status), description });
				policyStatusMap.put(name, status);
				tapeLibrary.addPolicy(name);
			}
			tapeLibrary.setNewTapesInclusionPolicy(newTapesInclusionPolicy);
			return 0;
		} catch (Exception ex) {
			ex.printStackTrace();
			return IPStorError.getErrorCode(ex);
		}
	}

	/**
	 * Returns the raw code recorded by the last load(), or null for a name that was not loaded.
	 */
	public String getStatus(String policyName) {
		return (String) policyStatusMap.get(policyName);
	}
	
	/**
	 * Maps codes "0" to "4" to localized labels; for example, "2" gives the Suspended text. Any
	 * other value shows as blank, including the empty string that getAttribute returns for a
	 * missing attribute.
	 */
	private String getStatusStr(String status) {
		if (status.equals("3")) {
			return ResourceRetriever.getString("rde", "Stopping");
		} else
		if (status.equals("4")) {
			return ResourceRetriever.getString("rde", "Preparing");
		} else
		if (status.equals("2")) {
			return ResourceRetriever.getString("rde", "Suspended");
		} else
		if (status.equals("1")) {
			return ResourceRetriever.getString("rde", "Running");
		} else
		if (status.equals("0")) {
			return ResourceRetriever.getString("rde", "Idle");
		}
		return "";
	}

	/**
	 * Removes row 0 repeatedly until the model is empty, which fires one removal event per row.
	 */
	public void clear() {
		tapeLibrary.clearPolicies();
        while (getRowCount() > 0) {
        	removeRow(0);
        }
		policyStatusMap.clear();
	}

}
