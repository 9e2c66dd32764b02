/*
 * Looks up storage bridge server names, either by asking each host directly over the console RPC
 * or by asking one bridge's host for its list of existing RDE servers as XML. A direct name lookup
 * opens an RPC client, fetches a zero-terminated char buffer, trims it at the first zero and
 * closes the client. The GUI scans walk the shared tree model in Global.treeModel recursively and
 * keep each GuiSANBridge node whose host answers with a name. The IMA lookups call the
 * GetExistRDEServers RPC on the host of Global.currentGuiSANBridge, or of a given bridge, and turn
 * each server element into a name string or an RDEServer.
 */
package com.rennonix.ipsan.console.util;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.rde.RDEServer;
import com.rennonix.ipsan.console.resource.ClassHierarchyLoggerFactory;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.GetExistServersArgs;
import com.rennonix.ipsan.rpc.GetExistServersRes;
import com.rennonix.ipsan.rpc.GetNameArgs;
import com.rennonix.ipsan.rpc.GetNameRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.rpc.RPCException;

import java.io.IOException;
import java.io.StringReader;
import java.net.InetAddress;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;

import javax.swing.tree.TreeNode;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ServerFinder {
	public static final int RDE = 5;

	/**
	 * Returns the raw name buffer, or null when the host can't be resolved, the RPC fails or the
	 * status is nonzero; these errors are logged, not thrown.
	 */
	private static char[] getRaw(String serverIP) {
		char[] raw = null;
		SANConsoleRPC sanconsolerpc = null;
		try {
			sanconsolerpc = new SANConsoleRPC(InetAddress.getByName(serverIP), 11576, true);
			// The request carries an empty 128-char buffer, and the reply's bridgeName array is
			// returned as it arrives.
			GetNameArgs args = new GetNameArgs(new char[128]);
			GetNameRes res = sanconsolerpc.SANConsoleRPCGetName_1(args);
			if (res.Status != 0) {
				// Throwing here sends a nonzero status into the catch below, so it is logged and
				// gives null just like a transport failure.
				throw new RPCException("GetNameRes.status=" + res.Status);
			}

			raw = res.bridgeName;
		} catch (RPCException re) {
			ClassHierarchyLoggerFactory.getLogger().error(re);
		} catch (IOException ie) {
			ClassHierarchyLoggerFactory.getLogger().error(ie);
		} finally {
			// The client is closed after success and after failure alike, and errors from close
			// are dropped so they can't replace the result.
			if (sanconsolerpc != null) {
				try {
					sanconsolerpc.getClient().close();
				} catch (Exception e) {
				}
			}
		}
		return raw;
	}

	public static String getServerName(String serverIP) {
		char[] raw = getRaw(serverIP);
		if (raw == null) {
			return null;
		}

		// Counts chars up to the first zero, so a reply of 'a','b','c',0,0,… gives "abc" rather
		// than a string padded with zero chars.
		int len = 0;
		for (int i = 0; raw[i] != 0; i++) {

			len++;
		}

		return new String(raw, 0, len);
	}

	public static String getServerName(String serverIP, int type) {
		char[] raw = getRaw(serverIP);
		if (raw == null) {
			return null;
		}

		int nameLen = 0;
		for (int i = 0; raw[i] != 0; i++) {

			nameLen++;
		}

		return new String(raw, 0, nameLen);
	}

	/**
	 * Each call makes a new RPC round trip to the bridge's host IP; no name is kept between calls.
	 */
	public static String getServerName(GuiSANBridge guisb) {
		String serverIP = guisb.getHostIP();
		return getServerName(serverIP);
	}

	public static String getServerName(GuiSANBridge guisb, int type) {
		String serverIP = guisb.getHostIP();
		return getServerName(serverIP, type);
	}

	public static String getServerName(TreeNode node) {
		// Tree nodes that are not bridges give null, which the tree scan reads as "not a server".
		if (!(node instanceof GuiSANBridge)) {
			return null;
		}
		return getServerName((GuiSANBridge) node);
	}

	public static String getServerName(TreeNode node, int type) {
		if (!(node instanceof GuiSANBridge)) {
			return null;
		}
		return getServerName((GuiSANBridge) node, type);
	}

	/**
	 * Depth-first scan that adds the node itself when its host answers with a name, then merges in
	 * each child subtree. Every bridge node costs one network call, so a tree with 4 bridges makes
	 * 4 RPCs. An unreachable host just leaves its node out. The set holds TreeNode objects, not
	 * names.
	 */
	private static Collection getServersFromGUI(TreeNode node) {
		Collection c = new HashSet();
		if (getServerName(node) != null) {
			c.add(node);
		}

		Enumeration e = node.children();
		while (e.hasMoreElements()) {
			TreeNode childNode = (TreeNode) e.nextElement();
			c.addAll(getServersFromGUI(childNode));
		}

		return c;
	}

	private static Collection getServersFromGUI(TreeNode node, int type) {
		Collection c = new HashSet();
		if (getServerName(node, type) != null) {
			c.add(node);
		}

		Enumeration e = node.children();
		while (e.hasMoreElements()) {
			TreeNode childNode = (TreeNode) e.nextElement();
			c.addAll(getServersFromGUI(childNode, type));
		}

		return c;
	}

	public static Collection getServersFromGUI() {
		Collection c = new HashSet();
		// Reads the root from the shared Global.treeModel, so the model must be set before this is
		// called.
		TreeNode root = (TreeNode) Global.treeModel.getRoot();
		c = getServersFromGUI(root);

		return c;
	}

	public static Collection getServersFromGUI(int type) {
		Collection c = new HashSet();
		TreeNode root = (TreeNode) Global.treeModel.getRoot();
		c = getServersFromGUI(root, type);

		return c;
	}

	/**
	 * Gives server names as strings. A nonzero msgCode reaches the caller as RPCException, because
	 * only I/O, parser setup and SAX errors are caught here. Those caught errors are logged, and
	 * the set collected so far is returned, which is empty if the parse failed.
	 */
	public static Collection getServersFromIMA() throws RPCException {
		Collection c = new HashSet();
		try {
			// Global.currentGuiSANBridge must already hold a GuiSANBridge, since its handle and
			// host are used directly.
			GuiSANBridge guisb = (GuiSANBridge) Global.currentGuiSANBridge;
			SANConsoleRPC rpc = (SANConsoleRPC) guisb.getRPCServer();
			GetExistServersArgs args = new GetExistServersArgs(guisb.getHandle());
			GetExistServersRes res = new GetExistServersRes();
			res = guisb.getHost().getRPCServer().SANConsoleRPCGetExistRDEServers_1(args);
			if (res.msgCode != 0) {
				throw new RPCException("loading RDE Servers from IMA failed");
			}

			// The reply's xmlData string is parsed in memory; no file or stream from the host is
			// read.
			InputSource in = new InputSource(new StringReader(res.xmlData));
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// no external entities or DTDs in server-supplied XML
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(in);
			// getElementsByTagName matches server elements at any depth in document order. Per the
			// DOM standard, a missing name attribute comes back as an empty string, and equal
			// names collapse into one entry of the HashSet.
			NodeList serverElements = doc.getElementsByTagName("server");
			for (int i = 0; i < serverElements.getLength(); i++) {
				Element serverElement = (Element) serverElements.item(i);
				String name = serverElement.getAttribute("name");
				c.add(name);
			}
		} catch (IOException ie) {
			ClassHierarchyLoggerFactory.getLogger().error(ie);
		} catch (ParserConfigurationException pe) {
			ClassHierarchyLoggerFactory.getLogger().error(pe);
		} catch (SAXException se) {
			ClassHierarchyLoggerFactory.getLogger().error(se);
		}

		return c;
	}

	/**
	 * Same RPC and parsing as the method above, but each server element becomes an RDEServer
	 * carrying both its name and its ip attribute.
	 */
	public static Collection getServersFromIMA(int type) throws RPCException {
		Collection c = new HashSet();
		try {
			GuiSANBridge guisb = (GuiSANBridge) Global.currentGuiSANBridge;
			GetExistServersArgs args = new GetExistServersArgs(guisb.getHandle());
			GetExistServersRes res = new GetExistServersRes();
			res = guisb.getHost().getRPCServer().SANConsoleRPCGetExistRDEServers_1(args);
			if (res.msgCode != 0) {
				throw new RPCException("loading RDE Servers from IMA failed");
			}

			InputSource in = new InputSource(new StringReader(res.xmlData));
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// no external entities or DTDs in server-supplied XML
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(in);
			NodeList serverElements = doc.getElementsByTagName("server");
			for (int i = 0; i < serverElements.getLength(); i++) {
				Element serverElement = (Element) serverElements.item(i);
				String ip = serverElement.getAttribute("ip");
				String name = serverElement.getAttribute("name");
				RDEServer server = new RDEServer(name);
				server.setIP(ip);
				c.add(server);
			}
		} catch (IOException ie) {
			ClassHierarchyLoggerFactory.getLogger().error(ie);
		} catch (ParserConfigurationException pe) {
			ClassHierarchyLoggerFactory.getLogger().error(pe);
		} catch (SAXException se) {
			ClassHierarchyLoggerFactory.getLogger().error(se);
		}

		return c;
	}

	/**
	 * Same as the method above, except the caller picks which bridge's host to query; passing null
	 * falls back to Global.currentGuiSANBridge.
	 */
	public static Collection getServersFromIMA(GuiSANBridge guisb, int type) throws RPCException {
		Collection c = new HashSet();
		try {
			if (guisb == null) {
				guisb = (GuiSANBridge) Global.currentGuiSANBridge;
			}
			GetExistServersArgs args = new GetExistServersArgs(guisb.getHandle());
			GetExistServersRes res = new GetExistServersRes();
			res = guisb.getHost().getRPCServer().SANConsoleRPCGetExistRDEServers_1(args);
			if (res.msgCode != 0) {
				throw new RPCException("loading RDE Servers from IMA failed");
			}

			InputSource in = new InputSource(new StringReader(res.xmlData));
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// no external entities or DTDs in server-supplied XML
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(in);
			NodeList serverElements = doc.getElementsByTagName("server");
			for (int i = 0; i < serverElements.getLength(); i++) {
				Element serverElement = (Element) serverElements.item(i);
				String ip = serverElement.getAttribute("ip");
				String name = serverElement.getAttribute("name");
				RDEServer server = new RDEServer(name);
				server.setIP(ip);
				c.add(server);
			}
		} catch (IOException ie) {
			ClassHierarchyLoggerFactory.getLogger().error(ie);
		} catch (ParserConfigurationException pe) {
			ClassHierarchyLoggerFactory.getLogger().error(pe);
		} catch (SAXException se) {
			ClassHierarchyLoggerFactory.getLogger().error(se);
		}

		return c;
	}
}
