package com.rennonix.ipsan.console.iface;

import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.TreePath;

/** An interface that an exported tree should implement in addition to its normal item. This gives the ability to access the tree's collapse/expand state.
 *
 *
 */
public interface IExportedTree extends TreeWillExpandListener {
	/**
	 * Sets the expanded or collapsed state of a single tree path.
	 */
	public void setExpandedState(TreePath path, boolean isExpanded);
	public void collapseMainNodes (Object root);
}
