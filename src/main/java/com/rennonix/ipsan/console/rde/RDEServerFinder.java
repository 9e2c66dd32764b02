/*
 * Finds which nodes of the console tree are servers that answer a name query. Each GuiSANBridge
 * node's label is used as a host to open a SANConsoleRPC on port 11576 and ask for its name. The
 * tree walk keeps the nodes where that query returns a name.
 */
package com.rennonix.ipsan.console.rde;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.resource.ClassHierarchyLoggerFactory;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.GetNameArgs;
import com.rennonix.ipsan.rpc.GetNameRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.rpc.RPCException;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import javax.swing.tree.TreeNode;

public class RDEServerFinder {

	/**
	 * Walks the whole tree from Global.treeModel's root, costing one network call per bridge node.
	 */
	public static Collection getRDEServers() {
		@SuppressWarnings("unused")
		Set hosts = new HashSet();
		TreeNode root = (TreeNode) Global.treeModel.getRoot();
		return getRDEServers(root);
	}

	public static String getRDEServerName(String serverIP) {
		try {
			// The argument is resolved with InetAddress.getByName, so a host name works as well as
			// an address. A resolution failure is an IOException and yields null.
			SANConsoleRPC sanconsolerpc = new SANConsoleRPC(InetAddress.getByName(serverIP), 11576, true);
			// The 128-char buffer sizes the reply field; the result comes back in res.bridgeName.
			GetNameArgs args = new GetNameArgs(new char[128]);
			GetNameRes res = sanconsolerpc.SANConsoleRPCGetName_1(args);
			if (res.Status != 0) {
				throw new RPCException("GetNameRes.status=" + res.Status);
			}
			char serverName[] = res.bridgeName;
			System.out.print("*");
			for (int i=0; i<serverName.length; i++) {
				System.out.print(serverName[i]);
			}
			System.out.print("*");
			String name = new String(serverName);
			// The name is NUL-padded: "node1" followed by NULs becomes "node1". With no NUL, the
			// whole array is kept.
			int end = name.indexOf('\0');
			return end < 0 ? name : name.substring(0, end);
		} catch (RPCException re) {
			ClassHierarchyLoggerFactory.getLogger().error(re);
		} catch (IOException ie) {
			ClassHierarchyLoggerFactory.getLogger().error(ie);
		}
		return null;
	}

	public static String getRDEServerName(GuiSANBridge guisb) {
		String serverName = guisb.getLabel();
		return getRDEServerName(serverName);
	}

	public static String getRDEServerName(TreeNode node) {
		if (!(node instanceof GuiSANBridge)) {
			return null;
		}
		return getRDEServerName((GuiSANBridge) node);
	}

	/**
	 * Depth-first: the node itself is kept when its name query succeeds, then each child's subtree
	 * results are merged into the same set.
	 */
	private static Collection getRDEServers(TreeNode node) {
		Collection c = new HashSet();
		if (getRDEServerName(node) != null) {
			c.add(node);
		}
		Enumeration e = node.children();
		while (e.hasMoreElements()) {
			TreeNode childNode = (TreeNode) e.nextElement();
			c.addAll(getRDEServers(childNode));
		}
		return c;
	}

	public static void main(String[] args) {
		getRDEServerName("172.16.8.56");
	}

}
