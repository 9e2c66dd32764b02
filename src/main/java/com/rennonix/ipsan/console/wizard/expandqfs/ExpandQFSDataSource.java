/*
 * Supplies the data behind the expand-QFS wizard. The constructor reads the source QFS resource
 * once and totals the count and size of its meta and data drives, which getResourceDesc formats
 * for display. When the wizard commits, createResource hands off to _expandQFSResource. That
 * method creates one new virtual drive per entry of the multi-drive resource info, numbering names
 * and sequence numbers after the existing drives, and then issues a modify RPC on the QFS
 * resource. Panel order is left to the defaults the caller passes in.
 */
package com.rennonix.ipsan.console.wizard.expandqfs;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.createnas.CreateNASDataSource;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.text.DecimalFormat;
import java.util.Vector;

public class ExpandQFSDataSource extends CreateNASDataSource
{
	/**
	 * Locale-default number format that renders the MB totals in getResourceDesc.
	 */
	DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
	XVirtualDev m_xvdQFS = null;
	Vector m_dataDrives = null;
	Vector m_metaDrives = null;
	int m_numMetaDrives = 0;
	int m_numDataDrives = 0;
	/**
	 * Sum of getSize() over the existing drives, filled only by setQFSInfo and converted with
	 * WizardUtil.toMB before display.
	 */
	long m_metaDriveSize = 0;
	long m_dataDriveSize = 0;

	public ExpandQFSDataSource(GuiNode guiParent, ResourceCreationOptions creationOptions)
	{
		super(guiParent, creationOptions);
		// Counts and sizes are read once here and never refreshed, so they describe the resource
		// as it was when the wizard opened.
		setQFSInfo();
	}

	/******************************************************************************/
	public int createResource(GuiSANBridge guisb,
							  GuiNode guiParent,
							  ResourceCreationOptions creationOptions,
							  XVirtualDev xvdSource,
							  PhysicalDevices availPDs,
							  DiskSelectionRules rules,
							  String resourceName,
							  long requestedSizeMB,
							  PhysicalDevices configPDs,
							  XVirtualDev xvdRes)
	{
		// Only guisb, guiParent and xvdSource are forwarded; the new drive layout comes from
		// getMultiDriveResourceInfo rather than from the size or device arguments.
		return _expandQFSResource(guisb, guiParent, xvdSource);
	}

	/*****************************************************************************/
	public String getWizardTitle()
	{
		return CreateResourceStr.ExpandQFSWizard_title;
	}

	/*****************************************************************************/
	public boolean isQFS()
	{
		return true;
	}

	/*****************************************************************************/
	private void setQFSInfo()
	{
		m_xvdQFS = getSourceResource();
		// With no source resource, the drive lists stay null and all counts and sizes stay zero.
		if(m_xvdQFS == null)
			return;

		m_dataDrives = m_xvdQFS.getQFSDataDrives();
		m_metaDrives = m_xvdQFS.getQFSMetaDrives();
		m_numDataDrives = m_dataDrives.size();
		m_numMetaDrives = m_metaDrives.size();
		// Example: meta drives of sizes 100 and 200 give m_numMetaDrives 2 and m_metaDriveSize
		// 300.
		for(int i = 0; i < m_numMetaDrives; i++)
		{
			XVirtualDev xvd = (XVirtualDev)m_metaDrives.elementAt(i);
			m_metaDriveSize += xvd.getSize();
		}
		for(int i = 0; i < m_numDataDrives; i++)
		{
			XVirtualDev xvd = (XVirtualDev)m_dataDrives.elementAt(i);
			m_dataDriveSize += xvd.getSize();
		}
	}

	/*****************************************************************************/
	public String getResourceDesc()
	{
		/*
		 * {0}		Resource Type
		 * {1}		Resource Name
		 * {2}		Resource ID
		 * {3}		number of meta drives
		 * {4}		meta drive size
		 * {5}		number of data drives
		 * {6}		data drive size
		 */
        return Util.formatMessage(CreateResourceStr.QFSResourceDesc_text,
				SANResourceUtil.getResourceTypeString(m_xvdQFS.getType()) + "\t" +
				m_xvdQFS.getName() + "\t" + m_xvdQFS.getID() + "\t" +
				m_numMetaDrives + "\t" + df.format(WizardUtil.toMB(m_metaDriveSize)) + "\t" +
				m_numDataDrives + "\t" + df.format(WizardUtil.toMB(m_dataDriveSize)), "\t");
	}

