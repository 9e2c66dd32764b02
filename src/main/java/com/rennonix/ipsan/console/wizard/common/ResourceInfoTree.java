/*
 * Wraps InfoTree so a tree can be built for either a plain JPanel or an ActionPanel, then filled
 * from a TreeNodeInfoList through createResourceInfoTree.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.widget.InfoTree;
import com.rennonix.ipsan.console.widget.TreeNodeInfoList;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;

import javax.swing.JPanel;

public class ResourceInfoTree extends InfoTree
{
	public ResourceInfoTree(JPanel parentPanel, boolean forMultiSelection)
	{
		super(parentPanel, forMultiSelection);
	}
	
	public ResourceInfoTree(ActionPanel parentPanel, boolean forMultiSelection)
	{
		// The cast makes this call resolve to the JPanel constructor instead of to this one.
		this((JPanel)parentPanel, forMultiSelection);
	}
	
	public void createResourceInfoTree(TreeNodeInfoList resourceInfo)
	{
		createInfoTree(resourceInfo);
	}
}
