/*
 * Lets the user add UID ranges for the NAS, given the list of UIDs already in use. initUIDRange
 * fetches those used UIDs through a task dialog that runs GetUsedUIDProcessor, which stores its
 * result in m_usedUID, and passes them to setAvailableUIDRange. changeData later adds the ranges
 * picked in the panel to the bridge's NAS configuration.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.NASGetUnixUsedUidListRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASProperties;
import com.rennonix.ipsan.xmlconfig.NUIDRange;
import com.rennonix.ipsan.xmlconfig.NUIDRangeList;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Dialog;
import java.util.LinkedList;

public class NASCIFSUIDPanel extends UIDRangePanel {
	GuiNode m_guinode = null;

	int[] m_usedUID = null;

	NASCIFSUIDPanel(Dialog owner, NUIDRangeList uidRange, GuiNode guinode) {
		super(owner, uidRange);
		m_guinode = guinode;
	}

	public void initUIDRange() {
		// 1. Get used UID.
		// 2. UIDRange will be initialized.

		setAvailableUIDRange(getUsedUID());
	}

	/**
	 * Returns whatever the processor stored in m_usedUID by the time show returns: the used UIDs
	 * on success, null on any failure.
	 */
	public int[] getUsedUID() {
		TaskInfo[] taskInfo = { new TaskInfo(0, null,
				XmlNodeStr.RetrievUserIDList_text) };
		TaskProcessDialog taskProcessDlg = new TaskProcessDialog(Global.frame,
				XmlNodeStr.GuiSANBridge_title, new GetUsedUIDProcessor(),
				taskInfo);

		taskProcessDlg.show();

		return m_usedUID;
	}

	class GetUsedUIDProcessor implements ITaskProcessor {
		/**
		 * Queries the used UIDs of this bridge. When a failover partner is logged in and NAS
		 * failover is on, it also queries the partner and joins both lists, keeping duplicates;
		 * for example, [1000, 1001] and [1001, 1002] give [1000, 1001, 1001, 1002]. Any exception
		 * or non-zero msgCode sets m_usedUID to null and returns -1.
		 */
		public int processTask(TaskInfo currentTaskInfo) {
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guinode);
			SANConsoleRPC scrpc = (SANConsoleRPC) guisb.getRPCServer();
			NASGetUnixUsedUidListRes getUidRes;

			try {
				getUidRes = scrpc.NASConsoleRPCGetUnixUsedUidList_1(guisb
						.getHandle());
			} catch (Exception ex) {
				ex.printStackTrace();
				m_usedUID = null;

				return -1;
			}

			if (getUidRes.msgCode != 0) {
				m_usedUID = null;

				return -1;
			}

			XSANBridge xsbFP = guisb.getLoggedInFailoverPartner();
			if (xsbFP == null || !guisb.hasNASFO()) {
				// Non Failover
				m_usedUID = getUidRes.uid;

				return 0;
			}

			GuiSANBridge guisbFP = (GuiSANBridge) xsbFP.getUserObject();
			SANConsoleRPC scrpcFP = (SANConsoleRPC) guisbFP.getRPCServer();
			NASGetUnixUsedUidListRes getUidResFP;
			try {
				getUidResFP = scrpcFP.NASConsoleRPCGetUnixUsedUidList_1(guisbFP.getHandle());
			} catch (Exception ex) {
				ex.printStackTrace();
				m_usedUID = null;

				return -1;
			}

			if (getUidResFP.msgCode != 0) {
				m_usedUID = null;
				return -1;
			}

			int[] rtvValue = new int[getUidRes.uid.length + getUidResFP.uid.length];
			System.arraycopy(getUidRes.uid, 0, rtvValue, 0, getUidRes.uid.length);
			System.arraycopy(getUidResFP.uid, 0, rtvValue, getUidRes.uid.length, getUidResFP.uid.length);
			m_usedUID = rtvValue;

			return 0;
		}

		/**
		 * No message text is supplied for any error code.
		 */
		public String getErrorMessage(int errorCode) {
			return "";
		}
	}

	/**
	 * Appends only the ranges newly added in this panel to the UID range list of the NAS
	 * properties. Returns false without touching the configuration when there are none.
	 */
	public boolean changeData() {
		LinkedList newUIDRanges = getNewAddedUIDRange();

		if (newUIDRanges.size() == 0)
			return false;

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guinode);
		NNASConfig nnc = guisb.getNASConfig();
		NNASProperties nnp = nnc.getNASProperties();
		NUIDRangeList nUIDRangeList = nnp.getUIDRangeList();

		for (int i = 0; i < newUIDRanges.size(); i++)
			nUIDRangeList.addUIDRange((NUIDRange) newUIDRanges.get(i));

		return true;
	}
}
