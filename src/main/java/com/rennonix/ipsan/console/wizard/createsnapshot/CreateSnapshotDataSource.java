/*
 * Holds the snapshot policy that the Create Snapshot wizard panels edit, and builds the snapshot
 * from it at the end. The constructor either adopts a given policy or makes a new one tied to the
 * source resource's ID. The policy panels read defaults through the getters and write choices back
 * through setTimemarkPolicy and setTimemarkStoragePolicy. The two has-new flags tell those panels
 * to reload from the policy. createResource and getPropertyInfo both work from the same edited
 * policy.
 */
package com.rennonix.ipsan.console.wizard.createsnapshot;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.ISnapshotOptionDataSource;
import com.rennonix.ipsan.console.wizard.common.ISnapshotResourcePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.console.wizard.common.TimemarkStr;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XSnapshotPolicy;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

/**
 * <p>
 * Title: Create Snapshot Data source
 * </p>
 * <p>
 * Description: This is the data source for the Create Snapshot Wizard.
 * </p>
 */
public class CreateSnapshotDataSource extends CreateResourceDataSource
		implements ISnapshotResourcePolicyDataSource, ISnapshotOptionDataSource {

	/**
	 * Non-null after construction; the policy getters and setters below dereference it directly.
	 */
	XSnapshotPolicy m_xssp = null;
	/**
	 * Kept here, not in the policy; when false, setTimemarkStoragePolicy leaves the policy's
	 * increment and max size unchanged and getPropertyInfo omits them.
	 */
	boolean m_autoExpand = true;
	/**
	 * While true, the timemark policy panel reloads its radio buttons from m_xssp on refresh, then
	 * lowers the flag.
	 */
	boolean m_newTMPolicy = true;
	boolean m_newTMStoragePolicy = true;

	/**
	 * Constructor
	 * 
	 * @param guiParent GuiNode
	 */
	public CreateSnapshotDataSource(GuiNode guiParent, ResourceCreationOptions creationOptions) {
		// Passes no SAN bridge node, no device list and no policy, with a transaction requested,
		// so the other constructor builds a fresh policy.
		this(null, guiParent, creationOptions, true, null, null);
	}

	/**
	 * Constructor
	 * 
	 * @param guisb    GuiNode
	 * @param guiParent GuiNode
	 */
	public CreateSnapshotDataSource(GuiNode guisb, GuiNode guiParent,
			ResourceCreationOptions creationOptions, boolean requestTransaction,
			PhysicalDevices updatedAvailPDs, XSnapshotPolicy xssp) {
		super(guisb, guiParent, creationOptions, requestTransaction, updatedAvailPDs, xssp);
		// A supplied policy is used as is; otherwise a new one is bound to the source resource's
		// ID, which needs getSourceResource() to work once super has run.
		if (xssp != null) {
			m_xssp = xssp;
		} else {
			m_xssp = new XSnapshotPolicy();
			m_xssp.setVid(getSourceResource().getID());
		}
	}

	public int	createResource(GuiSANBridge guisb, GuiNode guiParent,
			ResourceCreationOptions creationOptions, XVirtualDev xvdSource,
			PhysicalDevices availPDs, DiskSelectionRules rules,
			XResourcePolicy xrp, String resourceName, long requestedSizeMB,
			PhysicalDevices configPDs, XVirtualDev xvdRes) {
		int ret = 0;

		// Without configured devices, snapshot space is chosen from availPDs using requestedSizeMB
		// and rules; with them, configPDs are used and size and rules are not passed.
		if (configPDs == null) // no configured devices, select from the available ones
			ret = Resources.createSnapshot(guisb.xsb, availPDs, xvdSource, m_xssp,
											requestedSizeMB, rules, null, xvdRes);
		else
			ret = Resources.createSnapshot(guisb.xsb, xvdSource, m_xssp, xvdRes,
											configPDs);
		return ret;
	}

	/**
	 * setSnapshotPolicy
	 */
	public void setSnapshotPolicy(XSnapshotPolicy xssp) {
		// Raises both flags so each policy panel reloads its controls from the new object on its
		// next refresh.
		m_xssp = xssp;
		m_newTMPolicy = true;
		m_newTMStoragePolicy = true;
	}

	/**
	 * ISnapshotResourcePolicyDataSource-compliant methods
	 */
	public boolean isBatchMode() {
		return false;
	}

	public boolean isForReplica() {
		return false;
	}

	public boolean isSelectingGroup() {
		return false;
	}

	public String getSelectedGroupName() {
		return "";
	}

	public String getResourceInfo() {
		return getResourceDesc();
	}

	public boolean hasNewPolicy() {
		return m_newTMPolicy;
	}

	public void setHasNewPolicy(boolean isNew) {
		m_newTMPolicy = isNew;
	}

	public boolean getAutoDelete() { return m_xssp.getAutoDelete(); }
	public boolean getStopWrite() { return m_xssp.getStopWrite(); }
	public boolean getWriteCacheEnabled() { return m_xssp.getWriteCacheEnabled(); }

	public void setTimemarkPolicy(boolean autoDelete, boolean stopWrite, boolean writeCacheEnabled) {
		m_xssp.setWriteCacheEnabled(writeCacheEnabled);
		m_xssp.setAutoDelete(autoDelete);
		m_xssp.setStopWrite(stopWrite);
	}

	public long getMAXMB_VDEV() {
		return getSANBridge().getMAXMB_VDEV();
	}

	public int getThreshold() { return m_xssp.getThreshold(); }
	public boolean getAutoExpand() { return m_autoExpand; }

	/**
	 * A positive MB size wins, otherwise the percentage is returned; for example, size 0 and
	 * percentage 20 gives 20, paired with the percentage text from getUnitStr, which uses the same
	 * test.
	 */
	public int getIncrement() {
		if (m_xssp.getIncrementSizeMB() > 0)
			return m_xssp.getIncrementSizeMB();
		else
			return m_xssp.getIncrementPercentage();
	}

	public String getUnitStr() {
		if (m_xssp.getIncrementSizeMB() > 0)
			return CommonStr.MB_text;
		else
			return CommonStr.Percentage_text;
	}

	/**
	 * getMaxSize
	 * Unit is MB, 0 or negative means no limit.
	 */
	public int getMaxSize() { return m_xssp.getMaxSize(); }

	public boolean hasNewStoragePolicy() {
		return m_newTMStoragePolicy;
	}

	public void setHasNewStoragePolicy(boolean isNew) {
		m_newTMStoragePolicy = isNew;
	}

	/**
	 * The threshold is always stored; increment and max size only with auto-expand on. Choosing
	 * one unit zeroes the other so getIncrement can tell them apart: increment 512 with the MB
	 * text sets size 512 and percentage 0. Any other unitStr counts as a percentage.
	 */
	public void setTimemarkStoragePolicy(int threshold, boolean autoExpand,
			int increment, String unitStr, int maxSize) {
		m_xssp.setThreshold(threshold);
		m_autoExpand = autoExpand;
		if (m_autoExpand) {
			if (unitStr.equals(CommonStr.MB_text)) {
				m_xssp.setIncrementSizeMB(increment);
				m_xssp.setIncrementPercentage(0);
			} else {
				m_xssp.setIncrementPercentage(increment);
				m_xssp.setIncrementSizeMB(0);
			}
			m_xssp.setMaxSize(maxSize);
		}
	}

	/**
	 * Builds the multi-line summary of the storage policy, the timemark policy and, where
	 * supported, the notification flag, each value formatted with a tab separator.
	 */
	public String getPropertyInfo() {
		String strInf = "";

		strInf += "\n" + TimemarkStr.StoragePolicy_text + "\n";
		strInf += Util.formatMessage(TimemarkStr.Threshold_text,
										String.valueOf(m_xssp.getThreshold()),
										"\t") + "\n";
		strInf += Util.formatMessage(TimemarkStr.autoExpand_text,
										""+(m_autoExpand?CommonStr.yes_text:CommonStr.no_text),
										"\t") + "\n";
		// With both increments 0 no increment line is printed, but the max-size line still is; a
		// max size of 0 or less shows the no-limit text.
		if (m_autoExpand) {
			if (m_xssp.getIncrementSizeMB() > 0)
				strInf += Util.formatMessage(
							TimemarkStr.IncrementBySize_text,
							""+m_xssp.getIncrementSizeMB(), "\t") + "\n";
			else if (m_xssp.getIncrementPercentage() > 0)
				strInf += Util.formatMessage(
							TimemarkStr.IncrementByPercentage_text,
							""+m_xssp.getIncrementPercentage(), "\t") + "\n";
			strInf += Util.formatMessage(
							TimemarkStr.MaxSize_text,
							(m_xssp.getMaxSize()>0 ? (""+m_xssp.getMaxSize()+" "+CommonStr.MB_text)
											: TimemarkStr.NoLimit_text),
							"\t") + "\n";
		}
		// Any state other than auto-delete, including both flags false, prints the stop-write
		// text.
		strInf += TimemarkStr.TimemarkPolicy_text + "\n";
		strInf += (m_xssp.getAutoDelete() ? TimemarkStr.AutoDelete_text
										: TimemarkStr.StopWrite_text) + "\n";
		
		if (supportSnapshotNotificationOption()) {  // if support this option, we print it
			strInf += Util.formatMessage(TimemarkStr.SnapshotNotificationEnabled_text,
					(m_xssp.isSnapshotNotificationEnabled() ? CommonStr.yes_text : CommonStr.no_text), "\t") + "\n";
		}
		
		return strInf;
	}

	/************************************************************************/
	// Snapshot Option panel
	/************************************************************************/

	public void setSnapshotNotificationEnabled(boolean enabled) {
		m_xssp.setSnapshotNotificationEnabled(enabled);
	}
	
	/**
	 * Asks the SAN bridge; getPropertyInfo and the Create Snapshot panels use the answer to show
	 * the notification option and route to its panel.
	 */
	protected boolean supportSnapshotNotificationOption() {
		return getSANBridge().supportSnapshotNotificationOption();
	}
}
