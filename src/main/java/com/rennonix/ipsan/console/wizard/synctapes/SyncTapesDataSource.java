/*
 * Drives a wizard that brings tapes from a physical tape library into a virtual tape library,
 * either as scratch tapes or as restore tapes, and can also unstub one stub tape. The constructor
 * resolves the bridge, the host, the target library and its free slots. Choosing a physical
 * library loads its tapes behind a progress dialog and builds the table rows in m_physicalTapes,
 * which stay index-aligned with m_pTapesInfo. setSelectedPhysicalTapes records the user's picks
 * and slot limits. SyncTapes then creates the virtual tapes inside one bridge transaction and runs
 * MultiImportProcessor, whose per-task statuses it reads back from the shared TaskInfo arrays.
 */
package com.rennonix.ipsan.console.wizard.synctapes;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.widget.TreeNodeInfo;
import com.rennonix.ipsan.console.widget.TreeNodeInfoList;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.DataEncryptionOption;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.wizard.createtape.CreateTapeDataSource;
import com.rennonix.ipsan.console.xmlnode.BVTapeUtil;
import com.rennonix.ipsan.console.xmlnode.GuiBVTape;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibrary;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualVault;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.BarcodeStatus;
import com.rennonix.ipsan.rpc.BatchDelVirtualDevArgs;
import com.rennonix.ipsan.rpc.ISKey;
import com.rennonix.ipsan.rpc.TLECheckBarcodeStatusRes;
import com.rennonix.ipsan.rpc.TLEGetPTapeInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetPTapeInfoRes;
import com.rennonix.ipsan.rpc.TLEImportPTapeToVLib2Args;
import com.rennonix.ipsan.rpc.TLEImportPTapeToVLibArgs;
import com.rennonix.ipsan.rpc.TLEPTape;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.XLogicalResources;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryEmulation;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCException;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Insets;
import java.awt.SystemColor;
import java.io.IOException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Reuses the inherited tape-creation calls (saveResource, createResourcesInBatch, createResource,
 * getCreatedResources) to make the virtual tapes. Overrides such as getBarcodeList and
 * getServerCreationTapeParams supply the barcodes and tape properties; createRestoreTapes also
 * calls both of them directly.
 */
public class SyncTapesDataSource extends CreateTapeDataSource {
	/**
	 * SCRATCH_TAPES and RESTORE_TAPES are the values stored in m_syncType by setSyncType.
	 * SyncTapes, getImportJobMode and the panel redirects branch on them.
	 */
	public static final int SCRATCH_TAPES = 1;// "scratch vtapes"
	public static final int RESTORE_TAPES = 2;// "restore vtapes"

	/**
	 * The three import job modes below are the only values getImportJobMode returns, and that
	 * value is passed unchanged to the import RPC.
	 */
	public static final int NON_COPY_META_MODE = 0; // non copy metadata
													// mode (default mode)
	public static final int IMP_MODE_SYNC_RESTORE_TAPE = 6; // Sync Restore
															// Tape mode
	public static final int COPY_META_MODE = 7; // Sync Import
	public static final int COPY_MODE = 3; // copy mode
	public static final int DIRECTIVE_ACCESS_MODE = 4; // directive access mode
	public static final int RECYCLE_MODE = 5; // recycle mode
	/**
	 * SAME_BARCODE and DIFF_BARCODE share the values 3 and 4 with COPY_MODE and
	 * DIRECTIVE_ACCESS_MODE, and SLOT shares 5 with RECYCLE_MODE, so a stored int only has meaning
	 * within its own group.
	 */
	public static final int SAME_BARCODE = 3; // use the same barcode
	public static final int DIFF_BARCODE = 4; // use different barcode
	public static final int SLOT = 5; // slot
	/**
	 * Only COPY_META_MODE changes behaviour here. It makes addToVault true, adds a mode line to
	 * the summary, and makes SyncTapes run the import step even for scratch tapes.
	 */
	private int m_syncMode = NON_COPY_META_MODE;
	private int m_vtape_slot = 0;
	/**
	 * Filled by getPhysicalLibs. setSelectedPLib(Dialog, int) indexes it by table row, so
	 * getPhysicalLibs must run before a row is chosen.
	 */
	private Vector m_pLibs = null;
	private XVirtualDev m_xvdTape = null;
	/**
	 * Virtual tapes created by the last SyncTapes call. The n-th entry supplies the vid of the
	 * n-th import target, so creation order must match the order of the checked rows.
	 */
	private Vector m_xvdTapes = null;
	private int m_importNum = 0;
	private TLEPTape[] m_sTapeArray;
	private int[] m_slotArray;
	/**
	 * After setSelectedPhysicalTapes runs, this holds row indexes into m_physicalTapes and
	 * m_pTapesInfo. setPTapesAndVTapes reads its leading entries to fetch the physical tapes.
	 */
	private int[] m_selectedPTapeRow = null;
	private boolean m_sameBarcodeSupported = false;

	public static final String PLUS = "+";
	private Vector m_resourceVector;
	private GuiVirtualTapeLibrary m_guivlib;
	/**
	 * m_vLib is the target virtual library and m_pLib is the chosen physical library. Most methods
	 * below dereference them without a null check, so both must be set first.
	 */
	private XVirtualDev m_vLib;
	private XVirtualDev m_pLib;
	private GuiSANBridge m_guiSANBridge;
	private SANHost m_sanHost;
	private XSANBridge m_xSANBridge = null;
	/**
	 * Set to true whenever the row-based setSelectedPLib switches to a different library object.
	 * Callers clear it with setIsNewPLib and read it with isNewPLib.
	 */
	private boolean m_newPLib = true;
	/**
	 * Parallel arrays rebuilt by setPTapesAndVTapes for the summary. m_vTapes[i] is the virtual
	 * target of the physical tape m_pTapes[i].
	 */
	private TLEPTape[] m_pTapes;
	private TLEPTape[] m_vTapes;
	/**
	 * The row Vector of each selected item (position 1 of the item), kept in selection order.
	 * setPTapesAndVTapes reads slot and barcode from it.
	 */
	private Vector m_selectedPTapes;

	/**
	 * Icons for the library, drive, tape and key nodes of the summary tree built by getVerifyInfo.
	 */
	ImageIcon smallIconLibrary = WizardUtil
			.getWizardIcon("tree_virtual_tape_library_18.gif");
	ImageIcon smallIconDrive = WizardUtil
			.getWizardIcon("tree_virtual_tape_drive_18.gif");
	ImageIcon smallIconTape = WizardUtil
			.getWizardIcon("tree_virtual_tape_18.gif");
	ImageIcon smallIconKey = Gallery.getImageIcon("key18.gif");

	/** <code>TaskProcessDialog</code> to show progress dialog. */
	TaskProcessDialog m_importTaskProcessDlg = null;
	/**
	 * The inner processors call setDialogText on these dialogs, so each dialog field must be
	 * assigned before its show() runs the processor.
	 */
	TaskProcessDialog m_loadPTapeInfoDlg;
	/** <code>importTaskInfo</code> to show display information. */
	TaskInfo[] m_importTaskInfoList = null;
	/**
	 * Processors write m_nStatus into these arrays. Callers such as SyncTapes read the statuses
	 * after show() returns.
	 */
	TaskInfo[] m_loadPTapeInfoList;

	/** <code>TaskProcessDialog</code> to show progress dialog. */
	TaskProcessDialog m_deleteTaskProcessDlg = null;
	/** <code>deleteTaskInfo</code> to show display information. */
	TaskInfo[] m_deleteTaskInfoList = null;
	/**
	 * the last operation if try to cancel, assign op to Cancel
	 */
	int m_lastOperation = Global.OP_CANCELED;

	/**
	 * A value of -1 means nothing has been chosen yet. These fields are only written and read
	 * through their accessors.
	 */
	int m_slot = -1;
	int m_selectedSlotIndex = -1;
	boolean m_importPDrive;
	String m_vTapeBarcode;

	/**
	 * Written by setSyncType. SyncTapes treats any value other than SCRATCH_TAPES as the restore
	 * path, so this must be set before syncing.
	 */
	private int m_syncType;
	/**
	 * The device behind the selected node, taken from a plain virtual device node or converted
	 * from a tape node. getStubTape hands it out only while unstubbing.
	 */
	XVirtualDev m_xvdev = null;

	/** Index of the physical tape row in a selected item */
	static final int COL_PTAPE_INDEX = 0;
	/** Physical tape info row in a selected item */
	static final int COL_PTAPE_INFO = 1;

	/** Selection column */
	protected static final int COL_SELECTION = 0;
	/** Physical tape barcode column */
	protected static final int COL_PTAPE_BARCODE = 1;
	/** Physical tape location column */
	protected static final int COL_PTAPE_LOCATION = 2;
	/** Virtual tape barcode column */
	protected static final int COL_VTAPE_BARCODE = 3;
	/** Virtual library slot column */
	protected static final int COL_VLIB_SLOT = 4;

