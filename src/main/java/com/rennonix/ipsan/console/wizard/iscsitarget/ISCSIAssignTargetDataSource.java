/*
 * Holds the state of the assign-iSCSI-target wizard for one SAN client: a list of TargetInfo
 * entries, each a target paired with a selected flag. loadDataSource, run by the constructor,
 * builds that list from the SAN bridge's target list, dropping targets the client cannot take. The
 * wizard pages read rows from it and set the flags by target ID. saveDataSource sends the IDs of
 * the selected targets to the client inside a bridge transaction. isValidTargetSelection checks
 * that no two selected targets share a virtual device. resetTargetInfoList can replace the list
 * with a single preselected target.
 */
package com.rennonix.ipsan.console.wizard.iscsitarget;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.xmlconfig.XISCSITarget;
import com.rennonix.ipsan.xmlconfig.XISCSITargetList;
import com.rennonix.ipsan.xmlconfig.XISCSIVirtualDevice;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANClientList;
import com.rennonix.ipsan.xmlconfig.XTargetID;
import com.rennonix.ipsan.xmlconfig.XTargetIDList;

import java.awt.Dialog;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

public class ISCSIAssignTargetDataSource extends ConfigDataSource {

	GuiSANClient m_guisc = null;
	GuiSANBridge m_guisb = null;
	XISCSITargetList m_ISCSITargetList = null;

	/**
	 * Holds TargetInfo entries in the order enumISCSITargets yields them; it is replaced wholesale
	 * by loadDataSource and resetTargetInfoList.
	 */
	Vector m_TargetInfoList = null;
	
	public ISCSIAssignTargetDataSource(GuiSANClient guisc) {

		m_guisc = guisc;
		// The bridge found for guisc is dereferenced at once, so it must not be null. A null
		// target list is allowed and leads to an empty m_TargetInfoList.
		m_guisb = GuiUtil.getGuiSANBridge(guisc);
		m_ISCSITargetList =  m_guisb.xsb.getLogicalResources().getISCSITargetList();

		loadDataSource();
	}

	boolean bReloadVTarget = true;

	public int loadDataSource() {
		m_TargetInfoList = new Vector();
		if (m_ISCSITargetList != null) {
			XSANClientList xscl = (XSANClientList) m_guisc.xsc.getParent();
			XTargetIDList targetIDList = m_guisc.xsc.getTargetIDList();
			XISCSITarget xit;
			Enumeration enumTGT = m_ISCSITargetList.enumISCSITargets();
			// list all ISCSI Targets except those assigned to this client or to a client with a different access type
			while (enumTGT.hasMoreElements()) {
				xit = (XISCSITarget) enumTGT.nextElement();
				// check if the target has a resource already assigned to this client
				if (isAnyTargetResourceAssignedToClient(xit, m_guisc.xsc)) {
					// target already has resources assigned to this client
					continue;
				}
				// target has no intersection of resources assigned to this client
				if (targetIDList != null) {
					// target already assigned to this client?
					XTargetID xtid = targetIDList.getTargetID(xit.getID());
					if (xtid != null) {
						continue;
					}
					// The other-client check needs the client's parent to be an XSANClientList. If
					// that parent is null, the check is skipped and the target is kept.
					if (xscl != null) {
						// target already assigned to other client?
						Enumeration enumISC = xscl.enumISCSIClientByTargetID(xit.getID());
						// Only the first client returned for this ID is compared; any further
						// holders are not examined.
						if (enumISC.hasMoreElements()) {
							XSANClient xsc = (XSANClient) enumISC.nextElement();
							if (xsc.getISCSIProperties().getISCSIInitiatorProperties().getAccessType() != m_guisc.xsc.getISCSIProperties()
									.getISCSIInitiatorProperties().getAccessType()) {
								continue;
							}
						}
					}
				}
				// Targets that pass the filters start unselected. The method returns 0 in every
				// case.
				m_TargetInfoList.add(new TargetInfo(xit, Boolean.FALSE));
			}
		}

		return 0;
	}

