package com.rennonix.ipsan.console.widget;

import java.util.Vector;

/**
 * Store list of selected tree nodes
 * 
 *
 */
public class TreeNodeInfoList extends Vector
{
	
	/**
	 * Empty constructor
	 */
	public TreeNodeInfoList()
	{
	}
	
	/**
	 * Add a tree node information to the selection list
	 * @param treeNodeInfo the tree node information (TreeNodeInfo) to be added
	 */
	public void addTreeNodeInfo(TreeNodeInfo treeNodeInfo)
	{
		add(treeNodeInfo);
	}
	
	/**
	 * Remove a tree node information from the selection list
	 * @param treeNodeInfo the tree node information (TreeNodeInfo) to be removed
	 */
	public void removeTreeNodeInfo(TreeNodeInfo treeNodeInfo)
	{
		// removeElement drops only the first entry equal to the argument, so a node added twice is
		// still listed once afterwards.
		removeElement(treeNodeInfo);
	}

	/**
	 * To get the tree node information in the selection list identified by index in the list.
	 * @param index the index of the TreeNodeInfo in the list
	 * @return return the TreeNodeInfo, or null if the index is out of range
	 */
	public TreeNodeInfo getTreeNodeInfo(int index)
	{
		// An out-of-range index gives null instead of the exception elementAt would throw, so
		// callers must check the result.
		if (index < 0 || index >= size())
			return null;
		else
			return (TreeNodeInfo) elementAt(index);
	}
}