	/**
	 * Creates the data source of the sync tapes wizard.
	 * 
	 * @param guiParent
	 *            the parent node
	 * @param creationOptions
	 *            the resourceCreationOptions
	 * @param userObject
	 *            the selected node
	 */
	public SyncTapesDataSource(GuiNode guiParent,
			ResourceCreationOptions creationOptions, Object userObject) {
		super(guiParent, creationOptions, userObject);

		// Both the configuration bridge and its GUI node come from the parent class. The GUI node
		// must be non-null here, because it supplies the host whose RPC server every later call
		// uses.
		m_xSANBridge = getSANBridge();
		m_guiSANBridge = getGuiSANBridge();
		// initialize host
		m_sanHost = m_guiSANBridge.getHost();
		// The target library is the selected node if it is a library, otherwise its parent. If
		// neither is a library, m_vLib and m_freeSlots stay null, so loadPhysicalTapes yields no
		// rows and getAvailVLibFreeSlots returns 0.
		if (userObject instanceof GuiVirtualTapeLibrary) {
			m_guivlib = (GuiVirtualTapeLibrary) userObject;
			m_vLib = m_guivlib.xvtl;
		} else if (guiParent instanceof GuiVirtualTapeLibrary) {
			m_guivlib = (GuiVirtualTapeLibrary) guiParent;
			m_vLib = m_guivlib.xvtl;
		}
		if (null != m_vLib) {
			// With 64K tape support, the library's tapes are loaded first into m_tapesInVLib and
			// passed to getFreeSlots. Otherwise the single-argument form is used.
			if (m_guiSANBridge.is64KTapeSupport()) {
				loadVirtualTapesInLib((GuiVirtualTapeLibrary) m_vLib
						.getUserObject());
				m_freeSlots = m_vLib.getFreeSlots(m_tapesInVLib, true, false,
						-1);
			} else {
				m_freeSlots = m_vLib.getFreeSlots(true);
			}
		}

		// A GuiBVTape is converted to an XVirtualDev using guiParent, so getStubTape returns the
		// same type whichever kind of node was selected.
		if (userObject instanceof GuiVirtualDev) {
			m_xvdev = ((GuiVirtualDev) userObject).xvd;
		}
		if (userObject instanceof GuiBVTape) {
			BVirtualTape bvt = ((GuiBVTape) userObject).bvt();
			m_xvdev = BVTapeUtil.convertBVTtoXVD(bvt, guiParent);
		}
		// allow gui changes while dialog is showing
		setRequestTransaction(false);
		// Every encryption accessor below delegates to this object, so it must exist before any
		// summary or import runs.
		m_dataOption = new DataEncryptionOption(m_guiSANBridge);

	}

	/**
	 * Saving of this data source is not done using this method. This method is
	 * empty, thus always returning 0.
	 */
	@Override
	public int saveDataSource() {
		return 0;
	}

	/**
	 * Loading of this data source is not done using this method. This method is
	 * empty, thus always returning 0.
	 */
	@Override
	public int loadDataSource() {
		return 0;
	}

	public void setSyncMode(int mode) {
		m_syncMode = mode;
	}

	public int getSyncMode() {
		return m_syncMode;
	}

	/**
	 * The restore type takes precedence over the sync mode. RESTORE_TAPES always gives
	 * IMP_MODE_SYNC_RESTORE_TAPE (6). Otherwise COPY_META_MODE gives 7 and every other mode gives
	 * 0. Example: a scratch sync in COPY_META_MODE returns 7.
	 */
	private int getImportJobMode() {
		if (getSyncType() == SyncTapesDataSource.RESTORE_TAPES) {
			return SyncTapesDataSource.IMP_MODE_SYNC_RESTORE_TAPE;
		} else if (getSyncMode() == SyncTapesDataSource.COPY_META_MODE) {
			return SyncTapesDataSource.COPY_META_MODE;
		}

		return SyncTapesDataSource.NON_COPY_META_MODE;

	}

	/**
	 * Sets the physicalTapes which need to be imported to vtl
	 * 
	 * @param tapeVec
	 */
	public void setPhysicalTape(Vector tapeVec) {
		// create source TLEPTape array
		m_importNum = tapeVec.size();
		// Sizes both arrays to the number of picks. Each element of tapeVec must be an Integer
		// index into m_resourceVector, and both arrays are filled in tapeVec order.
		m_sTapeArray = new TLEPTape[m_importNum];
		m_selectedPTapeRow = new int[m_importNum];
		TLEPTape tlePTape = null;

		for (int i = 0; i < tapeVec.size(); i++) {
			tlePTape = (TLEPTape) m_resourceVector.elementAt(((Integer) tapeVec
					.elementAt(i)).intValue());
			m_sTapeArray[i] = tlePTape;
			// Row in the Physical Tape Info list
			m_selectedPTapeRow[i] = tlePTape.vid;
		}

	}

	/*
	 * check whether the same barcodes are supported for the source physical
	 * tapes
	 */
	public boolean isSameBarcodeSupported() {
		// Returns true only when every source tape has a non-empty barcode; an empty array also
		// yields true. setPhysicalTape must have run first, or m_sTapeArray is null.
		boolean supported = true;
		for (int i = 0; i < m_sTapeArray.length; i++) {
			String strBarCode = new String(m_sTapeArray[i].barCode);
			if (strBarCode == null || strBarCode.length() == 0) {
				supported = false;
				break;
			}
		}
		return supported;
	}

	/*
	 * returns physical libraries on the selected node
	 */
	public Vector getPhysicalLibs() {
		// Refreshes m_pLibs from the bridge on every call and returns one single-column row per
		// library in the same order. A table row number therefore maps straight back to m_pLibs in
		// setSelectedPLib.
		m_pLibs = m_xSANBridge.getTLEPhysicalTapeLibraries();
		Vector pLibList = new Vector();
		XVirtualDev xptl;
		for (int i = 0; i < m_pLibs.size(); i++) {
			xptl = (XVirtualDev) m_pLibs.elementAt(i);
			Vector row = new Vector();
			row.add(xptl.getName());
			pLibList.add(row);
		}
		return pLibList;
	}

	/**
	 * Linear scan of the array. A null array counts as having no free slots.
	 */
	boolean isSlotFree(int[] freeSlots, int slot) {
		if (freeSlots == null)
			return false;
		for (int i = 0; i < freeSlots.length; i++) {
			if (freeSlots[i] == slot)
				return true;
		}
		return false;
	}

	/**
	 * m_pTapesInfo holds the filtered tapes from the last load and is null after a failed RPC.
	 * m_freeSlots holds the target library's free slots, and m_pTapeDrives the drive count of the
	 * chosen physical library.
	 */
	Vector m_pTapesInfo = null;
	int[] m_freeSlots = null;
	Vector m_physicalTapes = new Vector();
	int m_pTapeDrives = 0;

	/**
	 * Only the message code leaves this method. The reply assigned to res stays local, and a
	 * non-zero msgCode is returned boxed, otherwise 0.
	 */
	public Integer loadPhysicalTapeInfoRPC(TLEGetPTapeInfoArgs args,
			TLEGetPTapeInfoRes res) throws RPCException, IOException {
		int ret = 0;
		res = m_sanHost.getRPCServer().SANConsoleRPCTLEGetPTapeInfo_1(args);
		if (res != null && res.msgCode != 0) {
			return new Integer(res.msgCode);
		}
		return new Integer(ret);
	}

	/* Load the physical Tapes */
	class LoadPhysicalTapeInfo implements ITaskProcessor {

		public LoadPhysicalTapeInfo() {
		}

