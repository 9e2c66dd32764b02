/*
 * Enable-cluster variant that creates SIRNodePhysicalDevsForEnableCluster nodes and fills in both
 * checks, rejecting layouts that leave any hash ID uncovered and nodes with status 1 whose server
 * has its quorum repository enabled.
 */
package com.rennonix.ipsan.console.wizard.sircluster;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

import java.util.List;

public class SIRClusterPhysicalDevsForEnableCluster extends SIRClusterPhysicalDevs {

	public SIRClusterPhysicalDevsForEnableCluster(
			List<GuiSANBridge> lstGuiSANBridge,
			EnableSIRClusterDataSource dataSource) throws Exception {
		super(lstGuiSANBridge, dataSource);
	}

	protected SIRNodePhysicalDevs createNodePD(GuiSANBridge guisb,
			EnableSIRClusterDataSource dataSource, int start, int end)
			throws Exception {
		return new SIRNodePhysicalDevsForEnableCluster(guisb, dataSource, start, end);
	}
	
	protected void checkFullRange() throws Exception{
		if (!coverFullRange())
			throw new Exception(EnableSIRClusterWizardStr.NotCoverFullHashRange);
	}
	
	protected void checkQuorumRepository(int status, SIRNodePhysicalDevs node) throws Exception
	{
		if (status == 1)
		{
			// The error text names the server, with a tab passed as the second format argument.
			if(node.m_guisb.xsb.isQuorumRepositoryEnabled())
				throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.ConfigurationRepositoryEnabled, node.m_guisb.xsb.getName(), "\t"));
		}
	}
}
