/*
 * Pairs a cluster entry with the server bridge that reported it, so later calls reach that cluster
 * through the same bridge; toString shows the name in lists.
 */
package com.rennonix.ipsan.console.wizard.sirreplicationtosir;

import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.SIRClusterIdentifier;

public class ClusterIdentifier {
	private SIRClusterIdentifier sci;
	private GuiSANBridge vtlguisb;
	public ClusterIdentifier(SIRClusterIdentifier sci, GuiSANBridge vtlguisb)
	{
		this.sci = sci;
		this.vtlguisb = vtlguisb;
	}

	@Override
	public String toString()
	{
		return sci.name;
	}

	public String getName()
	{
		return sci.name;
	}

	public String getGUID()
	{
		return sci.guid;
	}

	public GuiSANBridge getVtlguisb()
	{
		return vtlguisb;
	}
}
