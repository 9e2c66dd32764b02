/*
 * Extends the default Swing tree model with batch insert and remove methods that change a parent's
 * children directly, then fire one event naming every affected index.
 */
package com.rennonix.ipsan.console;

import java.util.Collections;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

public class XMLTreeModel extends DefaultTreeModel {

	/**
	 * Passing false makes a node's leaf status depend on its having children, not on its
	 * allowsChildren flag.
	 */
	public XMLTreeModel(TreeNode root) {
		super(root, false);
	}

	/**
	 * The new nodes go after the existing children, so with 3 children and 2 new nodes they land
	 * at indexes 3 and 4.
	 */
	public void appendNodesTo(MutableTreeNode nodes[], MutableTreeNode parent) {
		int countChildren = getChildCount(parent);
		int newNodeIndexes[] = new int[nodes.length];
		for (int i = 0; i < nodes.length; i++) {
			parent.insert(nodes[i], countChildren + i);
			newNodeIndexes[i] = countChildren + i;
		}
		nodesWereInserted(parent, newNodeIndexes);
	}

	public void insertNodesInto(MutableTreeNode newNodes[], MutableTreeNode parent, int startIndex) {
		int newNodesIndexes[] = new int[newNodes.length];
		for (int i = 0; i < newNodes.length; i++) {
			parent.insert(newNodes[i], startIndex + i);
			newNodesIndexes[i] = startIndex + i;
		}
		nodesWereInserted(parent, newNodesIndexes);
	}

	/**
	 * Indexes are applied in array order, so each one is a position in the child list after the
	 * earlier inserts. Arrays of different lengths make the call do nothing.
	 */
	public void insertNodesInto(MutableTreeNode newNodes[], MutableTreeNode parent, int newNodesIndexes[]) {
		if (newNodes.length != newNodesIndexes.length)
			return;

		for (int i = 0; i < newNodes.length; i++) {
			parent.insert(newNodes[i], newNodesIndexes[i]);
		}
		nodesWereInserted(parent, newNodesIndexes);
	}

	public void removeNodesFrom(MutableTreeNode removeNodes[], MutableTreeNode parent) {
		Vector<Integer> v = new Vector<Integer>();
		int index;

		for (int i = 0; i < removeNodes.length; i++) {
			index = parent.getIndex(removeNodes[i]);
			if (index >= 0)
				v.add(Integer.valueOf(index));
		}
		// Nodes that are not children of parent were skipped. Ascending order lets the backwards
		// loop remove the highest index first so lower ones stay valid, and gives the event
		// ordered indexes: removing D and B from A,B,C,D reports [1,3] with [B,D].
		Collections.sort(v);
		Object removedNodes[] = new Object[v.size()];
		// remove starting from the highest collected index
		for (int i = v.size() - 1; i >= 0; i--) {
			removedNodes[i] = parent.getChildAt(v.elementAt(i).intValue());
			parent.remove(v.elementAt(i).intValue());
		}
		int indexes[] = new int[v.size()];
		for (int i = 0; i < indexes.length; i++)
			indexes[i] = v.elementAt(i).intValue();

		nodesWereRemoved(parent, indexes, removedNodes);
	}
}
