package com.rennonix.ipsan.console.wizard.batch;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.InfoDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.IBackupPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.IHotZonePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.IReplicationPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.ISnapshotOptionDataSource;
import com.rennonix.ipsan.console.wizard.common.ISnapshotResourcePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.ITimeMarkPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.ServerResources;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.rpc.TLECheckBarcodeStatusRes;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.BVirtualTapes;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import java.awt.Dialog;
import java.util.Vector;
import javax.swing.JOptionPane;

public class BatchResDataSource extends ConfigDataSource implements
		ITaskProcessor, IPanelDispatcher, ISnapshotResourcePolicyDataSource,
		ITimeMarkPolicyDataSource, IBackupPolicyDataSource,
		IReplicationPolicyDataSource,
		IHotZonePolicyDataSource, ISnapshotOptionDataSource {
	/**
	 * Tapes of the library the 64K replication selection is built from; null means none has been
	 * set yet.
	 */
	BVirtualTapes m_FOR64KREPLICATION_tapesFromLibrary = null;
	Vector<wrapped_bvtape_boolean> m_FOR64KREPLICATION_selectedTapes = new Vector<wrapped_bvtape_boolean>();
	Vector m_FOR64KREPLICATION_selectedResources = null;
	Vector m_ALL_FOR64KREPLICATION_selectedResources = null;

	XSANBridge m_SANBridge = null;

	Vector m_selectedResources = null;
	Vector m_createdResources = null;
	String m_strLastErrorMessage = "";
	GuiSANBridge m_guisbBatch = null;
	XReplicationPolicy m_xrepl = null;
	GuiSANBridge m_guisbTarget = null;
	String m_strTargetServerIP = null;
	String m_primaryPreScript = "";
	String m_primaryPostScript = "";
	int m_serverPort = 0;

	Vector m_createdReplicas = null;

	/**
	 * Pairs a library tape with its selection flag (m_bool) and its last computed availability
	 * (m_avail).
	 */
	class wrapped_bvtape_boolean {
		public BVirtualTape m_bvtape;
		public boolean m_bool;
		public boolean m_avail = true;

		public wrapped_bvtape_boolean(BVirtualTape a_bvtape, boolean a_bool) {
			m_bvtape = a_bvtape;
			m_bool = a_bool;
			m_avail = true;
		}

		public wrapped_bvtape_boolean(BVirtualTape a_bvtape, boolean a_bool,
				boolean a_avail) {
			m_bvtape = a_bvtape;
			m_bool = a_bool;
			m_avail = a_avail;
		}
	}

	int setupReplicationOnPrimaryServer() {
		Debug.out(3L, "setupReplicationOnPrimaryServer()", "");
		int retCode;

		// Without created replicas there is nothing to pair with the primaries, so this returns
		// 1047 and leaves m_strLastErrorMessage unchanged.
		if (m_createdReplicas == null)
			return 1047;

		XRemoteDataSet xrds = new XRemoteDataSet();
		Vector xvdPrimaryList = m_selectedResources;
		Vector xvdReplicaList = m_createdReplicas;
		xrds.setServerName(m_guisbTarget.xsb.getName());
		xrds.setServerAlias(m_strTargetServerIP);
		xrds.setServerPort(m_serverPort);

		// Pre and post scripts are set only when non-empty, so blank strings never reach the
		// remote data set.
		if (ServerResources.isValidStr(m_primaryPreScript))
			xrds.setPre(m_primaryPreScript);
		if (ServerResources.isValidStr(m_primaryPostScript))
			xrds.setPost(m_primaryPostScript);

		xrds.setReplicationPolicy(m_xrepl);

		retCode = ServerResources.createReplicationInBatch(m_guisbBatch,
				xvdPrimaryList, xvdReplicaList, xrds,m_createdResources);
		if (retCode != 0) {
			m_strLastErrorMessage = ReplicationWizardStr.updatePrimaryXML_text
					+ m_guisbBatch.xsb.getName()
					+ " "
					+ " "
					+ ReplicationWizardStr.Failed_text
					+ "\n"
					+ (IPStorError.isConsoleError(retCode) ? "" : "\n"
							+ IPStorError.getRPCError(retCode));
		}

		Debug.out(3L, "setupReplicationOnPrimaryServer()",
				"retCode=" + retCode);
		return retCode;
	}

	int endReplicationSeutpOnPrimaryServer() {
		// The end-setup call is made only when replication notification is supported; otherwise
		// the step counts as a success.
		if (supportReplicationNotification())
			return ServerResources.endReplicationSetup(m_guisbBatch,
					m_selectedResources);
		else
			return 0;
	}

	int processPostReplicationSetup() {
		// After setup the primaries count as the created resources; the end-setup result is
		// ignored and this always returns 0.
		m_createdResources = m_selectedResources;
		endReplicationSeutpOnPrimaryServer();
		if (isTapeResource()) {
			return 0;
		} else
			return 0;
	}

	/**
	 * Each server is synced in its own try block so a failure on the batch server still lets the
	 * target sync; errors are dropped and the result is always 0.
	 */
	public Integer _syncReplicationServerChanges() {
		try {
			if (m_guisbBatch != null)
				m_guisbBatch.syncXML(false, 1, 1, 1, 1);
		} catch (Exception e) {
		}

		try {
			if (m_guisbTarget != null)
				m_guisbTarget.syncXML(false, 1, 1, 1, 1);
		} catch (Exception e) {
		}

		return new Integer(0);
	}

	void syncReplicationServerChanges(Dialog wizardDialog) {
		if (supportServerReplicationSetup()) {
			// The task is invoked by the method name "_syncReplicationServerChanges", so renaming
			// that method breaks this call.
			GuiUtil.invokeDefaultTaskProcessor((ITaskProcessor) this,
					"_syncReplicationServerChanges", null,
					wizardDialog.getTitle(),
					BatchResStr.refreshServerConfiguration_text);
		}
	}

	int checkIfTapeExistOnTargetServer(GuiSANBridge guisbTarget,
			Dialog wizardDialog, boolean inTransaction) {
		// Because && binds tighter than ||, this returns 0 when the target or its bridge is null,
		// or when the target lacks barcode checking and the selection is a tape resource.
		if (guisbTarget == null || guisbTarget.xsb == null
				|| !guisbTarget.xsb.supportTapeBarcodeChecking()
				&& isTapeResource()) {
			return 0;
		}

		String dupErrMsg = "";

		// Refreshes m_selectedResources as a side effect, so later replication steps use this same
		// selection.
		m_selectedResources = getSelectedResources();

		String barcodes[] = new String[m_selectedResources.size()];
		for (int i = 0; i < m_selectedResources.size(); ++i) {
			XVirtualDev xvd = (XVirtualDev) m_selectedResources.elementAt(i);
			barcodes[i] = new String(xvd.getTapeBarcode());
		}

		TLECheckBarcodeStatusRes res = GuiUtil.getTapeBarcodeStatus(
				guisbTarget, barcodes);

		if (res == null || res.msgCode != 0) {
			String strMsg = Util.formatMessage(
					BatchResStr.CheckDuplicateTapeOnTargetServerFailed,
					guisbTarget.xsb.getName(), "\t");

			if (res != null)
				strMsg += "\n  " + IPStorError.getRPCError(res.msgCode);

			// The replication transaction is closed before the modal dialog so it is not left open
			// while the user reads the error.
			if (inTransaction)
				endServerReplTransaction();

			JOptionPane.showMessageDialog(wizardDialog, strMsg,
					wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
			// A null reply gives -1; otherwise the server's own code is returned.
			return res == null ? -1 : res.msgCode;
		}

		// Entry i of res.list is read as the status of barcodes[i] and of selected resource i, so
		// the reply must keep the order of the request and be no longer than it.
		for (int i = 0; i < res.list.length; ++i) {
			if (res.list[i].exist == 1) {
				XVirtualDev xvd = (XVirtualDev) m_selectedResources
						.elementAt(i);
				dupErrMsg += "\n"
						+ Util.formatMessage(
								BatchResStr.DuplicateBarcodeInTape_text,
								barcodes[i] + "\t" + xvd.getName() + "\t"
										+ xvd.getID(), "\t");
			}
		}

		// Duplicates are shown together in one dialog and reported as -1, after closing the
		// transaction.
		if (dupErrMsg.length() > 0) {
			if (inTransaction)
				endServerReplTransaction();

			showDuplicateBarcodeError(wizardDialog, dupErrMsg + "\n",
					guisbTarget.xsb.getName());
			return -1;
		}

		return 0;
	}
	int for64k_checkIfTapeExistOnTargetServer(GuiSANBridge guisbTarget,
			Dialog wizardDialog, boolean inTransaction) {
		// Unlike the non-64K check, a target without barcode checking is skipped whatever the
		// resource type.
		if (guisbTarget == null || guisbTarget.xsb == null
				|| !guisbTarget.xsb.supportTapeBarcodeChecking() ) {
			return 0;
		}

		String dupErrMsg = "";

		// Only entries whose m_bool is set are checked, and the result is kept for
		// ALL_FOR64KREPLICATION_getSelectedResourceCount.
		m_ALL_FOR64KREPLICATION_selectedResources = BATCH_FOR64KREPLICATION_getSelectedBVTapes();

		String barcodes[] = new String[m_ALL_FOR64KREPLICATION_selectedResources.size()];
		for (int i = 0; i < m_ALL_FOR64KREPLICATION_selectedResources.size(); ++i) {
			BVirtualTape bvd =(BVirtualTape)m_ALL_FOR64KREPLICATION_selectedResources.elementAt(i);
			barcodes[i] = new String(bvd.getBarcode());
		}

		TLECheckBarcodeStatusRes res = GuiUtil.getTapeBarcodeStatus(
				guisbTarget, barcodes);

		if (res == null || res.msgCode != 0) {
			String strMsg = Util.formatMessage(
					BatchResStr.CheckDuplicateTapeOnTargetServerFailed,
					guisbTarget.xsb.getName(), "\t");

			if (res != null)
				strMsg += "\n  " + IPStorError.getRPCError(res.msgCode);

			if (inTransaction)
				endServerReplTransaction();

			JOptionPane.showMessageDialog(wizardDialog, strMsg,
					wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
			return res == null ? -1 : res.msgCode;
		}

		for (int i = 0; i < res.list.length; ++i) {
			if (res.list[i].exist == 1) {
				BVirtualTape bvd = (BVirtualTape)m_ALL_FOR64KREPLICATION_selectedResources
						.elementAt(i);
				dupErrMsg += "\n"
						+ Util.formatMessage(
								BatchResStr.DuplicateBarcodeInTape_text,
								barcodes[i] + "\t" + bvd.getName() + "\t"
										+ bvd.getVID(), "\t");
			}

		}
		if (dupErrMsg.length() > 0) {
			if (inTransaction)
				endServerReplTransaction();

			showDuplicateBarcodeError(wizardDialog, dupErrMsg + "\n",
					guisbTarget.xsb.getName());
			return -1;
		}
		return 0;
	}

	/**
	 * The dialog shows a bold title, an explanation naming the server, then the list of duplicate
	 * barcodes, names and ids.
	 */
	void showDuplicateBarcodeError(Dialog wizardDialog, String strDupNames,
			String serverName) {
		InfoDialog.InfoList infoList = InfoDialog.createInfoList();
		infoList
				.addInfo(Util.formatMessage(
						BatchResStr.DuplicateBarcodesInSourceTapes_title,
						serverName, "\t"), InfoDialog.getImageIcon(3),
						ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable
								.getFontColor(), 2);
		infoList
				.addInfo(Util.formatMessage(
						BatchResStr.DuplicateBarcodesInSourceTapes_text,
						serverName, "\t"), null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable
						.getFontColor(), 0);
		infoList.addInfo(strDupNames, null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable
				.getFontColor(), 1);
		InfoDialog dlg = new InfoDialog(wizardDialog, wizardDialog.getTitle(),
				infoList, InfoDialog.OK_OPTION, 3);
		dlg.show();
	}

	int checkIfReplicaExistOnTargetServer(XSANBridge xsbTarget,
			Dialog wizardDialog, boolean inTransaction) {
		// Returns -1 when either bridge is missing, without asking the server.
		if (xsbTarget == null || m_SANBridge == null)
			return -1;
		return SANResourceUtil.checkIfReplicaExistOnTargetServer(xsbTarget,
				m_SANBridge, getSelectedResources(), true, null, wizardDialog,
				true, inTransaction);
	}

	public boolean hasCompressionLicense(Dialog wizardDlg) {
		// With no batch bridge there is nothing to query, so the license is treated as absent.
		if (m_guisbBatch == null)
			return false;
		else
			return m_guisbBatch.checkLicense3(
					28, true, wizardDlg,
					wizardDlg.getTitle(), false);
	}

	public boolean hasEncryptionLicense(Dialog wizardDlg) {
		if (m_guisbBatch == null)
			return false;
		else
			return m_guisbBatch.checkLicense3(
					29, true, wizardDlg,
					wizardDlg.getTitle(), false);
	}

	public boolean hasRemoteRepLicense(Dialog dlg) {
		if (m_guisbBatch == null)
			return false;
		return m_guisbBatch.checkLicense(2, true, dlg,
				dlg.getTitle());
	}

	public void BATCH_FOR64KREPLICATION_setOriginalTapes(BVirtualTapes a_bvtapes) {
		this.m_FOR64KREPLICATION_tapesFromLibrary = a_bvtapes;
	}

	public Vector BATCH_FOR64KREPLICATION_getAvailVirtualDevices() {
		Vector vdevList = new Vector();
		if (null == m_FOR64KREPLICATION_tapesFromLibrary
				|| m_FOR64KREPLICATION_tapesFromLibrary.getNumVirtualTapes() <= 0) {
			return vdevList;
		} else {
			Vector<BVirtualTape> bvtList_temp = m_FOR64KREPLICATION_tapesFromLibrary.getVirtualTapes();
			for (int i = 0; i < bvtList_temp.size(); i++) {
				BVirtualTape vdevInf = (BVirtualTape) bvtList_temp.elementAt(i);
				wrapped_bvtape_boolean wrapped_flag = null;
				for (int k = 0; k < m_FOR64KREPLICATION_selectedTapes.size(); k++) {
					wrapped_bvtape_boolean wrapped_temp = m_FOR64KREPLICATION_selectedTapes
							.elementAt(k);
					// getVID() is an int here, so == compares the ids by value.
					if (vdevInf.getVID() == wrapped_temp.m_bvtape.getVID()) {
						wrapped_flag = wrapped_temp;
						break;
					}
				}

				// Row layout: checkbox (always starts false), name, size,
				// "Available"/"UnAvailable", VID.
				Vector vdevRow = new Vector();
				vdevRow.add(new Boolean(false));
				vdevRow.add(vdevInf.getName());
				vdevRow.add(new Long(vdevInf.getSize()));
				// A tape counts as available only when it is an online, complete, owned tape with
				// no remote data set or replica, not in a drive, not in test mode, not
				// auto-archived, not a DA tape and not a caching tape.
				if (((vdevInf.getRemoteDataSet() == null)
						&& !vdevInf.isIncomplete() && !vdevInf.isInTapeDrive()
						&& !vdevInf.hasReplica() && vdevInf.isOnline()
						&& vdevInf.isTape() && !vdevInf.isInTestMode()
						&& !vdevInf.isAutoArchiveEnabled()
						&& !vdevInf.isDATape() && !vdevInf.isTapeCachingTape() && vdevInf
						.isTapeOwner())) {
					vdevRow.add("Available");
					// Listing the tapes also refreshes m_avail on the matching selection entry;
					// tapes with no entry get no flag.
					if (null != wrapped_flag) {
						wrapped_flag.m_avail = true;
					}

				} else {
					vdevRow.add("UnAvailable");
					if (null != wrapped_flag) {
						wrapped_flag.m_avail = false;
					}
				}
				vdevRow.add(new Integer(vdevInf.getVID()));
				vdevList.add(vdevRow);
			}
			return vdevList;
		}
	}

	public void BATCH_FOR64KREPLICATION_initSelectedTapes() {
		// Rebuilding discards earlier choices: every library tape starts unselected and available,
		// and the list stays empty when there is no library or it holds no tapes.
		m_FOR64KREPLICATION_selectedTapes = new Vector<wrapped_bvtape_boolean>();
		if (null == m_FOR64KREPLICATION_tapesFromLibrary
				|| m_FOR64KREPLICATION_tapesFromLibrary.getNumVirtualTapes() <= 0) {
			return;
		} else {
				Vector<BVirtualTape>bvtList_temp = m_FOR64KREPLICATION_tapesFromLibrary.getVirtualTapes();
				for (int i = 0; i < bvtList_temp.size(); i++) {
					BVirtualTape vdevInf = (BVirtualTape) bvtList_temp.elementAt(i);
					wrapped_bvtape_boolean wrapped_temp = new wrapped_bvtape_boolean(
							vdevInf, false, true);
					m_FOR64KREPLICATION_selectedTapes.add(wrapped_temp);
				}
		}
	}

	public void BATCH_FOR64KREPLICATION_selectSANDevice(int devID,
			boolean bSelect) {
		// Every entry with a matching VID is updated; an unknown devID changes nothing.
		for (int i = 0; i < m_FOR64KREPLICATION_selectedTapes.size(); i++) {
			wrapped_bvtape_boolean wrapped_temp = m_FOR64KREPLICATION_selectedTapes
					.elementAt(i);
			int intDevID = ((BVirtualTape) (wrapped_temp.m_bvtape)).getVID();
			if (devID == intDevID) {
				wrapped_temp.m_bool = bSelect;
			}

		}
	}


	protected Vector BATCH_FOR64KREPLICATION_getSelectedResourceList(
			boolean includeCreationInfo) {
		Vector iList = new Vector();
		if (m_FOR64KREPLICATION_selectedTapes == null
				|| m_FOR64KREPLICATION_selectedTapes.size() <= 0) {
			return iList;
		}
		for (int i = 0; i < m_FOR64KREPLICATION_selectedTapes.size(); i++) {
			wrapped_bvtape_boolean wrapped_temp = m_FOR64KREPLICATION_selectedTapes
					.elementAt(i);
			BVirtualTape bvtape_temp = (BVirtualTape) (wrapped_temp.m_bvtape);
			if (wrapped_temp.m_bool) {
				// Each row holds the tape name and two zeros; includeCreationInfo does not change
				// the rows.
				Vector row = new Vector();
				row.add(bvtape_temp.getName());
				row.add(Integer.valueOf(0));
				row.add(Integer.valueOf(0));
				iList.add(row);
			}
		}
		return iList;
	}

	protected Vector BATCH_FOR64KREPLICATION_getSelectedBVTapes() {

		Vector vdevList = new Vector();
		if (null == m_FOR64KREPLICATION_selectedTapes
				|| (null != m_FOR64KREPLICATION_selectedTapes && m_FOR64KREPLICATION_selectedTapes
						.size() == 0)) {
			return vdevList;
		}else{
			for (int j = 0; j < m_FOR64KREPLICATION_selectedTapes.size(); j++) {
				wrapped_bvtape_boolean wrapped_temp = m_FOR64KREPLICATION_selectedTapes
						.elementAt(j);
				BVirtualTape bvtape_temp = (BVirtualTape) (wrapped_temp.m_bvtape);
				if (wrapped_temp.m_bool) {
					vdevList.add(bvtape_temp);
				}
			}
			return vdevList;
		}

	}


	protected int FOR64KREPLICATION_getSelectedResourceCount() {
		if (m_FOR64KREPLICATION_selectedResources != null)
			return m_FOR64KREPLICATION_selectedResources.size();
		else
			return 0;
	}

	protected int ALL_FOR64KREPLICATION_getSelectedResourceCount() {
		if (m_ALL_FOR64KREPLICATION_selectedResources != null)
			return m_ALL_FOR64KREPLICATION_selectedResources.size();
		else
			return 0;
	}
}
