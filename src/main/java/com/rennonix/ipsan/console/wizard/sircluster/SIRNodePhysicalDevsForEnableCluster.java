/*
 * Enable-cluster variant whose index hook gives each index physical device a SIR_Index virtual
 * device, reusing an existing SIR one where present. When the server has no quorum repository, the
 * hook first creates the SIR quorum on the first device that needs a new virtual device. Each
 * result is recorded in m_lstIndexVirtualDevs and m_lstIndex.
 */
package com.rennonix.ipsan.console.wizard.sircluster;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.enablequorum.EnableQuorumDataSource;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.rpc.SirStorage;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.util.Iterator;

public class SIRNodePhysicalDevsForEnableCluster extends SIRNodePhysicalDevs
{
	public SIRNodePhysicalDevsForEnableCluster(GuiSANBridge guisb, EnableSIRClusterDataSource dataSource, int start, int end) throws Exception
	{
		super(guisb, dataSource, start, end);
	}

	@Override
	protected void createVirtualDeviceForIndex() throws Exception
	{
		// Set to true after the first quorum is created, so at most one device per call receives
		// it.
		boolean quorumExisted = m_guisb.xsb.isQuorumRepositoryEnabled();
		// Advances only when a new index virtual device is created, so reused devices take no
		// number.
		int i = 0;
		XPhysicalDev xpd = null;
		for (Iterator iter = m_lstIndexPhysicalDevs.iterator(); iter.hasNext();)
		{
			xpd = (XPhysicalDev) iter.next();
			XVirtualDev xvd = getSIRStorage(xpd);
			if (xvd == null)
			{
				long startSector = 0;
				long freesize = 0;
				if (quorumExisted == false)
				{
					SIRClusterLogger.log(m_dataSource.getClusterMembers(), 50102, m_guisb.xsb.getName());
					EnableQuorumDataSource  EnableQuorum = new EnableQuorumDataSource(m_guisb.xsb);
					// Hardcode now
					long lastSector = 533725184/xpd.getGeometry().getSectorSize(); // 509MB
					// A nonzero return is treated as failure.
					int ret = EnableQuorum.createSIRQuorum(m_guisb.xsb, xpd, lastSector);
					if (ret != 0)
						throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailedToCreateQuorumDrive, m_guisb.xsb.getName(), "\t"));
					startSector = lastSector + 1;
					quorumExisted = true;
				}
				// VD (Index only)
				String name = "SIR_Index_"+m_guisb.xsb.getName()+"-"+(i++);
                SIRClusterLogger.log(m_dataSource.getClusterMembers(), 50104, name, m_guisb.xsb.getName());
				// Both branches size the index virtual device from the device's free space divided
				// by 1024 twice.
				freesize = xpd.getFreeSpace();
				if (startSector > 0)
					xvd = GuiUtil.createVDiskByPhysicalDev(m_guisb, xpd, name, 41, freesize/1024/1024);
				else
					xvd = GuiUtil.createVDiskByPhysicalDev(m_guisb, xpd, name, 41, xpd.getFreeSpace()/1024/1024);
			}
			if (xvd == null)
			{
				m_guisb.endTransaction();
				throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailedToCreateVirtualDevOnPhysicalDev, xpd.getName()+"\t"+xpd.getGuid(), "\t"));
			}
			m_lstIndexVirtualDevs.add(xvd);
			// Each index device becomes a ClusterFinal SirStorage with empty extra strings, later
			// packed by getHashAssignment.
			m_lstIndex.add(new SirStorage(xvd.getGuid(), xvd.getID(), xvd.getName(), xvd.getSize(), "", "", SIRStorageTypes.ClusterFinal));
		}
	}
}
