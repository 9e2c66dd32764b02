/*
 * Builds a copy of a policy node for showing its run history: the copy constructor passes every
 * value of the given policy to GuiSIRPolicy's constructor, points to a history panel, and carries
 * a row limit that stays -1 until setLimit is called.
 */
package com.rennonix.ipsan.console.xmlnode;

import javax.swing.tree.TreeNode;

public class GuiSIRPolicyHistory extends GuiSIRPolicy
{
	public static final int MAX_ROW_LIMIT = 20;
	private int limit = -1;

	public GuiSIRPolicyHistory()
	{
	}

	public GuiSIRPolicyHistory(GuiSIRPolicy policy)
	{
		super((GuiSIRPolicies) policy.m_parent, policy.getName(), policy.getStatus(), policy.getNextRun(),
		      policy.getDescription(), policy.getLastRun(), policy.getTapeCount(), policy.getSirCluster(),
		      policy.getId(),  policy.getTrigger(), policy.getVTSPolicy());
	}

	public String getClassName()
	{
		return "com.rennonix.ipsan.console.view.SIRPolicyRunHistoryPanel";
	}

	public TreeNode getParent()
	{
		return m_parent;
	}

	public int getLimit()
	{
		return (limit);
	}

	public void setLimit(int limit)
	{
		this.limit = limit;
	}
}
