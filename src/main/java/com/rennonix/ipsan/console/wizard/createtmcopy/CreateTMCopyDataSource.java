/*
 * Extends the resource-creation wizard's data source so that it copies a resource as it stood at a
 * chosen timemark. It turns the source device's timemark list into table rows and keeps the
 * selected timestamp in seconds. When the resource is created, that timestamp goes to whichever
 * Resources copy call is chosen. Dates are formatted by a DateTimeUtil that is built lazily from
 * the server's date and time, so getServerDateTime runs before m_dtUtil is used in both methods
 * that format dates.
 */
package com.rennonix.ipsan.console.wizard.createtmcopy;

import com.rennonix.ipsan.console.util.DateTimeUtil;
import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.TimeMarkInfo;
import com.rennonix.ipsan.xmlconfig.IReplicaDisk;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Dialog;
import java.util.Vector;

public class CreateTMCopyDataSource extends CreateResourceDataSource  {
	/**
	 * Timestamp of the chosen timemark in seconds. It is -1 until setSelectedTimemark runs, and it
	 * is passed unchanged to every Resources call in createResource.
	 */
	int m_selectedTimemarkstamp = -1;
	/**
	 * Built once by getServerDateTime and reused after that.
	 */
	DateTimeUtil m_dtUtil = null;
	
	public CreateTMCopyDataSource(GuiNode guiParent, ResourceCreationOptions creationOptions) {
		super(guiParent, creationOptions);
	}
	
	public int createResource(GuiSANBridge guisb, GuiNode guiParent, ResourceCreationOptions creationOptions, XVirtualDev xvdSource,
			PhysicalDevices availPDs, DiskSelectionRules rules, XResourcePolicy xrp,
			String resourceName, long requestedSizeMB, PhysicalDevices configPDs, XVirtualDev xvdRes) {
		int ret = 0;
		// A non-null configPDs takes precedence over availPDs. With neither set, the TM copy call
		// gets only the source and target. With only availPDs set, the disk selection rules and
		// the resource name are passed as well.
		if (configPDs == null)	{
			if (availPDs == null)
				ret = Resources.createVirtualResourceTMCopy(guisb.xsb, xvdSource, xvdRes, false, m_selectedTimemarkstamp);
			else	{
				ret = Resources.createVirtualResourceCopy(guisb.xsb, xvdSource, availPDs, rules, null, resourceName, xvdRes, m_selectedTimemarkstamp);
			}
		}
		else	{
			ret = Resources.createVirtualResourceCopy(guisb.xsb, xvdSource, resourceName, xvdRes, configPDs, m_selectedTimemarkstamp);
		}
		return ret;
	}
	
	public String getWizardTitle()	{
		return Util.formatMessage(CreateResourceStr.TimeMarkCopyWizard_title, SANResourceUtil.getResourceTypeString(getResourceType()), "\t");
	}

	public String getResourceDescForSelection()	{
		return super.getResourceDesc();
	}
	
	/**
	 * Adds a line naming the chosen timemark under the base description.
	 * getResourceDescForSelection returns the base text alone for use before a timemark is chosen.
	 */
	public String getResourceDesc()	{
		String strDesc = super.getResourceDesc();
		String tmStr = CreateResourceStr.lblTimemarkTag_text + " " + getSelectedTimemarkStr();
		return strDesc + "\n" + tmStr;
	}
	
	protected Vector getAvailTimemarks()	{
		getServerDateTime();
		Vector list = null;
		XVirtualDev xvdSource = getSourceResource();
		Object[] tmiList;
		// Any user object that is not an IVirtualDev is cast to IReplicaDisk, so any other type
		// throws ClassCastException.
		if (xvdSource.getUserObject() instanceof IVirtualDev)	{
			tmiList = ((IVirtualDev)xvdSource.getUserObject()).getTimeMarkInfo();
		}
		else	{
			tmiList = ((IReplicaDisk)xvdSource.getUserObject()).getTimeMarkInfo();
		}
		if (tmiList != null)	{
			for (int i=0; i<tmiList.length; i++)	{
				TimeMarkInfo tm = (TimeMarkInfo) tmiList[i];
				// Each row holds the formatted timestamp, the scaled used size, the comment and
				// the raw integer timestamp, in the column order SelTimemarkPanel declares.
				Vector row = new Vector();
				// Timestamps are in seconds; multiplying by 1000L in long arithmetic gives
				// milliseconds without int overflow, e.g. 1,700,000,000 becomes 1,700,000,000,000.
				String timestampStr = m_dtUtil.getDateTimeString(tm.timestamp * 1000L);
				row.add(timestampStr);
				row.add(Util.getScalableSize(tm.usedBlocks));
				// A null or zero-length comment array becomes an empty string so the row keeps
				// four cells.
				if (tm.comment != null && tm.comment.length > 0)	{
					row.add(new String(tm.comment));
				}
				else	{
					row.add("");
				}
				row.add(new Integer(tm.timestamp));
				
				// The list is created only when a timemark exists, so a null or empty timemark
				// array returns null rather than an empty Vector.
				if (list == null)	{
					list = new Vector();
				}
				list.add(row);
			}
		}
		return list;
		
	}
	
	void getServerDateTime()	{
		if (m_dtUtil == null)	{
			ServerDateTime serverDateTime = (ServerDateTime)getGuiSANBridge().getServerDateTime();
			m_dtUtil = serverDateTime.getDateTimeUtil();
		}
	}
	
	/**
	 * Stores the timestamp and always returns true, so the selection page's goNext always advances
	 * with this data source.
	 */
	protected boolean setSelectedTimemark(Dialog WizardDialog, int timemarkstamp)	{
		m_selectedTimemarkstamp = timemarkstamp;
		return true;
	}
	
	protected String getSelectedTimemarkStr()	{
		getServerDateTime();
		// If called before setSelectedTimemark, the stored -1 is formatted as -1000 milliseconds.
		return m_dtUtil.getDateTimeString(m_selectedTimemarkstamp * 1000L);
	}
	
	protected int getSelectedTimemark()	{
		return m_selectedTimemarkstamp;
	}	
}