	/**
	 * Returns true at the first virtual device of the target that isVirtualDevAssigned reports for
	 * this client. A null argument, a null enumeration or no match gives false.
	 */
	boolean isAnyTargetResourceAssignedToClient(XISCSITarget xist, XSANClient xsc) {

		if (xist == null || xsc == null) {
			return false;
		}

		XISCSIVirtualDevice xisvd = null;
		Enumeration enumISVD = xist.enumISCSIVirtualDevices();
		if (enumISVD != null) {
			while (enumISVD.hasMoreElements()) {
				xisvd = (XISCSIVirtualDevice) enumISVD.nextElement();
				if (xisvd != null) {
					if (xsc.isVirtualDevAssigned(xisvd.getVirtualDev())) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Each row is [selected flag, name, ID as Integer, access string]. The rows are new Vectors on
	 * each call, so changing them does not touch m_TargetInfoList.
	 */
	public Vector getAvailISCSITargets() {
		Vector targetList = new Vector();
		TargetInfo tgtInfo;
		Vector row;

		for (int i = 0; i < m_TargetInfoList.size(); i++) {
			tgtInfo = (TargetInfo) m_TargetInfoList.get(i);
			row = new Vector();
			row.add(tgtInfo.selected);
			row.add(tgtInfo.xit.getName());
			row.add(new Integer(tgtInfo.xit.getID()));
			row.add(tgtInfo.xit.getAccessString());
			targetList.add(row);
		}

		return targetList;
	}

	/**
	 * Updates only the first entry whose target ID equals devID and then stops. An ID that is not
	 * in the list changes nothing.
	 */
	public void setISCSITargetInfo(int devID, boolean bSelect) {
		TargetInfo tgtInfo;

		for (int i = 0; i < m_TargetInfoList.size(); i++) {

			tgtInfo = (TargetInfo) m_TargetInfoList.get(i);

			// match the ISCSI Target ID
			if (tgtInfo.xit.getID() == devID) {
				tgtInfo.selected = bSelect ? Boolean.TRUE : Boolean.FALSE;
				break;
			}
		}
	}

	/**
	 * Rows here leave out the flag: [name, ID, access string]. Only selected entries appear, in
	 * list order.
	 */
	public Vector getSelectedISCSITargetsInfo() {
		Vector targetList = new Vector();
		Vector row;

		TargetInfo tgtInfo;
		for (int i = 0; i < m_TargetInfoList.size(); i++) {
			tgtInfo = (TargetInfo) m_TargetInfoList.get(i);

			// only selected targets
			if (tgtInfo.selected) {
				row = new Vector();
				row.add(tgtInfo.xit.getName());
				row.add(new Integer(tgtInfo.xit.getID()));
				row.add(tgtInfo.xit.getAccessString());
				targetList.add(row);
			}
		}

		return targetList;
	}

	/**
	 * Replaces the target list with xit alone, selected, so saveDataSource assigns just that
	 * target to the client.
	 */
	public void resetTargetInfoList(XISCSITarget xit) {
		m_TargetInfoList = new Vector();
		m_TargetInfoList.add(new TargetInfo(xit, Boolean.TRUE));
	}

	/**
	 * If beginTransaction returns nonzero, the method returns 3 without calling the client.
	 * Otherwise the selected IDs, say 2 and 5, become int[]{2, 5} for addISCSITargets; with no
	 * selection an empty array is passed. Its return code comes back after endTransaction.
	 */
	public int saveDataSource() {
		if (m_guisb.beginTransaction(0) != 0) {
			return 3;
		}

		TargetInfo tgtInfo;
		Vector targetList = new Vector();
		int retcode;
		for (int i = 0; i < m_TargetInfoList.size(); i++) {
			tgtInfo = (TargetInfo) m_TargetInfoList.get(i);

			if (tgtInfo.selected) {
				targetList.add(new Integer(tgtInfo.xit.getID()));
			}
		}

		int[] targetIDs = new int[targetList.size()];
		for (int i = 0; i < targetList.size(); i++) {
			targetIDs[i] = ((Integer) targetList.get(i)).intValue();
		}

		retcode = m_guisc.addISCSITargets(targetIDs);

		m_guisb.endTransaction();

		return retcode;
	}

	public int _saveDataSource() {
		return 0;
	}

	// checks all iSCSI clients of the SAN bridge
	public boolean isAssignedToOtherClients(int targetID) {
		XSANBridge xsb = m_guisc.xsc.getSANBridge();
		XSANClientList xscl = xsb.getSANClientList();

		Enumeration enumSC = xscl.enumISCSIClientByTargetID(targetID);
		return enumSC.hasMoreElements();
	}

	public XSANClient getXSANClient() {
		return m_guisc.xsc;
	}

	class TargetInfo {
		XISCSITarget xit;
		Boolean selected;

		TargetInfo(XISCSITarget xit, Boolean selected) {
			this.xit = xit;
			this.selected = selected;
		}
	}

	/**
	 * Compares every pair i < j. For three targets that is (0,1), (0,2) and (1,2), which is why
	 * the outer loop stops one short of the end. The first virtual device of A that B also holds,
	 * found by device ID, fails the check. A list of zero or one entries passes.
	 */
	boolean isValidTargetSelectionForClient(Dialog parentDlg, Vector selectedTargetList) {
		int assignedIndex[] = new int[2];
		int selectedTargetAssignedToClientCount = 0;
		TargetInfo targetA = null, targetB = null;
		XISCSIVirtualDevice xisvd = null;

		if (selectedTargetList == null) {
			return false;
		}

		for (int i = 0; i < selectedTargetList.size() - 1; i++) {
			targetA = (TargetInfo) selectedTargetList.get(i);

			if (targetA == null || targetA.xit == null) {
				continue;
			}

			// make sure no targets have any duplicated resource assigned to same client.
			for (Enumeration enumISVD = targetA.xit.enumISCSIVirtualDevices(); enumISVD.hasMoreElements();) {
				xisvd = (XISCSIVirtualDevice) enumISVD.nextElement();
				if (xisvd == null)
					continue;

				for (int j = i + 1; j < selectedTargetList.size(); j++) {
					targetB = (TargetInfo) selectedTargetList.get(j);
					if (targetB == null || targetB.xit == null) {
						continue;
					}
					if (targetB.xit.getVirtualDeviceByID(xisvd.getID()) != null) {
						if (parentDlg != null) {
							// The two target names and the device name are joined with tabs, with
							// a single space standing in for a missing device. That string goes to
							// formatMessage with "\t" as the separator. With no parent dialog,
							// nothing is shown but false is still returned.
							JOptionPane.showMessageDialog(parentDlg, Util.formatMessage(ISCSITargetStr.SameResourceInSelectedTargetsError_text,
									targetA.xit.getName() + "\t" + targetB.xit.getName() + "\t"
											+ (xisvd.getVirtualDev() != null ? xisvd.getVirtualDev().getName() : " "), "\t"), parentDlg
									.getTitle(), JOptionPane.ERROR_MESSAGE);
						}

						return false;
					}
				}
			}
		}

		return true;
	}

	boolean isValidTargetSelection(Dialog parentDlg) {
		TargetInfo tgtInfo;
		Vector selectedTargetList = null;

		if (m_TargetInfoList == null) {
			return false;
		}

		selectedTargetList = new Vector();
		for (int i = 0; i < m_TargetInfoList.size(); i++) {
			tgtInfo = (TargetInfo) m_TargetInfoList.get(i);
			// contains compares TargetInfo by reference, since the class does not override equals;
			// only the very same entry is dropped as a duplicate.
			if (tgtInfo.selected && !selectedTargetList.contains(tgtInfo)) {
				selectedTargetList.add(tgtInfo);
			}
		}

		// An empty selection is invalid, and in that case no message is shown here.
		if (selectedTargetList.size() == 0) {
			return false;
		}

		if (!isValidTargetSelectionForClient(parentDlg, selectedTargetList)) {
			return false;
		}

		return true;
	}
}