	/*****************************************************************************/
    public String getPrevPanel(String currentPanel, String defaultPanel)
    {
        // Both navigation hooks return the caller's default unchanged, so page order comes from
        // the panels' own goNext and goBack.
        return defaultPanel;
	}

	/*****************************************************************************/
    public String getNextPanel(String currentPanel, String defaultPanel)
    {
        return defaultPanel;
	}

	/**
	 * _expandQFSResource
	 * Expand an existing QFS resource by adding QFS drives.
	 */
	int _expandQFSResource(GuiSANBridge guisb, GuiNode guiParent, XVirtualDev xvdQFS)
	{
		// When resInfo is empty the loop never runs and only the modify RPC is issued.
		int ret = 0;
		XSANBridge xsb = getSANBridge();
		// Existing drive counts are the base for numbering, so new names and sequence numbers
		// continue after the drives already present.
		int totalDataDrives = xvdQFS.getQFSDataDriveCount();
		int totalMetaDrives = xvdQFS.getQFSMetaDriveCount();
		Vector resInfo = getMultiDriveResourceInfo();
		int dataDriveNo = 0;
		int metaDriveNo = 0;

		for(int i = 0; i < resInfo.size(); i++)
		{
			XVirtualDev xvdDrive = new XVirtualDev();
			String driveName = "";
			CreateResourceDataSource.driveInfo drInf = (CreateResourceDataSource.driveInfo)resInfo.elementAt(i);

			// type 1 is a meta drive, anything else a data drive
			if(drInf.type == 1)
			{
				xvdDrive.setQFSType("meta");
				// Example: with 2 existing meta drives, the new meta drives ask for default names
				// numbered 3, then 4; a clash with an existing resource name is then resolved
				// against the SAN bridge.
				driveName = xvdQFS.getDefaultMetaDriveName(totalMetaDrives + metaDriveNo + 1);
				driveName = XmlUtil.resolveDuplicateResourceName(xsb, driveName);
				metaDriveNo++;
				// The progress text counts only the new drives of this type, starting at 1.
				setTaskProcessingText(Util.formatMessage(CreateResourceStr.ExpandQFSResource_text, CreateResourceStr.QFSMetaDrive_text + " " + metaDriveNo +"\t" + xvdQFS.getName(), "\t"));
			}
			else
			{
				xvdDrive.setQFSType("data");
				driveName = xvdQFS.getDefaultDataDriveName(totalDataDrives + dataDriveNo + 1);
				driveName = XmlUtil.resolveDuplicateResourceName(xsb, driveName);
				dataDriveNo++;
				setTaskProcessingText(Util.formatMessage(CreateResourceStr.ExpandQFSResource_text, CreateResourceStr.QFSDataDrive_text + " " + dataDriveNo +"\t" + xvdQFS.getName(), "\t"));
			}
			// Sequence numbers run across both drive types: with 2 meta and 3 data drives already
			// present, entry i gets 6 + i.
			xvdDrive.setVDSeqNo(totalMetaDrives + totalDataDrives + i + 1);
			// Only the final entry of resInfo is flagged as the last virtual device.
			xvdDrive.setIsLastVD(i >= resInfo.size()-1);

			// Each drive gets its own clone of the file system and the physical devices chosen for
			// that entry, and is linked to the QFS resource by its GUID.
			ret = Resources.createVirtualResource(guisb.xsb, 2, driveName,
												  xvdDrive, xvdQFS.cloneFileSystem(),
												  drInf.configPDs, xvdQFS.getGuid(), false);
            if(ret != 0)
            {
				// Stops at the first failure and returns its code; drives created earlier in the
				// loop stay, and the modify RPC is skipped.
				return ret;
			}
		}

		// Runs only after every drive was created, to update the QFS resource itself; its result
		// is the method's return value.
		ret = GuiUtil.ModVirtualDevRPC(guisb, xvdQFS.getID());
		return ret;
	}
}