		/**
		 * Stores the load result in the single status slot before returning it. Any exception is
		 * printed and reported as -1.
		 */
		public int processTask(TaskInfo currentTaskInfo) {
			try {
				m_loadPTapeInfoList[0].m_nStatus = loadPhysicalTapeInfoRPC();
				return m_loadPTapeInfoList[0].m_nStatus;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return -1;
		}

		public String getErrorMessage(int i) {
			return "";
		}

		/**
		 * RPC exceptions become error codes through IPStorError. m_pTapesInfo is cleared before
		 * the result is checked, so any failure leaves it null, which every caller treats as
		 * having no tapes.
		 */
		public int loadPhysicalTapeInfoRPC() {
			int ret = 0;
			m_loadPTapeInfoDlg
					.setDialogText(CommonWizardStr.LoadPTapeInfoProcess);
			// The drive count is read before the RPC, so getAvailPhysicalTapeDrives reflects this
			// library even when loading its tapes fails.
			m_pTapeDrives = m_pLib.getDrivesCountInPhysicalTapeLib();
			TLEGetPTapeInfoArgs args = new TLEGetPTapeInfoArgs(m_sanHost
					.getHandle(), m_pLib.getID());
			TLEGetPTapeInfoRes res = null;

			try {
				Object[] object = { args, res };
				res = m_sanHost.getRPCServer()
						.SANConsoleRPCTLEGetPTapeInfo_1(args);

			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
			m_pTapesInfo = null;
			if (ret != 0) {
				return ret;
			}
			if (res != null && res.msgCode != 0) {
				return res.msgCode;
			}
			// keep the tapes in a slot, or in a drive when unstubbing, which
			// have a barcode that is not a cleaning tape barcode
			m_pTapesInfo = new Vector();
			TLEPTape pTape = null;
			String barcode = null;
			for (int i = 0; i < res.tape.length; i++) {
				pTape = res.tape[i];
				// Tapes in a slot (location 1) are always kept, and tapes in a drive (location 2)
				// only when unstubbing. The barcode is trimmed before testing, so one made only of
				// spaces is dropped like an empty one, as is any starting with CLN.
				if ((pTape.location == 1)
						|| (getIsUnStub() && (pTape.location == 2))) {
					barcode = new String(pTape.barCode);
					if (barcode.trim().length() < 1
							|| barcode.trim().startsWith("CLN")) {
						// only display the Physical Tapes which have a
						// non-cleaning barcode.
						continue;
					}
					m_pTapesInfo.add(pTape);
				}
			}

			return ret;
		}
	}

	void loadPhysicalTapeInfo() {

		// One task entry is enough because the loader runs a single RPC. The dialog runs
		// LoadPhysicalTapeInfo, which fills m_pTapesInfo before show() returns.
		m_loadPTapeInfoList = new TaskInfo[] { new TaskInfo(0, null, "") };
		LoadPhysicalTapeInfo loadPTape = new LoadPhysicalTapeInfo();
		m_loadPTapeInfoDlg = new TaskProcessDialog(Global.frame,
				CommonWizardStr.IPStorConsoleTitle, loadPTape,
				m_loadPTapeInfoList);
		m_loadPTapeInfoDlg.show();
		// drop the tapes whose barcodes already exist, unless unstubbing
		if (!getIsUnStub() && (m_pTapesInfo != null && m_pTapesInfo.size() > 0)) {
			TLEPTape pTape = null;
			String[] barcodeList = new String[m_pTapesInfo.size()];
			for (int i = 0; i < m_pTapesInfo.size(); i++) {
				pTape = (TLEPTape) m_pTapesInfo.elementAt(i);
				barcodeList[i] = new String(pTape.barCode);
			}
			TLECheckBarcodeStatusRes res = GuiUtil.getTapeBarcodeStatus(
					m_guiSANBridge, barcodeList);
			if (res != null && res.msgCode == 0 && res.list.length > 0) {
				BarcodeStatus status = null;
				Vector duplicatedList = new Vector();
				for (int i = 0; i < res.list.length; i++) {
					status = res.list[i];
					if (status.exist == 1) {

						// Find the physical tapes which has the same barcode as
						// status.barcode and remove it
						for (int j = 0; j < m_pTapesInfo.size(); j++) {
							String pbarcode = new String(
									((TLEPTape) m_pTapesInfo.elementAt(j)).barCode);
							if (pbarcode.equals(status.barcode)) {
								m_pTapesInfo.remove(j);
								break;
							}
						}
					}
				}
			}
		}
	}

	/*
	 * Load refreshed and available physicalTapes for selection
	 */
	void loadPhysicalTapes() {
		// Rebuilds m_physicalTapes from scratch on every call. It stays empty when no tapes were
		// loaded, no target library exists, or the free slots are null; an empty but non-null
		// free-slot array still yields rows with a blank slot.
		loadPhysicalTapeInfo();
		m_physicalTapes = new Vector();
		if (m_pTapesInfo == null || m_pTapesInfo.size() <= 0
				|| m_vLib == null || m_freeSlots == null)
			return;

		for (int i = 0; i < m_pTapesInfo.size(); i++) {
			TLEPTape pTape = (TLEPTape) m_pTapesInfo.elementAt(i);

			// m_pTapesInfo was already filtered by the same test, so every entry gets a row. This
			// keeps row i paired with m_pTapesInfo entry i, which updateAvailPhysicalTapes and
			// SyncTapes rely on.
			if ((pTape.location == 1)
					|| (getIsUnStub() && (pTape.location == 2))) {
				// Row layout follows the COL_ constants: selection flag, physical barcode,
				// location text, virtual barcode, slot. Every row starts out checked.
				Vector row = new Vector();
				row.add(new Boolean(true));

				String barCode = new String(pTape.barCode);

				if (barCode.length() == 0) {
					row.add(CommonWizardStr.noBarcode_text);
				} else {
					row.add(barCode);
				}

				// add location
				String strLocation = "";
				// Slot tapes show their slot number. Drive tapes show the name of the virtual
				// device whose ID is the locationID, or an empty name when the bridge or the
				// device is missing.
				if (pTape.location == 1) {
					strLocation = CommonWizardStr.lblInSlot + " "
							+ pTape.locationID;
				} else if (pTape.location == 2) {
					XVirtualDev xvd = null;
					if (m_guiSANBridge != null) {
						xvd = m_guiSANBridge.getSANBridge()
								.getVirtualDev(pTape.locationID);
					}
					strLocation = CommonWizardStr.lblInDrive
							+ " "
							+ ((xvd != null) ? xvd
									.getName()
									: "");
				}
				row.add(strLocation);

				// add barcode
				row.add(barCode);
				// add slot
				if (m_freeSlots.length > 0) {
					row.add(String.valueOf(m_freeSlots[0]));
				} else {
					row.add("");
				}
				// add row
				m_physicalTapes.add(row);
			}
		}
	}

	/**
	 * Reloads the rows, then gives row i the i-th free slot and resets its virtual barcode to the
	 * physical one. Example: free slots [5, 8] with three rows gives 5, 8 and an empty slot.
	 * m_freeSlots is non-null whenever rows exist, because loadPhysicalTapes adds none otherwise.
	 */
	void updateAvailPhysicalTapes() {
		loadPhysicalTapes();
		String freeSlot = null;
		String barCode = null;

		for (int i = 0; i < m_physicalTapes.size(); i++) {
			Vector ptRow = (Vector) m_physicalTapes.elementAt(i);
			TLEPTape pTape = (TLEPTape) m_pTapesInfo.elementAt(i);

			barCode = new String(pTape.barCode);
			ptRow.setElementAt(barCode, COL_VTAPE_BARCODE);

			if (i < m_freeSlots.length) {
				freeSlot = String.valueOf(m_freeSlots[i]);
			} else {
				freeSlot = "";
			}
			ptRow.setElementAt(freeSlot, COL_VLIB_SLOT);
		}
	}

	protected Vector getAvailPhysicalTapes() {
		// Returns the live list, so edits made by callers change the rows that SyncTapes and
		// getBarcodeList later read.
		return m_physicalTapes;
	}

	/*
	 * returns whether the given number is in the given array or not
	 */
	boolean isSelected(int index, int[] selectedIndexes, int total) {
		for (int j = 0; j < total; j++) {
			if (selectedIndexes[j] == index)
				return true;
		}
		return false;
	}

	/* Sets the physical tapes which needs to be synced */
	protected boolean setSelectedPhysicalTapes(Dialog wizardDialog,
			Vector selectedTapes) {

		// When unstubbing, one item for the stub tape is appended to selectedTapes. Its physical
		// row is found by matching barcodes; if none matches, the row index stays 0 and the
		// location null. The virtual barcode repeats the stub's barcode, and the slot is the
		// stub's current slot.
		if (m_physicalTapes != null && getIsUnStub()) {

			Vector item = new Vector();
			int pindex = 0;
			// get stub tape
			XVirtualDev xtape = getStubTape();
			String strBarcode = xtape.getTapeBarcode();
			String pBarcode = null;
			Object ptLocation = null;
			Vector ptRow;

			for (int i = 0; i < m_physicalTapes.size(); i++) {
				ptRow = (Vector) m_physicalTapes.elementAt(i);
				pBarcode = (String) ptRow.elementAt(COL_PTAPE_BARCODE);
				if (strBarcode.equals(pBarcode)) {
					pindex = i;
					ptLocation = ptRow.elementAt(COL_PTAPE_LOCATION);
					break;
				}
			}
			Vector infoRow = new Vector();
			infoRow.add(new Boolean(true));
			infoRow.add(strBarcode);
			infoRow.add(ptLocation);
			infoRow.add(strBarcode);
			String slot = xtape.getSlot() + "";
			infoRow.add(slot);
			item.add(new Integer(pindex));
			item.add(infoRow);
			selectedTapes.add(item);
		}

		// Each item has the shape [Integer row index, row Vector]. The row Vectors are copied into
		// m_selectedPTapes in selection order.
		if (m_physicalTapes != null && selectedTapes != null) {
			m_selectedPTapes = new Vector();
			int[] selected = new int[selectedTapes.size()];
			int next = 0;
			Vector ptRow;
			for (int i = 0; i < selectedTapes.size(); i++) {

				ptRow = (Vector) selectedTapes.elementAt(i);
				m_selectedPTapes.add((Vector) ptRow.elementAt(1));
			}

			// Store the row in PhysicalTapes
			m_selectedPTapeRow = new int[selectedTapes.size()];
			// Items whose index is outside the table are skipped, so next can end below the item
			// count. The unused tail of m_selectedPTapeRow keeps zeros, which is why isSelected is
			// given next. Each valid item's row replaces the table row, so edits to barcode and
			// slot carry over.
			for (int i = 0; i < selectedTapes.size(); i++) {
				ptRow = (Vector) selectedTapes.elementAt(i);
				int index = ((Integer) ptRow.elementAt(0)).intValue();
				if (index < 0 || index >= m_physicalTapes.size())
					continue;

				m_selectedPTapeRow[next++] = index;
				m_physicalTapes.setElementAt(ptRow.elementAt(1), index);

			}

			// Deselect the physical tapes which were not selected
			if (selectedTapes.size() < m_physicalTapes.size()) {
				for (int i = 0; i < m_physicalTapes.size(); i++) {
					if (!isSelected(i, m_selectedPTapeRow, next)) {
						ptRow = (Vector) m_physicalTapes.elementAt(i);
						ptRow.setElementAt(new Boolean(false), COL_SELECTION);
					}
				}
			}
			// The slot-capacity check counts every item, including an appended stub item.
			return setTapeCreationParams(wizardDialog, selectedTapes.size());

		}
		return false;

	}

	protected String getSyncModeDesc() {
		String str = "";
		// Non-empty only for COPY_META_MODE. Callers test the length to decide whether to show a
		// mode line.
		if (getSyncMode() == COPY_META_MODE) {
			str = SyncTapesWizardStr.lblCopyMode_text;
		}
		return str;
	}

	protected String getSelectedPLibInfo() {
		// As elsewhere in this class, the values go in as one tab-separated string with the tab
		// separator as the last argument.
		String strInf = Util.formatMessage(SyncTapesWizardStr.SyncPLibInfo_text,
				m_pLib.getName(), "\t");
		if (getSyncModeDesc().length() > 0) {
			strInf = strInf + getSyncModeDesc();
		}
		return strInf;
	}

	/**
	 * The smaller of free slots and loaded tapes. Example: 7 tapes and 4 free slots give 4; tapes
	 * never loaded give 0.
	 */
	protected int getMaxPTapes() {
		if (m_pTapesInfo == null)
			return 0;
		int maxTapes = m_pTapesInfo.size();
		return Math.min(getAvailVLibFreeSlots(), maxTapes);
	}

	protected int getAvailPhysicalTapeDrives() {
		return m_pTapeDrives;
	}

	protected int getAvailVLibFreeSlots() {
		return (m_freeSlots == null) ? 0 : m_freeSlots.length;
	}

	/**
	 * An out-of-range row returns false without any message. Picking the same library object again
	 * skips the reload, so the earlier rows and edits are kept. A different library is reloaded
	 * and flagged as new, and an empty result shows an error.
	 */
	public boolean setSelectedPLib(Dialog wizardDialog, int row) {
		XVirtualDev pLib;
		if (row < 0 || row >= m_pLibs.size())
			return false;
		pLib = (XVirtualDev) m_pLibs.elementAt(row);
		if (m_pLib == null || m_pLib != pLib) {
			m_pLib = pLib;
			updateAvailPhysicalTapes();
			m_newPLib = true;
		}

		if (m_pTapesInfo == null || m_pTapesInfo.size() < 1) {
			JOptionPane.showMessageDialog(wizardDialog,
					SyncTapesWizardStr.SyncNoAvailablePTapes_text,
					wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	public int[] getFreeSlots() {
		return m_freeSlots;
	}

	protected boolean isNewPLib() {
		return m_newPLib;
	}

	protected void setIsNewPLib(boolean isNew) {
		m_newPLib = isNew;
	}

	/**
	 * Counts rows whose COL_SELECTION flag is set. SyncTapes and setPTapesAndVTapes size their
	 * arrays by this count.
	 */
	protected int getSelectedTapes() {
		int count = 0;
		Vector ptRow;
		Boolean isSelected;
		for (int i = 0; i < m_physicalTapes.size(); i++) {
			ptRow = (Vector) m_physicalTapes.elementAt(i);
			isSelected = (Boolean) ptRow.elementAt(COL_SELECTION);
			if (isSelected.booleanValue())
				count++;
		}
		return count;

	}

	/**
	 * The count is taken before creation changes anything, and it is the target the created tapes
	 * must reach. Every return after the transaction begins ends it first.
	 */
	protected boolean SyncTapes(Dialog wizardDialog) {
		int totalTapes = getSelectedTapes();
		m_xvdTapes = null;
		int ret = m_guiSANBridge.beginTransaction(0, true,
				Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiVirtualDev_title);
		if (ret != 0)
			return false;
		// When unstubbing, the stub tape is deleted first in its own progress dialog. A failure
		// ends the transaction and returns false. On success without 64K support, the tree
		// selection moves to the row of the stub's parent node.
		if (getIsUnStub()) {
			XVirtualDev stubTape = getStubTape();
			Vector tapeList = new Vector();
			tapeList.add(stubTape);

			m_deleteTaskInfoList = new TaskInfo[] { new TaskInfo(0, null, "") };
			m_deleteTaskProcessDlg = new TaskProcessDialog(wizardDialog,
					wizardDialog.getTitle(), new MultiDeleteTapeProcessor(
							tapeList), m_deleteTaskInfoList);
			m_deleteTaskProcessDlg.show();

			if (m_deleteTaskInfoList[0].m_nStatus != 0) {
				m_guiSANBridge.endTransaction();
				return false;
			} else {
				if (!m_guiSANBridge.is64KTapeSupport()) {
					int row = GuiUtil.getParentRowByNode((GuiNode) stubTape
							.getUserObject());
					Global.tree.setSelectionRow(row);
				}
			}
		}
		// Scratch tapes use saveResource in custom mode or without batch support, and batch
		// creation otherwise; both report through getCreatedResources. Restore tapes use batch
		// creation with 64K support and createRestoreTapes otherwise.
		if (m_syncType == SCRATCH_TAPES) {
			if (isCustomMode() || !isBatchModeSupported()) {
				saveResource(wizardDialog);
			} else {
				createResourcesInBatch(wizardDialog, false);
			}

			m_xvdTapes = getCreatedResources();
		} else {// RESTORE_TAPES
			if (m_guiSANBridge.is64KTapeSupport()) {
				createRestoreTapes64K(wizardDialog);
				m_xvdTapes = getCreatedResources();
			} else {
				m_xvdTapes = new Vector();
				createRestoreTapes(wizardDialog, m_xvdTapes);
			}
		}

		// All or nothing: if fewer tapes were created than rows checked, every tape that was
		// created is deleted after telling the user, and the call returns false. Example: 5
		// checked and 3 created means those 3 are removed.
		if (m_xvdTapes == null || m_xvdTapes.size() < totalTapes) {
			if (m_xvdTapes != null && m_xvdTapes.size() > 0) {
				JOptionPane.showMessageDialog(
						wizardDialog,
						SyncTapesWizardStr.DeleteTapesForSync_Info_text,
						wizardDialog.getTitle(), JOptionPane.INFORMATION_MESSAGE);
				m_deleteTaskInfoList = new TaskInfo[] { new TaskInfo(0, null,
						"") };
				m_deleteTaskProcessDlg = new TaskProcessDialog(wizardDialog,
						wizardDialog.getTitle(), new MultiDeleteTapeProcessor(
								m_xvdTapes), m_deleteTaskInfoList);
				m_deleteTaskProcessDlg.show();
			}
			m_guiSANBridge.endTransaction();
			return false;
		}
		// create selected arrays for source tapes and destination tapes
		if (m_syncType == SCRATCH_TAPES
				&& this.getSyncMode() == NON_COPY_META_MODE) {// synch scratch
																// vtapes
			m_guiSANBridge.endTransaction();
			return true;
		} else {
			// Builds parallel source and target arrays in row order. Each target takes its slot
			// parsed from COL_VLIB_SLOT, its barcode from COL_VTAPE_BARCODE, and its vid from the
			// created tape at the same position.
			TLEPTape[] pTapes = new TLEPTape[totalTapes];
			TLEPTape[] vTapes = new TLEPTape[totalTapes];

			int nNextTape = 0;
			Vector ptRow;
			Boolean isSelected;
			TLEPTape pTape;
			for (int i = 0; i < m_physicalTapes.size(); i++) {
				pTape = (TLEPTape) m_pTapesInfo.elementAt(i);
				ptRow = (Vector) m_physicalTapes.elementAt(i);
				isSelected = (Boolean) ptRow.elementAt(COL_SELECTION);
				if (isSelected.booleanValue()) {
					pTapes[nNextTape] = pTape;
					vTapes[nNextTape] = new TLEPTape();
					vTapes[nNextTape].locationID = (new Integer(
							(String) ptRow.elementAt(COL_VLIB_SLOT)))
							.intValue();
					vTapes[nNextTape].barCode = ((String) ptRow
							.elementAt(COL_VTAPE_BARCODE)).getBytes();
					vTapes[nNextTape].vid = (m_xvdTapes == null) ? 0
							: ((XVirtualDev) m_xvdTapes.elementAt(nNextTape))
									.getID();
					nNextTape++;
				}
			}
			// A scratch sync runs one task. A restore gets one task per tape, labelled with the
			// tape barcode and library name, so MultiImportProcessor can import and report each
			// pair by task ID.
			m_importTaskInfoList = new TaskInfo[] { new TaskInfo(0, null,
					SyncTapesWizardStr.SyncingProcess) };
			if (getSyncType() == SyncTapesDataSource.RESTORE_TAPES) {
				m_importTaskInfoList = new TaskInfo[pTapes.length];
				String[] value = new String[2];
				String content;
				for (int i = 0; i < pTapes.length; i++) {
					value[0] = new String(vTapes[i].barCode);
					value[1] = m_vLib.getName();
					content = Util
							.formatMessage(SyncTapesWizardStr.SyncTapeText,
									value);
					m_importTaskInfoList[i] = new TaskInfo(i, null, content);
				}
			}
			m_importTaskProcessDlg = new TaskProcessDialog(Global.frame,
					SyncTapesWizardStr.SyncingProcess,
					new MultiImportProcessor(vTapes, pTapes),
					m_importTaskInfoList);

			m_importTaskProcessDlg.show();
			// Statuses are scanned in order and the scan stops at the first failure; without 64K
			// support, each tape before that point is added to the vault tree. On a failure the
			// error is shown and every tape in m_xvdTapes is deleted.
			int index = -1;
			if (m_syncType == SyncTapesDataSource.RESTORE_TAPES) {
				for (int i = 0; i < m_xvdTapes.size(); i++) {
					if (m_importTaskInfoList[i].m_nStatus != 0) {
						index = i;
						break;
					} else {
						if (!m_guiSANBridge.is64KTapeSupport()) {
							m_guiSANBridge.getGuiVirtualVault()
									.addGuiVirtualTape(
											(XVirtualDev) m_xvdTapes
													.elementAt(i));
						}

					}
				}
				if (index != -1) {
					new ErrorMessageDialog(Global.frame,
							XmlNodeStr.IPStorConsole_title,
							m_importTaskInfoList[index].m_nStatus);
					JOptionPane
							.showMessageDialog(
									wizardDialog,
									CommonWizardStr.DeleteTapesInVaultForImport_Info_text,
									wizardDialog.getTitle(),
									JOptionPane.INFORMATION_MESSAGE);
					m_deleteTaskInfoList = new TaskInfo[] { new TaskInfo(0,
							null, "") };
					m_deleteTaskProcessDlg = new TaskProcessDialog(
							wizardDialog, wizardDialog.getTitle(),
							new MultiDeleteTapeProcessor(m_xvdTapes),
							m_deleteTaskInfoList);
					m_deleteTaskProcessDlg.show();
				}
			}

		}
		m_guiSANBridge.endTransaction();
		return true;
	}

	/**
	 * Deletes the given tapes with one batch RPC and writes the result to the single status slot
	 * of m_deleteTaskInfoList. That list and m_deleteTaskProcessDlg must be assigned before
	 * show().
	 */
	public class MultiDeleteTapeProcessor implements ITaskProcessor {
		Vector m_createdResources;

		public MultiDeleteTapeProcessor(Vector createdResources) {
			m_createdResources = createdResources;
		}

		public int processTask(TaskInfo currentTaskInfo) {
			m_deleteTaskInfoList[0].m_nStatus = multiDeleteTape();
			return m_deleteTaskInfoList[0].m_nStatus;
		}

		public String getErrorMessage(int errorCode) {
			return "";
		}

		/**
		 * The delete text depends on whether the tape is a stub being unstubbed or a set of synced
		 * tapes. Without 64K support, each tape's tree node is removed first and its ID read from
		 * the node's device; with 64K support, the ID comes from the device itself.
		 */
		private int multiDeleteTape() {
			SANHost sanHost = m_guiSANBridge.getHost();
			m_deleteTaskProcessDlg
					.setDialogText((getIsUnStub()) ? SyncTapesWizardStr.delStubTapeForUnStub_text
							: SyncTapesWizardStr.DeleteTapesInVaultForSync_text);

			int[] id = new int[m_createdResources.size()];
			for (int i = 0; i < m_createdResources.size(); i++) {
				XVirtualDev xvd = (XVirtualDev) m_createdResources.elementAt(i);

				GuiVirtualDev guivd = (GuiVirtualDev) xvd.getUserObject();

				if (!m_guiSANBridge.is64KTapeSupport()) {
					guivd.removeMyself(false);
					id[i] = guivd.xvd.getID();
				} else {
					id[i] = xvd.getID();
				}

			}
			byte[] xmlData;
			int ret = 0;

			// save the configuration locally when not in remote XML mode
			if (!Global.isRemoteXML) {
				if (GuiUtil.saveConfiguration(m_guiSANBridge)) {
					m_guiSANBridge.commit();
					return 0;
				}
				m_guiSANBridge.abort();
				return -1;
			}
			// The timeout grows with the batch. Example: 10 tapes give max(30, host default). It
			// is reset after the call whatever the result.
			int timeout = Math.max(m_createdResources.size() * 3,
					sanHost.getDefaultTimeout());
			sanHost.setTimeout(timeout);

			// With 64K support the configuration payload is empty; otherwise the whole
			// configuration XML is sent with the IDs.
			if (m_guiSANBridge.is64KTapeSupport()) {
				xmlData = "".getBytes();
			} else {
				xmlData = GuiUtil.getEntireXML(m_guiSANBridge).getBytes();
			}
			BatchDelVirtualDevArgs args = new BatchDelVirtualDevArgs(sanHost
					.getHandle(), id, xmlData);

			// try to del
			try {
				ret = sanHost.getRPCServer().SANConsoleRPCBatchDelVirtualDev_1(
						args);
			} catch (Exception ex) {
				ex.printStackTrace();
				ret = 2;
			}

			sanHost.resetTimeout();

			// The bridge transaction is committed on success and aborted on any non-zero result,
			// including one from a caught exception.
			if (ret != 0) {
				m_guiSANBridge.abort();
			} else {
				m_guiSANBridge.commit();
			}
			return ret;
		}
	}

	/**
	 * Requires setSelectedPhysicalTapes to have run. Physical tapes come from m_pTapesInfo through
	 * m_selectedPTapeRow, while slot and barcode come from the edited rows in m_selectedPTapes.
	 * Targets are marked as slot tapes (location 1), and vid stays 0 until SyncTapes has created
	 * tapes.
	 */
	protected void setPTapesAndVTapes() {
		int totalTapes = getSelectedTapes();
		m_pTapes = new TLEPTape[totalTapes];
		m_vTapes = new TLEPTape[totalTapes];

		int nNextTape = 0;
		Vector ptRow;
		TLEPTape pTape;
		for (int i = 0; i < totalTapes; i++) {
			pTape = (TLEPTape) m_pTapesInfo.elementAt(m_selectedPTapeRow[i]);
			ptRow = (Vector) m_selectedPTapes.elementAt(i);
			m_pTapes[nNextTape] = pTape;
			m_vTapes[nNextTape] = new TLEPTape();
			m_vTapes[nNextTape].location = 1;
			m_vTapes[nNextTape].locationID = (new Integer((String) ptRow
					.elementAt(COL_VLIB_SLOT))).intValue();
			m_vTapes[nNextTape].barCode = ((String) ptRow
					.elementAt(COL_VTAPE_BARCODE)).getBytes();
			m_vTapes[nNextTape].vid = (m_xvdTapes == null) ? 0
					: ((XVirtualDev) m_xvdTapes.elementAt(nNextTape)).getID();
			nNextTape++;
		}
	}

	/**
	 * Rebuilds m_pTapes and m_vTapes on each call, then lists the library, an optional decryption
	 * key node, and one node per tape. Each tape node holds its barcodes, an optional mode line,
	 * and its source and target slots. The library node's child list stays empty; the key and tape
	 * nodes are its siblings.
	 */
	public TreeNodeInfoList getVerifyInfo() {
		int vid = 0;

		String content = null;

		TreeNodeInfoList pLibInfoList = new TreeNodeInfoList();

		TreeNodeInfoList pLibDetailList = new TreeNodeInfoList();
		TreeNodeInfo pLibNode = new TreeNodeInfo(Util.formatMessage(
				SyncTapesWizardStr.lblSyncPLibName, m_pLib.getName(),
				"\t"), ConsoleFontTable.Dialog_Bold_11,
				ConsoleFontTable.getFontColor(), smallIconLibrary,
				pLibDetailList);
		pLibInfoList.addTreeNodeInfo(pLibNode);

		// Decryption Key
		if (supportTapeEncryption()) {
			if (isDecryptionEnabled()) {
				content = Util.formatMessage(
						CommonWizardStr.lblDecryptionKey, getImportKeyName(),
						"\t");
				TreeNodeInfo keyNode = new TreeNodeInfo(content,
						ConsoleFontTable.Dialog_Plain_11,
						ConsoleFontTable.getFontColor(), smallIconKey, null);
				pLibInfoList.addTreeNodeInfo(keyNode);
			}
		}

		setPTapesAndVTapes();

		for (int i = 0; i < m_pTapes.length; ++i) {

			TreeNodeInfoList tapeDetailList = new TreeNodeInfoList();
			TreeNodeInfo tapeNode = new TreeNodeInfo(
					CommonWizardStr.lblImportPTapeNode,
					ConsoleFontTable.Dialog_Bold_11,
					ConsoleFontTable.getFontColor(), smallIconTape,
					tapeDetailList);
			pLibInfoList.addTreeNodeInfo(tapeNode);

			byte[] pBarcode = m_pTapes[i].barCode;
			// An empty or null barcode is shown as the no-barcode text instead of a blank.
			TreeNodeInfo tapeNodePTBarcode = new TreeNodeInfo(
					Util.formatMessage(
							CommonWizardStr.lblImportPTapeBarcode,
							(pBarcode != null && pBarcode.length > 0) ? new String(
									pBarcode)
									: CommonWizardStr.noBarcode_text, "\t"),
					ConsoleFontTable.Dialog_Plain_11,
					ConsoleFontTable.getFontColor(), null, null);
			tapeDetailList.addTreeNodeInfo(tapeNodePTBarcode);

			byte[] vBarcode = m_vTapes[i].barCode;
			TreeNodeInfo tapeNodeVTBarcode = new TreeNodeInfo(
					Util.formatMessage(
							CommonWizardStr.lblConfirmImportVTapeBarcode,
							(vBarcode != null && vBarcode.length > 0) ? new String(
									vBarcode)
									: CommonWizardStr.noBarcode_text, "\t"),
					ConsoleFontTable.Dialog_Plain_11,
					ConsoleFontTable.getFontColor(), null, null);
			tapeDetailList.addTreeNodeInfo(tapeNodeVTBarcode);

			if (getSyncModeDesc().length() > 0) {
				content = Util.formatMessage(
						CommonWizardStr.lblImportVerifyMode, getSyncModeDesc(),
						"\t");
				TreeNodeInfo tapeNodeMode = new TreeNodeInfo(content,
						ConsoleFontTable.Dialog_Plain_11,
						ConsoleFontTable.getFontColor(), null, null);
				tapeDetailList.addTreeNodeInfo(tapeNodeMode);
			}

			content = Util.formatMessage(CommonWizardStr.lblImportFromSlot,
					Integer.toString(m_pTapes[i].locationID), "\t");
			TreeNodeInfo tapeNodeSlotFrom = new TreeNodeInfo(content,
					ConsoleFontTable.Dialog_Plain_11,
					ConsoleFontTable.getFontColor(), null, null);
			tapeDetailList.addTreeNodeInfo(tapeNodeSlotFrom);

			content = Util.formatMessage(CommonWizardStr.lblImportToSlot,
					Integer.toString(m_vTapes[i].locationID), "\t");
			TreeNodeInfo tapeNodeTo = new TreeNodeInfo(content,
					ConsoleFontTable.Dialog_Plain_11,
					ConsoleFontTable.getFontColor(), null, null);
			tapeDetailList.addTreeNodeInfo(tapeNodeTo);
		}
		return pLibInfoList;
	}

	/**
	 * Holds the parallel target and source arrays. A restore imports one pair per task, chosen by
	 * task ID; any other sync imports all pairs in one call under task 0.
	 */
	public class MultiImportProcessor implements ITaskProcessor {
		TLEPTape[] vTapes;
		TLEPTape[] pTapes;

		/**
		 * @param vT
		 * @param pT
		 */
		public MultiImportProcessor(TLEPTape[] vT, TLEPTape[] pT) {
			vTapes = vT;
			pTapes = pT;
		}

		/**
		 * For a restore, the status goes into the slot of the current task ID, so SyncTapes can
		 * find which tape failed first.
		 */
		public int processTask(TaskInfo currentTaskInfo) {
			if (getSyncType() == SyncTapesDataSource.RESTORE_TAPES) {
				m_importTaskInfoList[currentTaskInfo.m_nTaskID].m_nStatus = multiImport(currentTaskInfo.m_nTaskID);
				if (m_importTaskInfoList[currentTaskInfo.m_nTaskID].m_nStatus != 0) {
					return m_importTaskInfoList[currentTaskInfo.m_nTaskID].m_nStatus;
				} else {
					return 0;
				}
			} else {
				m_importTaskInfoList[0].m_nStatus = multiImport(0);
				return m_importTaskInfoList[0].m_nStatus;
			}
		}

		public String getErrorMessage(int errorCode) {
			return "";
		}

		/**
		 * Outside remote XML mode, only the local configuration is saved and committed, and no
		 * import runs. Otherwise the whole configuration XML is sent along; if it is null, the
		 * thrown exception becomes an error code.
		 */
		private int multiImport(int index) {
			XVirtualDev xvd = null;
			int i = 0, ret = 0;
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guivlib);
			SANHost sanHost = guisb.getHost();

			int size = 0;

			// save the configuration locally when not in remote XML mode
			if (!Global.isRemoteXML) {
				if (GuiUtil.saveConfiguration(guisb)) {
					guisb.commit();
					return 0;
				}
				guisb.abort();
				return -1;
			}
			try {
				String xml = GuiUtil.getEntireXML(m_guiSANBridge);
				if (xml == null)
					throw new Exception();

				// try to import
				if (supportTapeEncryption()) {
					if (getSyncType() != SyncTapesDataSource.RESTORE_TAPES) {
						TLEImportPTapeToVLib2Args args = new TLEImportPTapeToVLib2Args(
								sanHost.getHandle(), m_pLib.getID(), pTapes,
								m_vLib.getID(), vTapes, getImportJobMode(),
								CommonWizardStr.ImportTapeJobDecription,
								xml.getBytes(), isDecryptionEnabled() ? getDecryptionKey()
										: null);
						m_sanHost.setTimeout(300);
						ret = m_sanHost.getRPCServer()
								.SANConsoleRPCTLEImportPTapeToVLib2_1(args);
						m_sanHost.resetTimeout();
					} else {
						// A restore sends single-element arrays holding only the pair at index, so
						// each task imports exactly one tape.
						TLEPTape[] vArray = new TLEPTape[1];
						TLEPTape[] pArray = new TLEPTape[1];

						pArray[0] = pTapes[index];
						vArray[0] = vTapes[index];

						TLEImportPTapeToVLib2Args args = new TLEImportPTapeToVLib2Args(
								sanHost.getHandle(), m_pLib.getID(), pArray,
								m_vLib.getID(), vArray, getImportJobMode(),
								CommonWizardStr.ImportTapeJobDecription,
								xml.getBytes(), isDecryptionEnabled() ? getDecryptionKey()
										: null);
						m_sanHost.setTimeout(300);
						ret = m_sanHost.getRPCServer()
								.SANConsoleRPCTLEImportPTapeToVLib2_1(args);
						m_sanHost.resetTimeout();
					}
				} else {
					if (getSyncType() != SyncTapesDataSource.RESTORE_TAPES) {
						TLEImportPTapeToVLibArgs args = new TLEImportPTapeToVLibArgs(
								sanHost.getHandle(), m_pLib.getID(), pTapes,
								m_vLib.getID(), vTapes, getImportJobMode(),
								CommonWizardStr.ImportTapeJobDecription
										.getBytes(), xml.getBytes());
						m_sanHost.setTimeout(300);
						ret = m_sanHost.getRPCServer()
								.SANConsoleRPCTLEImportPTapeToVLib_1(args);
						m_sanHost.resetTimeout();
					} else {
						TLEPTape[] vArray = new TLEPTape[1];
						TLEPTape[] pArray = new TLEPTape[1];

						pArray[0] = pTapes[index];
						vArray[0] = vTapes[index];

						TLEImportPTapeToVLibArgs args = new TLEImportPTapeToVLibArgs(
								sanHost.getHandle(), m_pLib.getID(), pArray,
								m_vLib.getID(), vArray, getImportJobMode(),
								CommonWizardStr.ImportTapeJobDecription
										.getBytes(), xml.getBytes());
						m_sanHost.setTimeout(300);
						ret = m_sanHost.getRPCServer()
								.SANConsoleRPCTLEImportPTapeToVLib_1(args);
						m_sanHost.resetTimeout();
					}
				}
				Debug.out(2L, "SyncTapesDataSource--SyncTapes",
						"ret=" + ret);
			} catch (RPCException rpc) {
				ret = IPStorError.getErrorCode(rpc);
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			} finally {
				// The finally block resets the timeout even after an exception. It commits when
				// the result is 0 and aborts otherwise, so the transaction follows the import
				// result.
				m_sanHost.resetTimeout();
				if (ret == 0)
					guisb.commit();
				else
					guisb.abort();
			}
			return ret;
		}

	}

	public void setSelectedSlot(int slot) {
		m_slot = slot;
	}

	public int getSelectedSlot() {
		return m_slot;
	}

	/**
	 * Returns one single-column text row per free slot. m_freeSlots must be non-null.
	 */
	public Vector getSlotVector() {
		int i = 0;
		Vector slot = new Vector();
		for (i = 0; i < m_freeSlots.length; i++) {
			Vector row = new Vector();
			row.add(Integer.toString(m_freeSlots[i]));
			slot.add(row);
		}
		return slot;
	}

	public void setVTapeBarcode(String barcode) {
		m_vTapeBarcode = barcode;
	}

	public String getVTapeBarcode() {
		return m_vTapeBarcode;
	}

	public void setSelectedSlotIndex(int index) {
		m_selectedSlotIndex = index;
	}

	public int getSelectedSlotIndex() {
		return m_selectedSlotIndex;
	}

	/**
	 * Returns the title of the wizard. This title should normally described the
	 * intent of this wizard, for example "Create Virtual Tape", or "Delete
	 * Trash".
	 * 
	 * @return the wizard title.
	 */
	@Override
	public String getWizardTitle() {
		// Picks the unstub title or the sync title, then appends the bridge name in brackets when
		// a bridge exists.
		String strTitle = (getIsUnStub()) ? SyncTapesWizardStr.UnStubTape_title
				: SyncTapesWizardStr.SyncTapesDescription_text;

		strTitle += ((getSANBridge() != null) ? (" - [ " + getSANBridge()
				.getName()) + " ]" : "");
		return strTitle;
	}

	/**
	 * The limit is library slots minus existing tapes. Example: 20 slots and 18 tapes give 2, so
	 * checking 3 tapes fails with a message. Both capacity checks are skipped when unstubbing, but
	 * the limit is still stored, even if it is zero or negative.
	 */
	boolean setTapeCreationParams(Dialog wizardDialog, int totalTapes) {
		XTapeProperties xtp = null;
		int maxCount = -1;
		int slots = 0, tapeCount = 0, drives = 0, defaultCount = 0;

		if (m_vLib.getTapeLibraryProperties() != null)
			slots = m_vLib.getTapeLibraryProperties().getSlots();
		drives = m_vLib.getVirtualTapeDriveCount();
		tapeCount = m_vLib.getVirtualTapeCount(true);
		maxCount = slots - tapeCount;
		if (!getIsUnStub()) {
			if (maxCount <= 0) {
				JOptionPane.showMessageDialog(wizardDialog, Util
						.formatMessage(
								CreateResourceStr.NotEnoughSlotsForMoreTapes_text,
								"" + slots + "\t"
										+ tapeCount, "\t"),
						wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		setMaxCount(maxCount);
		getResourceCreationOptions().setMaxCountErrorMessage(
				CreateResourceStr.MaxTapeResourcesAllowed_text);

		getResourceCreationOptions().setMaxCountDescMessage(
				CreateResourceStr.MaxTapeResourceNumDesc_text);

		setResourceType(24);

		// With capacity on demand, the initial allocation becomes the default size and the maximum
		// capacity the upper bound; otherwise each tape gets the maximum capacity as a fixed size.
		if (m_vLib.getTapeProperties() != null) {
			if (m_vLib.getTapeProperties().getCapacityOnDemand()) {
				setDefaultSizeMB(m_vLib.getTapeProperties()
						.getInitialAllocationSizeMB());
				setMaxSizeMB(m_vLib.getTapeProperties().getMaxTapeCapacityMB());
			} else
				setResourceSizeMB(m_vLib.getTapeProperties()
						.getMaxTapeCapacityMB());
		}

		if (!getIsUnStub()) {
			if (totalTapes > 0) {
				if (totalTapes > maxCount) {
					JOptionPane.showMessageDialog(wizardDialog, Util
							.formatMessage(
									CreateResourceStr.NotEnoughSlotsForSpecifiedTapes_text,
									""
											+ (slots + drives)
											+ "\t"
											+ tapeCount
											+ "\t"
											+ defaultCount,
									"\t"), wizardDialog
							.getTitle(), JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
		}
		// Fixes the count to the number checked so the user cannot change it. createRestoreTapes
		// later creates exactly this many tapes.
		setDefaultCount(totalTapes);
		setBatchModeSupported(true);
		setCanModifyCount(false);
		setGuiTapeParent((GuiNode) m_vLib.getUserObject());
		return true;

	}

	/**
	 * Returns -1 without the tape library emulation or its virtual tapes. It then creates one stub
	 * tape per requested count under the vault node, each with the next device ID, the library's
	 * creation properties and the i-th barcode of getBarcodeList. It stops at the first failure,
	 * and tapes created so far stay in xvdTapes for SyncTapes to count and delete.
	 */
	public int createRestoreTapes(Dialog wizardDialog, Vector xvdTapes) {
		int ret = 0;
		GuiSANBridge guisb = getGuiSANBridge();
		XSANBridge xsb = guisb.xsb;
		XTapeLibraryEmulation xtle = xsb.getTapeLibraryEmulation();
		if (xtle == null || xtle.getVirtualTapes() == null) {
			return -1;
		}
		GuiVirtualVault guiParent = (GuiVirtualVault) xtle.getXVirtualTapes()
				.getUserObject();

		ResourceCreationOptions resourceCreationOptions = getResourceCreationOptions();
		int[] vids = new int[resourceCreationOptions.getDefaultCount()];
		XVirtualDev xvdRes;
		XLogicalResources xlr = xsb.getLogicalResources();
		Vector barcodeList = getBarcodeList();
		String resourceName;
		for (int i = 0; i < vids.length; i++) {
			xvdRes = new XVirtualDev();
			xvdRes.setType(24);
			xvdRes.setID(SANResourceUtil.getNextVDevID(guisb.xsb));
			xvdRes.setIsStub(true);
			xvdRes.getInquiryString().setToFalconInquiryString(
					guisb.xsb.getInquiryString());
			xvdRes.setTapeProperties(getServerCreationTapeParams());
			XTapeProperties xtp = xvdRes.getTapeProperties();
			xtp.setBarcode((String) barcodeList.elementAt(i));
			xlr.increaseVDevID();
			resourceName = XmlUtil.resolveDuplicateResourceName(
					guisb.xsb,
					XmlUtil.makeResourceName(
							XmlUtil.getDefaultResourceName(24, 0, 1), xvdRes
									.getID()));
			ret = createResource(guisb, guiParent, resourceCreationOptions,
					null, null, null, null, resourceName, 0L, null, xvdRes);
			if (ret != 0)
				break;
			else {
				if (xvdTapes != null)
					xvdTapes.add(xvdRes);
			}
		}

		return ret;
	}

	@Override
	protected void setResourceType(int nType) {
		super.setResourceType(nType);
	}

	/**
	 * False when no library or inquiry data exists. Otherwise the trimmed vendor and product IDs
	 * are compared with fixed values.
	 */
	protected boolean isSel3583or3584VLib() {
		boolean is3583or3584Lib = false;
		if (m_vLib != null && m_vLib.getInquiryString() != null) {
			String vendorID = m_vLib.getInquiryString().getVendorID();
			String productID = m_vLib.getInquiryString().getProductID();
			is3583or3584Lib = vendorID.trim().equals("IBM")
					&& (productID.trim().equals("ULT3583-TL") || productID
							.trim().equals("03584L32"));
		}
		return is3583or3584Lib;
	}

	/**
	 * Created in the constructor. Every encryption accessor below delegates to it.
	 */
	DataEncryptionOption m_dataOption = null;

	protected boolean supportTapeEncryption() {
		return m_dataOption.supportTapeEncryption();
	}

	protected boolean getDefaultDecryptDataOption(Dialog wizardDlg) {
		return m_dataOption.getDefaultDataOption(wizardDlg);
	}

	protected Vector getKeyNames(Dialog wizardDlg) {
		return m_dataOption.getKeyNames(wizardDlg);
	}

	protected String getImportKeyName() {
		return m_dataOption.getKeyName();
	}

	protected boolean setImportKeyInfo(Dialog wizardDialog,
			boolean decryptData, String keyName) {
		return m_dataOption.setKeyInfo(wizardDialog, decryptData, keyName);
	}

	boolean isDecryptionEnabled() {
		return m_dataOption.isOptionEnabled();
	}

	public ISKey getDecryptionKey() {
		return m_dataOption.getSelectedKey();
	}

	/**
	 * The answer comes from the bridge alone; wizardDlg and dispErr are not read.
	 */
	public boolean hasTapeEncryptionLic(Dialog wizardDlg, boolean dispErr) {
		return GuiUtil.isTapeEncryptionVisible(m_guiSANBridge);
	}

	/**
	 * A failed status query (null reply, non-zero code or empty list) shows a failure message and
	 * returns false. Otherwise each barcode reported as existing is listed in a scrolling error
	 * panel. Returns true only when none exist; example: A, B, C with C existing shows C and
	 * returns false.
	 */
	protected boolean checkBarcodeStatus(Dialog wizardDlg, String[] barcodeList) {
		TLECheckBarcodeStatusRes res = GuiUtil.getTapeBarcodeStatus(
				m_guiSANBridge, barcodeList);
		if (res == null || res.msgCode != 0 || res.list.length < 1) {
			JOptionPane.showMessageDialog(wizardDlg,
					SyncTapesWizardStr.failedCheckBarcodeStatus, wizardDlg
							.getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		BarcodeStatus status = null;
		Vector duplicatedList = new Vector();
		for (int i = 0; i < res.list.length; i++) {
			status = res.list[i];
			if (status.exist == 1) {
				duplicatedList.add(status.barcode);
			}
		}
		if (duplicatedList.size() > 0) {
			JList dupList = new JList(duplicatedList);
			dupList.setBackground(SystemColor.control);
			dupList.setVisibleRowCount(3);
			dupList.setRequestFocusEnabled(false);
			JScrollPane barcodePane = new JScrollPane(dupList) {
				@Override
				public Insets getInsets() {
					// Adds 5 pixels of padding on every side of the list.
					return new Insets(5, 5, 5, 5);
				}
			};
			JPanel errorPanel = new JPanel();
			errorPanel.setLayout(new BorderLayout());
			JTextArea infoMsg = new JTextArea(
					SyncTapesWizardStr.duplicatedBarcodeInfo);
			infoMsg.setOpaque(false);
			errorPanel.add(infoMsg, BorderLayout.NORTH);
			errorPanel.add(barcodePane, BorderLayout.CENTER);
			JOptionPane.showMessageDialog(wizardDlg, errorPanel, wizardDlg
					.getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	protected int getSyncType() {
		return m_syncType;
	}

	/**
	 * The type is stored before validation, so it stays set even if this returns false. A restore
	 * without 64K support turns all server-side creation off, matching SyncTapes's local
	 * createRestoreTapes path. Otherwise each server option needs both bridge support and the
	 * global switch, and custom creation is turned off under 64K.
	 */
	public boolean setSyncType(int syncType, Dialog wizardDialog) {
		m_syncType = syncType;

		if (!m_guiSANBridge.is64KTapeSupport()
				&& m_syncType == SyncTapesDataSource.RESTORE_TAPES) {
			getResourceCreationOptions().setServerCreationSupported(false);
			getResourceCreationOptions()
					.setServerCustomCreationSupported(false);
			getResourceCreationOptions().setServerBatchModeSupported(false);
			getResourceCreationOptions().setRefPDevListSupported(false);
		} else {
			getResourceCreationOptions().setServerCreationSupported(
					getSANBridge().supportServerResourceCreation()
							&& Global.supportServerCreation);
			getResourceCreationOptions().setServerCustomCreationSupported(
					getSANBridge().supportServerBatchCreation()
							&& Global.supportServerCreation);
			getResourceCreationOptions().setServerBatchModeSupported(
					getSANBridge().supportServerBatchCreation()
							&& Global.supportServerBatchCreation);

			getResourceCreationOptions().setRefPDevListSupported(true);
			if (m_guiSANBridge.is64KTapeSupport()) {
				getResourceCreationOptions().setServerCustomCreationSupported(
						false);
			}

			// check server batch mode setting
			String strValidateMsg = validateBatchModeConfig(1, true);
			// A non-null message means the server batch settings are invalid; it is shown and the
			// step is refused.
			if (strValidateMsg != null) {
				JOptionPane.showMessageDialog(wizardDialog, strValidateMsg,
						wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean addToVault() {
		// only the copy metadata mode adds the tapes to the vault
		if (getSyncMode() == SyncTapesDataSource.COPY_META_MODE)
		{
			return true;
		}
		return false;
	}

	@Override
	public boolean settingBarcode() {
		return true;
	}

	@Override
	public Vector getBarcodeList() {
		// Returns the virtual barcodes of checked rows in table order. SyncTapes pairs created
		// tapes with checked rows in that same order.
		Vector barcodeList = new Vector();
		Vector ptRow;
		Boolean isSelected;
		for (int i = 0; i < m_physicalTapes.size(); i++) {
			ptRow = (Vector) m_physicalTapes.elementAt(i);
			// Column 0 is the selection flag. The barcode is taken from the editable virtual
			// barcode column.
			isSelected = (Boolean) ptRow.elementAt(0);
			if (isSelected.booleanValue())
				barcodeList.add(ptRow.elementAt(COL_VTAPE_BARCODE));
		}
		return barcodeList;
	}

	@Override
	public int getSelectedPLibID() {
		// A physical library must have been chosen first, since m_pLib is null until then.
		return m_pLib.getID();
	}

	@Override
	public XTapeProperties getServerCreationTapeParams() {
		// Works on a new properties object, so the edits below do not touch the library's own
		// properties. Auto-archive is turned off and caching on, and when decryption is enabled
		// the chosen key's name and password become the export key.
		XTapeProperties tp = new XTapeProperties();
		XmlUtil.copyTapeProperties(m_vLib.getTapeProperties(), tp);
		tp.setAutoArchiveEnabled(false);
		tp.setAutoArchiveMode("");
		tp.setIsTapeCachingEnabled(true);
		if (isDecryptionEnabled()) {
			ISKey key = getDecryptionKey();
			tp.setExportKeyName(new String(key.keyName));
			tp.setExportKeyPasswd(new String(key.password));
		}
		return tp;
	}

	/**
	 * No extra tape properties are set for synced tapes.
	 * 
	 * @param guisb
	 * @param xvdRes
	 *            the created XVirtualDev
	 * @param guiParent
	 */
	public void setTapePropForSingleTape(GuiSANBridge guisb,
			XVirtualDev xvdRes, GuiNode guiParent) {

	}

	/** <code>true</code> if this tape is being unstubbed. */
	private boolean m_isUnStub = false;

	/**
	 * Sets whether this tape is being unstubbed or not.
	 * 
	 * @param isUnStub
	 *            if tape is being unstubbed
	 */
	public void setIsUnStub(boolean isUnStub) {
		m_isUnStub = isUnStub;
	}

	/**
	 * Returns whether this tape is being unstubbed
	 * 
	 * @return true if tape is being unstubbed
	 */
	public boolean getIsUnStub() {
		return m_isUnStub;
	}

	/**
	 * Returns the selected XVirtualDev if this tape is to be unstubbed
	 * 
	 * @return XVirtualDev to be unstubbed or null
	 */
	private XVirtualDev getStubTape() {
		// Callers in unstub mode dereference this result directly, so unstubbing needs a wizard
		// started from a tape node.
		if (getIsUnStub() && m_xvdev != null)
			return m_xvdev;
		return null;
	}

	/**
	 * Unlike the row-based overload, this always reloads, even for the same library, and leaves
	 * m_newPLib unchanged. Its error uses the unstub title and the top-most window.
	 */
	public boolean setSelectedPLib(XVirtualDev plib) {

		if (plib == null) {
			return false;
		} else {
			m_pLib = plib;
			updateAvailPhysicalTapes();
		}

		if (m_pTapesInfo == null || m_pTapesInfo.size() < 1) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					SyncTapesWizardStr.SyncNoAvailablePTapes_text,
					SyncTapesWizardStr.UnStubTape_title,
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	Vector m_tapesInVLib = null;

	public void loadVirtualTapesInLib(GuiVirtualTapeLibrary a_guivtl) {

		Object[] obj = new Object[] { a_guivtl };

		// Calls loadVirtualTapesInLibRPC by name with the node as its only argument, so the string
		// must match that public method. Afterwards every loaded BVirtualTape is converted, and
		// m_tapesInVLib is replaced with XVirtualDev entries.
		GuiUtil.invokeDefaultTaskProcessor(this, "loadVirtualTapesInLibRPC",
				obj, XmlNodeStr.ChangeLibPropertiesTitle,
				XmlNodeStr.LoadingTapeInfo_text);

		Vector tapesOldFormat = new Vector();

		for (int i = 0; i < m_tapesInVLib.size(); i++) {
			XVirtualDev xvd = BVTapeUtil.convertBVTtoXVD(
					(BVirtualTape) m_tapesInVLib.elementAt(i), a_guivtl);
			tapesOldFormat.addElement(xvd);
		}
		m_tapesInVLib = tapesOldFormat;
	}

	public int loadVirtualTapesInLibRPC(GuiVirtualTapeLibrary a_guivtl) {
		int ret = 0;
		// Stores the raw BVirtualTape list for loadVirtualTapesInLib to convert. It always returns
		// 0.
		m_tapesInVLib = BVTapeUtil.getBVTapesUnderNode(a_guivtl)
				.getVirtualTapes();

		return ret;
	}

	public void createRestoreTapes64K(Dialog a_wizardDialog) {
		// Sets the inherited restore flag before batch creation, so the batch call makes restore
		// tapes.
		m_creatingRestoreTapes = true;
		createResourcesInBatch(a_wizardDialog, false);
	}

	@Override
	public String redirectPanelForCreateMethod(WizardController controller,
			boolean bBackward) {
		if (controller == null)
			return null;
		// Starts from the parent's choice. For a 64K restore, a chosen panel is always skipped;
		// otherwise it is skipped only outside advanced mode. A null choice is returned as is.
		String rtnPanel = super.redirectPanelForCreateMethod(controller,
				bBackward);
		if (m_guiSANBridge.is64KTapeSupport()
				&& (getSyncType() == SyncTapesDataSource.RESTORE_TAPES)) {
			if (rtnPanel == null)
				return rtnPanel;
		} else {
			if (isAdvancedMode() || rtnPanel == null)
				return rtnPanel;
		}

		ActionPanel cmPanel = controller.findActionPanel(rtnPanel);
		if (cmPanel == null)
			return null;
		// Skipping means refreshing the panel and following its own next or back. Example: moving
		// forward, panel X's goNext gives InputBatchModeInfoPanel, so that panel is refreshed too
		// and its goNext is returned.
		cmPanel.refreshData(bBackward);
		String nextPanel = bBackward ? cmPanel.goBack() : cmPanel.goNext();
		if (nextPanel.equalsIgnoreCase("InputBatchModeInfoPanel")) {
			ActionPanel cmPanel2 = controller.findActionPanel(nextPanel);
			if (cmPanel2 == null)
				return null;
			cmPanel2.refreshData(bBackward);
			nextPanel = bBackward ? cmPanel2.goBack() : cmPanel2.goNext();
		}
		return nextPanel;
	}

	/*
	 * whether advanced mode
	 */
	protected boolean isAdvancedMode() {
		// The host's setting wins, and the global flag is used only when there is no host.
		if (m_sanHost != null) {
			return m_sanHost.isAdvancedTapeCreation();
		} else {
			return Global.isAdvancedMode;
		}
	}

	String redirectPanelForSelPDevs(WizardController controller,
			boolean bBackward, String defaultPanel) {
		if ((controller == null) || (defaultPanel == null)) {
			return null;
		}

		// The default panel is kept when global advanced mode is off, for a scratch sync that
		// copies metadata, or when library tapes are not capacity on demand. Otherwise it is
		// skipped through its own navigation.
		if (!Global.isAdvancedMode
				|| (m_syncType == SCRATCH_TAPES && getSyncMode() == COPY_META_MODE)) {
			return defaultPanel; // Check Advanced mode
		}

		if (m_vLib != null && !m_vLib.getTapeProperties().getCapacityOnDemand()) {
			return defaultPanel;
		}

		ActionPanel cmPanel = controller.findActionPanel(defaultPanel);
		if (cmPanel == null) {
			return null;
		}
		cmPanel.refreshData(bBackward);
		return bBackward ? cmPanel.goBack() : cmPanel.goNext();
	}
}
