package com.rennonix.ipsan.console.wizard.failover;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumn;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.InfoDialog;
import com.rennonix.ipsan.console.widget.StatusActionListener;
import com.rennonix.ipsan.console.widget.StatusInfo;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.xmlnode.FailoverSetupUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XDeviceAlias;
import com.rennonix.ipsan.xmlconfig.XFailoverPrimary;
import com.rennonix.ipsan.xmlconfig.XFailoverSecondary;
import com.rennonix.ipsan.xmlconfig.XIPAddress;
import com.rennonix.ipsan.xmlconfig.XIPAliasing;
import com.rennonix.ipsan.xmlconfig.XNICInfo;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.ipsan.xmlconfig.XSCSIAliasing;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class SANFailOverDataSource extends ConfigDataSource
{
	XSANBridge m_SANBridgePrimary = null;
	
	/**
	 * Full unfiltered list of device rows, in the same layout as the status data.
	 */
	Vector	m_pdInfo = null;

	/**
	 * Returns 100, the status isIncludedInFilter places under filters[1]; xpdPrimary must not be
	 * null.
	 */
	int _getPDStatus(XSANBridge bridgePrimary, PhysicalDeviceList primaryResources, XPhysicalDev xpdPrimary,
				XSANBridge bridgeSecondary, PhysicalDeviceList secondaryResources, XPhysicalDev xpdSecondary)
	{
		if (!xpdPrimary.isAllocated())
			return 100;
		
		int status = -1;

		if (status == -1)
			status = 100;

		return status;
	}

	/**
	 * Status rows hold the device UID at element 1 and the status at getColStatus(); columns 2 and
	 * 3 are named after the primary and secondary server, and each name keys that server's
	 * PhysicalDeviceList in the custom info.
	 */
	class FOStatusActionListener extends StatusActionListener
	{
		public void showStatusDetail(Dialog statusDlg, StatusInfo statusInfo, int selectedRow)
		{
			Vector pdRow = (Vector)statusInfo.getStatusData().elementAt(selectedRow);
			String strGuid = (String)pdRow.elementAt(1);//UID
			Integer status = (Integer)pdRow.elementAt(statusInfo.getColStatus());
			
			DataTableColumn dcPrimary = (DataTableColumn)statusInfo.getStatusColumns().elementAt(2);
			// A column name with no stored list makes findXPhysicalDev below throw
			// NullPointerException.
			PhysicalDeviceList primaryResources = (PhysicalDeviceList)statusInfo.getCustomInfo(dcPrimary.m_strColumnName);
			DataTableColumn dcSecondary = (DataTableColumn)statusInfo.getStatusColumns().elementAt(3);
			PhysicalDeviceList secondaryResources = (PhysicalDeviceList)statusInfo.getCustomInfo(dcSecondary.m_strColumnName);

			InfoDialog.InfoList infoList = InfoDialog.createInfoList();
			infoList.addInfo(statusInfo.getStatusDesc(status.intValue()), statusInfo.getStatusIcon(status.intValue(), statusDlg), ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), 0);
			infoList.addNameValuePair(" ", "", null);
			infoList.addNameValuePair(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName, (String)pdRow.elementAt(statusInfo.getStatusColumns().findColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName)), null);
			infoList.addNameValuePair(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID, (String)pdRow.elementAt(statusInfo.getStatusColumns().findColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID)), null);
			
			infoList.addNameValuePair(" ", "", null);
			infoList.addNameValuePair(FailOverWizardStr.PrimaryServer, dcPrimary.m_strColumnName, null);
			// A device missing on this server gets an NA line instead of its details.
			XPhysicalDev xpd = primaryResources.findXPhysicalDev(strGuid);
			if (xpd != null)
			{
				infoList.addNameValuePair(FailOverWizardStr.Category, xpd.getCategoryExternalStr(), null);
				if (xpd.isVirtualDisk())
					infoList.addNameValuePair(FailOverWizardStr.Owner, xpd.getOwner(), null);
				// getSCSIAddress() must not return null for a found device.
				infoList.addNameValuePair(FailOverWizardStr.SCSIAddress, ACSLStr(xpd.getSCSIAddress().getAdapter(), xpd.getSCSIAddress().getChannel(), xpd.getSCSIAddress().getID(), xpd.getSCSIAddress().getLUN()), null);

				// list the aliased SCSI addresses that differ from the device's own address
				XSCSIAliasing alias = xpd.getXSCSIAliasing();
				if (alias != null)
				{
					int count = alias.getDeviceAliasCount();
					for (int i=0; i<count; i++)
					{
						XDeviceAlias xda = alias.getDeviceAliasAt(i);
						if (!isSameACSL(xpd.getSCSIAddress(), xda))
							infoList.addNameValuePair(null, ACSLStr(xda.getAdapter(), xda.getChannel(), xda.getID() , xda.getLUN()), null);
					}
				}
			}
			else
				infoList.addInfo(FailOverWizardStr.NA, null, ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), 2);

			infoList.addNameValuePair(" ", "", null);
			infoList.addNameValuePair(FailOverWizardStr.SecondaryServer, dcSecondary.m_strColumnName, null);
			xpd = secondaryResources.findXPhysicalDev(strGuid);
			if (xpd != null)
			{
				infoList.addNameValuePair(FailOverWizardStr.Category, xpd.getCategoryExternalStr(), null);
				if (xpd.isVirtualDisk())
					infoList.addNameValuePair(FailOverWizardStr.Owner, xpd.getOwner(), null);
				infoList.addNameValuePair(FailOverWizardStr.SCSIAddress, ACSLStr(xpd.getSCSIAddress().getAdapter(), xpd.getSCSIAddress().getChannel(), xpd.getSCSIAddress().getID(), xpd.getSCSIAddress().getLUN()), null);

				// Same alias listing as for the primary: only addresses that differ from the
				// device's own are shown.
				XSCSIAliasing alias = xpd.getXSCSIAliasing();
				if (alias != null)
				{
					int count = alias.getDeviceAliasCount();
					for (int i=0; i<count; i++)
					{
						XDeviceAlias xda = alias.getDeviceAliasAt(i);
						if (!isSameACSL(xpd.getSCSIAddress(), xda))
							infoList.addNameValuePair(null, ACSLStr(xda.getAdapter(), xda.getChannel(), xda.getID() , xda.getLUN()), null);
					}
				}
			}
			else
				infoList.addInfo(FailOverWizardStr.NA, null, ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), 2);

			InfoDialog dlg = new InfoDialog(statusDlg, statusDlg.getTitle(), infoList, InfoDialog.OK_OPTION, 3);
			Rectangle rect = statusDlg.getBounds();
			// The detail dialog is placed at the centre of the status dialog, e.g. bounds x=100,
			// y=50, w=400, h=300 give (300, 200).
			Point ptLocation = new Point(rect.x+rect.width/2, rect.y+rect.height/2);
			dlg.show(ptLocation);
		}

		public void filterChanged(Dialog statusDlg, DataTable statusTable, StatusInfo statusInfo, Boolean[] filters)
		{
			// Rebuilds from m_pdInfo, the full list, not from the current status data, so clearing
			// a filter brings hidden rows back.
			Vector newStatusData = new Vector();
			for (int i = 0; i < m_pdInfo.size(); i ++)
			{
				Vector pdRow = (Vector)m_pdInfo.elementAt(i);
				String strGuid = (String)pdRow.elementAt(1);//UID
				Integer status = (Integer)pdRow.elementAt(statusInfo.getColStatus());
				if (isIncludedInFilter(status.intValue(), filters))
					newStatusData.add(pdRow);
			}
			
			// The status info and the table get the same filtered vector, so selectedRow in
			// showStatusDetail indexes the row the user sees.
			statusInfo.setStatusData(newStatusData);
			statusTable.initDataTable(newStatusData);
		}

		/**
		 * A status can pass more than one filter (1 and 10 are in both the filters[0] and
		 * filters[2] sets), and a status in none of the sets is never shown. Each filters element
		 * reached is unboxed, so it must not be null.
		 */
		boolean isIncludedInFilter(int status, Boolean[] filters)
		{
			if (status == 100 && filters[1])
				return true;

			if ((status == 1 || status == 2 || status == 4 || status == 7 || status == 10) && filters[0])
				return true;
			if ((status == 1 || status == 3 || status == 6 || status == 10 || status == 9 || status == 5 || status == 8) && filters[2])
				return true;

			return false;
		}
	}
	
	/**
	 * The leading "" makes + build a string rather than add ints, e.g. (1, 0, 2, 5) gives
	 * "1:0:2:5".
	 */
	String ACSLStr(int adapter, int channel, int id, int lun)
	{
		return "" + adapter + ":" + channel + ":" + id + ":" + lun;
	}
		
	/**
	 * All four of adapter, channel, ID and LUN must match.
	 */
	boolean isSameACSL(XSCSIAddress scsi, XDeviceAlias xda)
	{
		if (scsi.getAdapter() == xda.getAdapter() &&
			scsi.getChannel() == xda.getChannel() &&
			scsi.getID() == xda.getID() &&
			scsi.getLUN() == xda.getLUN())
			return true;
			
		return false;
	}
	
	static boolean anyIDConflict(XSANBridge bridgePrimary, XSANBridge bridgeSecondary)
	{
		return FailoverSetupUtil.anyIDConflict(bridgePrimary, bridgeSecondary);
	}
	
	static Vector getConflictingNASResourceNames(XSANBridge bridgePri, XSANBridge bridgeSec)
	{
		return FailoverSetupUtil.getConflictingNASResourceNames(bridgePri, bridgeSec);
	}
	
	/**
	 * Returns 0 to go on or -1 to stop; an empty secondary skips every check.
	 */
	int validateLogicalResources(Dialog wizardDialog, XSANBridge bridgePrimary, XSANBridge bridgeSecondary)
	{
		if (isEmpty(bridgeSecondary))
			return 0;
		
		String strMsg = "";
		
		boolean idConflict = anyIDConflict(bridgePrimary, bridgeSecondary);
		if (idConflict)
		{
			if (hasReplicaResources(bridgeSecondary))
				strMsg = strMsg + FailOverWizardStr.ReplicaResConflict_text;
			if (hasTLEVirtualTapeLibraries(bridgeSecondary))
				strMsg = strMsg + FailOverWizardStr.VirtualLibrariesConflict_text;
			if (hasTLEVirtualTapeDrives(bridgeSecondary))
				strMsg = strMsg + FailOverWizardStr.VirtualDrivesConflict_text;
			if (hasTLEVirtualTapes(bridgeSecondary))
				strMsg = strMsg + FailOverWizardStr.VirtualTapesConflict_text;
			if (hasTLEPhysicalTapeLibraries(bridgeSecondary))
				strMsg = strMsg + FailOverWizardStr.PhysicalLibrariesConflict_text;
			if (hasTLEPhysicalTapeDrives(bridgeSecondary))
				strMsg = strMsg + FailOverWizardStr.PhysicalDrivesConflict_text;

			if (strMsg.length() > 0)
			{
				showLogicalResConflictMessage(wizardDialog, strMsg, null);
				return -1;
			}
		}
		
		// strMsg is still empty here, because any ID-conflict text above already returned -1.
		Vector nasResList = getConflictingNASResourceNames(bridgePrimary, bridgeSecondary);
		if (nasResList != null && nasResList.size() > 0)
		{
			DataTableColumns columnsNASRes = new DataTableColumns();
			columnsNASRes.addColumn(FailOverWizardStr.NASResConflictTableColumn_PrimaryDeviceName, String.class, 0, 120, 120);
			columnsNASRes.addColumn(FailOverWizardStr.NASResNameConflictTableColumn_SecondaryDeviceName, String.class, 0, 120, 180);

			DataTableInfo tableInfoNASRes = new DataTableInfo(new Dimension(512, 118), 4, 0, columnsNASRes, 0);
			DataTable tableNASRes = new DataTable(tableInfoNASRes);
			JScrollPane spaneNASRes = new JScrollPane(tableNASRes);

			tableNASRes.initDataTable(nasResList);
			// Any answer other than option 0 stops the wizard; option 0 lets it carry on with the
			// duplicate NAS names.
			if (!showNASResourcesNameConflictMessage(wizardDialog, spaneNASRes))
				return -1;
		}
		
		// The replication link is checked from both servers' side, so a relation recorded on only
		// one of them still blocks.
		if (bridgePrimary.isReplicationPrimaryServer(bridgeSecondary.getName())||
			bridgeSecondary.isReplicationTargetServer(bridgePrimary.getName()))
		{
			// Both server names go in as one tab-separated string, with "\t" passed as the
			// separator.
			strMsg = strMsg + Util.formatMessage(FailOverWizardStr.PrimaryServerIsReplicationPrimaryServer_text, bridgePrimary.getName()+"\t"+bridgeSecondary.getName(), "\t");
		}
		if (bridgePrimary.isReplicationTargetServer(bridgeSecondary.getName()) ||
			bridgeSecondary.isReplicationPrimaryServer(bridgePrimary.getName()))
		{
			strMsg = strMsg + Util.formatMessage(FailOverWizardStr.PrimaryServerIsReplicationTargetServer_text, bridgePrimary.getName()+"\t"+bridgeSecondary.getName(), "\t");
		}
		if (strMsg.length() > 0)
		{
			JOptionPane.showMessageDialog(wizardDialog, strMsg, wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
			return -1;
		}
		return 0;
	}

	void showLogicalResConflictMessage(Dialog wizardDialog, String strConflicts, String strDupResNames)
	{
		InfoDialog.InfoList infoList = InfoDialog.createInfoList();
		infoList.addInfo(FailOverWizardStr.LogicalResourcesConflict_title, InfoDialog.getImageIcon(3), ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), 2);
		infoList.addInfo(FailOverWizardStr.LogicalResourcesConflict_text, null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), 0);
		infoList.addInfo(strConflicts, null, ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), 0);
		infoList.addInfo(FailOverWizardStr.LogicalResourcesConflictInstruction_text, null, ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), 0);
		InfoDialog dlg = new InfoDialog(wizardDialog, wizardDialog.getTitle(), infoList, InfoDialog.OK_OPTION, 3);
		dlg.show();
	}

	void showReplicaResConflictMessage(Dialog wizardDialog, String strDupResNames)
	{
		InfoDialog.InfoList infoList = InfoDialog.createInfoList();
		infoList.addInfo(FailOverWizardStr.ReplicaResourcesConflict_title, InfoDialog.getImageIcon(3), ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), 2);
		infoList.addInfo(FailOverWizardStr.ReplicaResourcesConflict_text, null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), 0);
		infoList.addInfo(FailOverWizardStr.ReplicaResourcesConflictInstruction_text, null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), 0);
		InfoDialog dlg = new InfoDialog(wizardDialog, wizardDialog.getTitle(), infoList, InfoDialog.OK_OPTION, 3);
		dlg.show();
	}

	void showDuplicateNameMessage(Dialog wizardDialog, String strDupResNames)
	{
		InfoDialog.InfoList infoList = InfoDialog.createInfoList();
		infoList.addInfo(FailOverWizardStr.LogicalResourcesConflict_title, InfoDialog.getImageIcon(3), ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), 2);
		infoList.addInfo(FailOverWizardStr.DuplicateResNameConflict_text, null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), 0);
		infoList.addInfo(strDupResNames, null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), 1);
		InfoDialog dlg = new InfoDialog(wizardDialog, wizardDialog.getTitle(), infoList, InfoDialog.OK_OPTION, 3);
		dlg.show();
	}

	void showDuplicateTargetNameMessage(Dialog wizardDialog, String strDupTargetNames)
	{
		InfoDialog.InfoList infoList = InfoDialog.createInfoList();
		infoList.addInfo(FailOverWizardStr.LogicalResourcesConflict_title, InfoDialog.getImageIcon(3), ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), 2);
		infoList.addInfo(FailOverWizardStr.DuplicateTargetNameConflict_text, null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), 0);
		infoList.addInfo(strDupTargetNames, null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), 1);
		InfoDialog dlg = new InfoDialog(wizardDialog, wizardDialog.getTitle(), infoList, InfoDialog.OK_OPTION, 3);
		dlg.show();
	}

	void showNASResourcesConflictMessage(Dialog wizardDialog, JComponent nasResInfo)
	{
		InfoDialog.InfoList infoList = InfoDialog.createInfoList();
		infoList.addInfo(FailOverWizardStr.NASResourcesConflict_title, InfoDialog.getImageIcon(3), ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), 2);
		infoList.addInfo(FailOverWizardStr.NASResourcesConflict_text, null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), 0);
		infoList.addInfo(nasResInfo);
		InfoDialog dlg = new InfoDialog(wizardDialog, wizardDialog.getTitle(), infoList, InfoDialog.OK_OPTION, 3);
		dlg.show();
	}

	boolean showNASResourcesNameConflictMessage(Dialog wizardDialog, JComponent nasResInfo)
	{
		InfoDialog.InfoList infoList = InfoDialog.createInfoList();
		infoList.addInfo(FailOverWizardStr.NASResourcesNameConflict_title, InfoDialog.getImageIcon(3), ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), 2);
		infoList.addInfo(FailOverWizardStr.DuplicateNASNameConflict_text, null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), 0);
		infoList.addInfo(nasResInfo);
		InfoDialog dlg = new InfoDialog(wizardDialog, wizardDialog.getTitle(), infoList, InfoDialog.YES_NO_OPTION, 3);
		dlg.show();

		// True only when getOption() returns 0.
		return dlg.getOption() == 0;
	}

	protected XNICInfoList getNICIPs(XSANBridge xsb)
	{
		GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();

		XFailoverPrimary xfp = xsb.getFailoverPrimary();
		XFailoverSecondary xfs = xsb.getFailoverSecondary();
		
		XNICInfo xnicinfo = null;
		// A server with only a secondary role reads its own NIC list; every other case reads the
		// primary role, so a server with neither role makes xfp.getNICInfoList throw
		// NullPointerException.
		if (xfp == null && xfs != null)
			return getNICInfoList(xsb);

		return xfp.getNICInfoList();
	}
	
	boolean AskScanConfig(Dialog wizardDialog, String strServer)
	{
		String scanMsg = Util.formatMessage(FailOverWizardStr.AskScanConfig_text, strServer, "\t");

		InfoDialog dlg = new InfoDialog(wizardDialog, wizardDialog.getTitle(), FailOverWizardStr.ScanDevices_text, scanMsg, 0, InfoDialog.YES_NO_OPTION, 3);
		dlg.show();
		
		return dlg.getOption() == 0;
	}
	
	boolean AskResetNAS(Dialog wizardDialog, boolean	domainMode	)
	{
		String	msg	=	FailOverWizardStr.ResetSecondaryNAS_message	;
		// The domain-mode paragraph goes between the reset message and the closing question, each
		// set off by a blank line.
		if(	domainMode	)
			msg	+=	"\n\n"	+	FailOverWizardStr.ResetSecondaryNAS_DomainMode_message	;
		msg	+=	"\n\n"	+	FailOverWizardStr.ResetSecondaryNAS_Continue	;
		// The parent is the top-most active window and must be a Dialog, or the cast throws
		// ClassCastException.
		InfoDialog dlg = new InfoDialog((Dialog)Global.findTopMostActiveWindow(), wizardDialog.getTitle(), FailOverWizardStr.ResetSecondaryNAS_title, msg, 2, InfoDialog.YES_NO_OPTION, 3);
		dlg.show();
		return	dlg.getOption() == 0;		
	}		

	void addIPAlias(XIPAliasing xipa, String ip)
	{
		// An address already in the list is only logged, so the list never holds the same IP
		// twice.
		if (xipa.findIPAddress(ip) != null)
		{
			Debug.out(3L, "SANFailOverDataSource::addIPAlias", "Already in list IP = " + ip);
			return;
		}
		
		XIPAddress xip = new XIPAddress();
		xip.setIPAddress(ip);
		xipa.addIPAddress(xip);
	}
	
	void addServerIPAliases(XSANBridge xsb, XNICInfoList nicInfoList)
	{
	}

	// Fills in sample users when the console is not working against a remote server
	void loadLocalUsers(GuiSANBridge guisb, Vector users)
	{
		// m_SANBridgePrimary must be set; the server matching it by name gets pUser1 to pUser3,
		// any other server gets sUser1 to sUser3, all with group 4.
		if (guisb.xsb.getName().equals(m_SANBridgePrimary.getName()))
		{
			for (int i=0; i < 3; i ++)
			{
				Vector user = new Vector();
				user.add("pUser" + (i+1));
				user.add(new Integer(4));
				users.add(user);
			}
		}
		else
		{
			for (int i=0; i < 3; i ++)
			{
				Vector user = new Vector();
				user.add("sUser" + (i+1));
				user.add(new Integer(4));
				users.add(user);
			}
		}
	}
	
	void loadIPStorUsers(GuiSANBridge guisb, Vector users)
	{
		// A null list is a no-op rather than an error.
		if (users == null)
			return;
			
		if (!Global.isRemoteXML)
		{
			loadLocalUsers(guisb, users);
			return;
		}

		// Only users in groups 1 and 4 are loaded.
		int[] groups = { 1, 4 };
		// A nonzero result clears the whole vector, including entries the caller put there before
		// the call.
		if (GuiUtil.loadIPStorUsers(guisb, users, groups) != 0)
			users.removeAllElements();
	}
	
	/**
	 * A null list counts as empty.
	 */
	boolean isEmptyList(Vector l)
	{
		return l == null || l.size() == 0;
	}	
}
