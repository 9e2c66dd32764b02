/*
 * Drives a wizard that exports virtual tapes either to a physical tape library or to one physical
 * drive. The constructor snapshots the online libraries and every drive from the bridge
 * configuration. loadDataSource then fetches per-library physical-tape info once through a
 * progress dialog and rebuilds the list of source virtual tapes; panel methods turn that state
 * into table rows, choice lists and a verify tree. setSelectedTapes stores the library export
 * arguments, which getTable, getVerifyInfo and MultiExportProcessor all read. exportTape uses
 * m_toDrive to pick the drive or library path, and each path sends the newest RPC variant the
 * server supports.
 */
package com.rennonix.ipsan.console.wizard.exporttape;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJOptionPane;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.InfoDialog;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.widget.TreeNodeInfo;
import com.rennonix.ipsan.console.widget.TreeNodeInfoList;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.DataEncryptionOption;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.BVTapeUtil;
import com.rennonix.ipsan.console.xmlnode.GuiBVTape;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualVault;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.ISKey;
import com.rennonix.ipsan.rpc.TLEExportVTapeToPDrive2Args;
import com.rennonix.ipsan.rpc.TLEExportVTapeToPDrive3Args;
import com.rennonix.ipsan.rpc.TLEExportVTapeToPDriveArgs;
import com.rennonix.ipsan.rpc.TLEExportVTapeToPLib2Args;
import com.rennonix.ipsan.rpc.TLEExportVTapeToPLib3Args;
import com.rennonix.ipsan.rpc.TLEExportVTapeToPLibArgs;
import com.rennonix.ipsan.rpc.TLEGetPDriveInfoRes;
import com.rennonix.ipsan.rpc.TLEGetPTapeInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetPTapeInfoRes;
import com.rennonix.ipsan.rpc.TLEGetVTapeInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetVTapeInfoRes;
import com.rennonix.ipsan.rpc.TLEPTape;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.ErrMsgStr;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.BVirtualTapes;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.rpc.RPCException;

import java.awt.Dialog;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class ExportTapeDataSource extends ConfigDataSource {
	/**
	 * 360 * 60 = 21600. It is the starting m_delayMinutes, which getVerifyInfo shows as 21600 / 60
	 * / 24 = 15.
	 */
	final int MAX_AUTOMOVE_DELAY_DELETE_MINS = 360 * 60;
	private int m_delayMinutes = MAX_AUTOMOVE_DELAY_DELETE_MINS;
	/**
	 * COPY_MODE and MOVE_MODE are bit flags tested with & on the export mode. getVerifyInfo tests
	 * COPY_MODE first, so a mode of 0x03 is shown as a copy.
	 */
	static final int COPY_MODE = 0x01;
	static final int MOVE_MODE = 0x02;
	/**
	 * As a Java int, 0x80000000 is the sign bit alone, so this constant is negative
	 * (Integer.MIN_VALUE).
	 */
	static final int EXP_EXPORT_TO_IE = 0x80000000;
	static final int SAME_BARCODE = 3;
	static final int DIFF_BARCODE = 4;
	static final int SLOT = 5;
	static final int P_LIB = 6;
	static final int P_DRIVE = 7;
	
	/**
	 * Index into m_physicalLib, set through setDestinationDev. Every reader calls elementAt with
	 * it, which throws if the row is outside the list.
	 */
	private int m_selectedRow = 0;
	private int m_preSelectedRow;
	private int m_exportMode = 0;
	private int m_destination = 0;
	// origin argument information
	private TLEExportVTapeToPLibArgs m_exportVTapeToPLibArgs = null;
	private TLEExportVTapeToPDriveArgs m_exportVTapeToPDriveArgs =null;
	/**
	 * Holds every physical drive, online or not. The online and export-readiness filter is applied
	 * later, in getDestinationVector.
	 */
	private Vector m_physicalDrive = new Vector();
	/**
	 * Replaced in the constructor with only the online libraries, so row indices here are not
	 * bridge enumeration order.
	 */
	private Vector m_physicalLib = new Vector();
	/**
	 * Built by getTapeVector in the same order as the name rows it returns, so setSelectedTape can
	 * map a list index straight to a tape.
	 */
	private Vector m_tapeVector = null;

	private Enumeration enumTLEPhysicalTapeLibraries = null;
	private Enumeration enumTLEPhysicalTapeDrives = null;
	private GuiNode m_node;
	private TLEPTape m_tlePTape = null;
	private GuiSANBridge m_SANBridge;
	private SANHost m_sanHost;
	private XSANBridge m_XSANBridge = null;
	/**
	 * Null until getVirtualTapes runs. getTable checks for null, but getMethodItem, getTapeVector
	 * and the name/barcode lookups dereference it directly.
	 */
	private Vector m_sourceVTapes;
	private Vector m_selectedVTapes;
	/**
	 * Assigned only by getPhysicalTapes. hasSameBarcode, isInSlot and getSlot iterate over it
	 * without a null check, so getPhysicalTapes must run first.
	 */
	private TLEPTape[] m_sourcePTapes;
	private GuiNode m_guiNode;
	private String m_driveName;

	// information for physical library
	Vector m_physicalLibInfo = new Vector();
	
	/**
	 * Read only by loadPhysicalDriveInfo, which checks whether it has entries.
	 */
	Vector m_physicalDriveInfo = new Vector();

	// GUI data
	private XVirtualDev m_pLib = null;
	private XVirtualDev m_selectedTape = null;
	private XVirtualDev m_selectedDrive = null;
	/**
	 * Physical tape chosen by setSelectedTapes and read by getExportInfo.
	 */
	private TLEPTape m_pTape = null;
	private String m_newBarCode = null;
	private int m_slot = 0;
	int m_exportNum = 0;
	int[] m_selectedTapeRow;
	/**
	 * Set once a library load attempt has finished, even when some libraries failed, so
	 * loadDataSource does not open the progress dialog again.
	 */
	boolean m_pLibLoaded;
	boolean m_pDriveLoaded;
	/**
	 * Selects the drive branch in both exportTape and getVerifyInfo.
	 */
	boolean m_toDrive;
	TLEPTape[] m_sTapeArray;

	// Icon
	ImageIcon smallIconLibrary = WizardUtil
			.getWizardIcon("tree_virtual_tape_library_18.gif");
	ImageIcon smallIconDrive = WizardUtil
			.getWizardIcon("tree_virtual_tape_drive_18.gif");
	ImageIcon smallIconTape = WizardUtil
			.getWizardIcon("tree_virtual_tape_18.gif");
	ImageIcon smallIconKey = Gallery.getImageIcon("key18.gif");

	// Progress process dialog
	TaskProcessDialog m_exportTaskProcessDlg = null;

	TaskProcessDialog m_loadPLibInfoDlg;

	// Task information
	TaskInfo[] m_exportTaskInfoList = null;

	TaskInfo[] m_loadPLibInfoList = null;
	int m_lastOperation = Global.OP_CANCELED;
	/**
	 * Stays -1 when the node is neither a GuiVirtualDev nor a GuiBVTape.
	 */
	int m_selectedVID = -1;
	int m_selectedTapeIndex = -1;
    /**
     * Multi-selected VIDs from the three-argument constructor; null when the two-argument
     * constructor was used.
     */
    int[] m_msSelectedVIDs = null;

	// process
	boolean m_entered = false;

	private boolean m_autoArchiveEject = false;
	/**
	 * Only ever set to true, by getTable when a listed tape has a deletion time; nothing in this
	 * class clears it.
	 */
	private boolean m_hasTapeInScheduleDel = false;

    /**
     * Linear search of the multi-selection. A null array yields false, so callers need no separate
     * null check.
     */
    private boolean msHasSelectedVID(int vid) {
        if (m_msSelectedVIDs == null) {
            return false;
        }
        
        for (int i = 0; i < m_msSelectedVIDs.length; i++)
        {
            if (m_msSelectedVIDs[i] == vid) {
                return true;
            }
        }
        
        return false;    
    }
	/**
	 * The VID array is stored as given, so later changes the caller makes to it are seen by
	 * msHasSelectedVID.
	 */
	public ExportTapeDataSource(XSANBridge bridge, GuiNode guiNode, int[] selectedVIDs) {
		this(bridge, guiNode);
		m_msSelectedVIDs = selectedVIDs;
	}
	
	/**
	 * Snapshots libraries and drives, resolves the preselected VID from the node type, and creates
	 * the encryption option object that every encryption helper below dereferences.
	 */
	public ExportTapeDataSource(XSANBridge bridge, GuiNode guiNode) {
		m_guiNode = guiNode;
		m_XSANBridge = bridge;
		enumTLEPhysicalTapeLibraries = m_XSANBridge
				.enumTLEPhysicalTapeLibraries();
		enumTLEPhysicalTapeDrives = m_XSANBridge.enumTLEPhysicalTapeDrives();
		m_node = guiNode;
		m_SANBridge = GuiUtil.getGuiSANBridge(guiNode);
		m_sanHost = m_SANBridge.getHost();

		// collect the online physical libraries
		m_physicalLib = new Vector();
		if (guiNode instanceof GuiVirtualDev) {
			m_selectedVID = ((GuiVirtualDev) guiNode).xvd.getID();
		} else if (guiNode instanceof GuiBVTape) {
			m_selectedVID = ((GuiBVTape) guiNode).bvt().getVID();
		}

		XVirtualDev plib = null;

		// Offline libraries are dropped here, so they never appear in tables or destination lists.
		while (enumTLEPhysicalTapeLibraries.hasMoreElements()) {
			plib = (XVirtualDev) enumTLEPhysicalTapeLibraries.nextElement();
			if (plib.isOnline()) {
				m_physicalLib.addElement(plib);
			}
		}
		while (enumTLEPhysicalTapeDrives.hasMoreElements()) {
			m_physicalDrive
					.addElement((XVirtualDev) enumTLEPhysicalTapeDrives
							.nextElement());
		}
		
		// Must be created before supportTapeEncryption, isEncryptionEnabled or getEncryptionKey
		// are called, since each of them calls a method on it.
		m_dataOption = new DataEncryptionOption(m_SANBridge);
	}

	/**
	 * Loads the physical library information and the source virtual tapes.
	 * 
	 * @ret 0: ok, -1: no virtual tape, -2: no physical tape
	 */
	@Override
	public int loadDataSource() {
		// Order matters: library info loads first (only once per instance), then getVirtualTapes
		// rebuilds m_sourceVTapes as a side effect, and finally every online library is checked
		// for usable tapes.
		int ret = 0;

		if (!m_pLibLoaded) {
			ret = loadPhysicalLibInfo();
		}

		if (ret != 0) {
			return ret;
		}

		Vector vTape = getVirtualTapes();
		if (vTape.size() == 0) {
			return -1;
		}
		// hasPhysicalTapes only counts tapes that survive findPTapeInfo's filter, so a library
		// whose tapes are all out of their slots gives -2.
		if (!hasPhysicalTapes()) {
			return -2;
		}

		return 0;
	}

	/**
	 * @ret 0: ok
	 */
	@Override
	public int saveDataSource() {
		return 0;
	}

	public void setPreSelectedRow(int row) {
		m_preSelectedRow = row;
	}

	// destination physical library
	public void setDestinationDev(int row) {
		m_selectedRow = row;
	}

	public int getPreSelectedRow() {
		return m_preSelectedRow;
	}

	public int getSelectedRow() {
		return m_selectedRow;
	}

	public void setExportMode(int mode) {
		m_exportMode = mode;
	}

	/**
	 * Called by name through GuiUtil.invokeDefaultTaskProcessor from exportTape, so its name and
	 * parameter list must stay as they are. It raises the host timeout to 300 and restores it in
	 * the finally block, even when the RPC throws.
	 */
	public Integer exportToDriveRPC(TLEExportVTapeToPDriveArgs args) throws RPCException, IOException{
		m_sanHost.setTimeout(300);
		int ret = 0;
		try {

		// Version choice: encryption support selects the third variant with a key, delay-delete
		// support selects the second, and otherwise the original arguments go out unchanged.
		if( supportTapeEncryption() ) {
			TLEExportVTapeToPDrive3Args args3 = new TLEExportVTapeToPDrive3Args();
			
			args3.handle = args.handle;
			args3.vTapeVID = args.vTapeVID;
			args3.pDriveVID = args.pDriveVID;
			args3.mode = args.mode;
			// The delay is sent only when the MOVE_MODE bit is set. For example, mode 0x01 sends 0
			// and mode 0x02 sends getDelayDelTime().
			args3.delayDeleteInDays = ((args.mode & MOVE_MODE) == MOVE_MODE)
			? getDelayDelTime() : 0;			
			// This variant takes a String, so the byte description is decoded with the platform
			// default charset.
			args3.description = new String( args.description );
			// A null key is sent whenever the encryption option is off.
			args3.exportKey = 
				isEncryptionEnabled() ? getEncryptionKey() : null;
				
			ret = m_sanHost.getRPCServer().SANConsoleRPCTLEExportVTapeToPDrive3_1(args3);
		}
		else if( supportMoveDelayDel() ) {
			TLEExportVTapeToPDrive2Args args2 = new TLEExportVTapeToPDrive2Args();
			
			args2.handle = args.handle;
			args2.vTapeVID = args.vTapeVID;
			args2.pDriveVID = args.pDriveVID;
			args2.mode = args.mode;
			args2.delayDeleteInDays = ((args.mode & MOVE_MODE) == MOVE_MODE) 
			? getDelayDelTime() : 0;			
			
			args2.description = args.description;				
			ret = m_sanHost.getRPCServer().SANConsoleRPCTLEExportVTapeToPDrive2_1(args2);
		}
		else{
			ret = m_sanHost.getRPCServer().SANConsoleRPCTLEExportVTapeToPDrive_1(args);
		}
		} finally {
		m_sanHost.resetTimeout();
		}
	
		return new Integer(ret);		
	}

	/**
	 * The drive path needs m_selectedTape (setSelectedTape) and m_selectedDrive
	 * (setDestinationDrive). The library path needs m_exportVTapeToPLibArgs from setSelectedTapes
	 * and a valid m_selectedRow.
	 */
	public void exportTape() {
		ErrorMessageDialog dialog = null;
		int ret = 0;
		
		if(m_toDrive){
			// The host is resolved again from the GUI node if it was lost, before its handle is
			// read.
			if(m_sanHost == null){
				m_SANBridge = GuiUtil.getGuiSANBridge(m_guiNode);
				m_sanHost = m_SANBridge.getHost();
			}				
			int mode = m_exportMode;  
			// The fixed description is encoded to bytes with the platform default charset.
			TLEExportVTapeToPDriveArgs args =
					new TLEExportVTapeToPDriveArgs( m_sanHost.getHandle(), m_selectedTape.getID(),
							m_selectedDrive.getID(), mode, 
							"Export tape to physical drive".getBytes() );
				
			Object[] object={args};						
			ret = GuiUtil.invokeDefaultTaskProcessor(this, "exportToDriveRPC", 
					object, CommonWizardStr.IPStorConsoleTitle, "Exporting tape to drive...");
			
			// Any nonzero status is reported. showErrorMessage falls back to the drive-specific
			// text when no server message is available.
			if(ret!=0){
				showErrorMessage( CommonWizardStr.IPStorConsoleTitle, ret,
	   					ExportTapeWizardStr.failedExportTapeToPDrive );
			}
			return;
		}
		
		int pLibVID = getDestinationPLibVID();
		int[] vTapeVID =(m_exportVTapeToPLibArgs.vTapeVID);
		TLEPTape[] pTape = m_exportVTapeToPLibArgs.pTape;
		String method = null;

		ret = getExportMode();
		int slotNum = 0;
		
		byte[] description = null;

		// A single task slot is shared with MultiExportProcessor, which writes the export status
		// into m_nStatus at index 0.
		m_exportTaskInfoList = new TaskInfo[] { 
	/* 0 */	new TaskInfo(0, null, "") };

		m_exportTaskProcessDlg = new TaskProcessDialog(Global.frame,
				CommonWizardStr.ExportingProcess, new MultiExportProcessor(),
				m_exportTaskInfoList);

		// Once show returns, the status written by the processor is read from the task list below.
		m_exportTaskProcessDlg.show();
		for (int i = 0; i < m_exportTaskInfoList.length; i++) {
			if (m_exportTaskInfoList[i].m_nStatus != 0) {
				showErrorMessage( CommonWizardStr.IPStorConsoleTitle, m_exportTaskInfoList[i].m_nStatus,
    					ExportTapeWizardStr.failedExportTapeToPLib );
			}
		}
	}

	/**
	 * Lookup by VID in m_sourceVTapes. It returns "" when the VID is absent.
	 */
	private String getVTapeName(int vid) {
		XVirtualDev xvd = null;
		for (int i = 0; i < m_sourceVTapes.size(); i++) {
			xvd = (XVirtualDev) m_sourceVTapes.elementAt(i);
			if (vid == xvd.getID()) {
				return xvd.getName();
			}
		}
		return "";
	}
	/**
	 * An empty result makes getVerifyInfo leave out the barcode line for that tape.
	 */
	private String getVTapeBarcode(int vid) {
		XVirtualDev xvd = null;
		for (int i = 0; i < m_sourceVTapes.size(); i++) {
			xvd = (XVirtualDev) m_sourceVTapes.elementAt(i);
			if (vid == xvd.getID()) {
				return xvd.getTapeBarcode();
			}
		}
		return "";
	}
	
	/**
	 * vTapeVID[i] and pTape[i] form pairs. The loop is bounded by pTape.length, so vTapeVID must
	 * be at least that long. For example, slot 7 with barcode ABC123 gives the slot label followed
	 * by "7 ABC123".
	 */
	private String getDesPTape(int vTapeId) {
		int[] vTapeVID =(m_exportVTapeToPLibArgs.vTapeVID);
		TLEPTape[] pTape = m_exportVTapeToPLibArgs.pTape;
		for (int i = 0; i < pTape.length; i++) {

			if (vTapeVID[i] == vTapeId) {
				
				return new String(CommonWizardStr.lblExportTapeSlot_text+ pTape[i].locationID+" ")+new String(pTape[i].barCode);
			}
		}
		return "";
	}
	
	/**
	 * Uses the same pairing as getDesPTape and returns only the paired physical barcode, or "".
	 */
	private String getDesPTapeBarcode(int vTapeId){
		int[] vTapeVID =(m_exportVTapeToPLibArgs.vTapeVID);
		TLEPTape[] pTape = m_exportVTapeToPLibArgs.pTape;
		for (int i = 0; i < pTape.length; i++) {

			if (vTapeVID[i] == vTapeId) {
				
				return new String(pTape[i].barCode);
			}
		}
		return "";
	}
	
	/**
	 * Returns the paired tape's locationID, or 0 when the VID is not among the selected tapes.
	 */
	private int getDesPTapeSlot(int vTapeId) {		
		int[] vTapeVID =(m_exportVTapeToPLibArgs.vTapeVID);
		TLEPTape[] pTape = m_exportVTapeToPLibArgs.pTape;
		for (int i = 0; i < pTape.length; i++) {
			if (vTapeVID[i] == vTapeId) {
				return pTape[i].locationID;
			}
		}
		return 0;
	}
	
	
	/**
	 * Builds the verify-page tree. A drive export shows the drive, an optional key node and one
	 * tape. A library export shows the library, an optional key node and one subtree per selected
	 * tape with name, barcode, mode and slot.
	 */
	public TreeNodeInfoList getVerifyInfo() {		
		
		TreeNodeInfoList pDriveInfoList = new TreeNodeInfoList();
		TreeNodeInfoList pDriveDetailList = new TreeNodeInfoList();
		String content = null;		
		
		if(m_toDrive){
			TreeNodeInfo pDriveNode = new TreeNodeInfo(Util.formatMessage(CommonWizardStr.lblExportPDriveName, m_driveName,"\t"),
					ConsoleFontTable.Dialog_Plain_11, ConsoleFontTable.getFontColor(),
					smallIconLibrary, pDriveDetailList);
			pDriveInfoList.addTreeNodeInfo(pDriveNode);
			
			// The key line appears only when the server supports tape encryption and the user
			// enabled it.
			if( supportTapeEncryption() && isEncryptionEnabled() ) {
				TreeNodeInfo keyNode = 
					new TreeNodeInfo(Util.formatMessage(CommonWizardStr.lblEncryptionKey, getExportKeyName(),"\t"),
						ConsoleFontTable.Dialog_Plain_11, ConsoleFontTable.getFontColor(),
						smallIconKey, null );
				pDriveInfoList.addTreeNodeInfo( keyNode );
			}
			
			TreeNodeInfoList tapeDetailList = new TreeNodeInfoList();
			TreeNodeInfo tapeNode = new TreeNodeInfo(CommonWizardStr.lblExportVTapeNode,
					ConsoleFontTable.Dialog_Bold_11, ConsoleFontTable.getFontColor(),
					smallIconTape, tapeDetailList);
			pDriveInfoList.addTreeNodeInfo(tapeNode);
			
			TreeNodeInfo tapeNodeName = new TreeNodeInfo(Util.formatMessage(CommonWizardStr.lblExportVTapeName, m_selectedTape.getName(),"\t"),
										ConsoleFontTable.Dialog_Plain_11, ConsoleFontTable.getFontColor(),
										null, null);
			tapeDetailList.addTreeNodeInfo(tapeNodeName);
			
			return pDriveInfoList;			
		}
		int vid = 0;
		// The destination library is whichever row setDestinationDev last chose.
		XVirtualDev pLib = (XVirtualDev)this.m_physicalLib.elementAt(m_selectedRow);
		TreeNodeInfoList pLibInfoList = new TreeNodeInfoList();
		TreeNodeInfoList pLibDetailList = new TreeNodeInfoList();
		TreeNodeInfo pLibNode = new TreeNodeInfo(Util.formatMessage(CommonWizardStr.lblExportPLibName, pLib.getName(),"\t"),
								ConsoleFontTable.Dialog_Bold_11, ConsoleFontTable.getFontColor(),
								smallIconLibrary, pLibDetailList);
		pLibInfoList.addTreeNodeInfo(pLibNode);
		
		if( supportTapeEncryption() && isEncryptionEnabled() ) {
			TreeNodeInfo keyNode = 
				new TreeNodeInfo(Util.formatMessage(CommonWizardStr.lblEncryptionKey, getExportKeyName(),"\t"),
					ConsoleFontTable.Dialog_Plain_11, ConsoleFontTable.getFontColor(),
					smallIconKey, null );
			pLibInfoList.addTreeNodeInfo( keyNode );
		}
		
		// Iterates over the selected tapes, reading pTape[i] as the destination of vTapeVID[i].
		for(int i=0;i<m_exportVTapeToPLibArgs.vTapeVID.length;i++){
			
			vid = m_exportVTapeToPLibArgs.vTapeVID[i];
			
			TreeNodeInfoList tapeDetailList = new TreeNodeInfoList();
			TreeNodeInfo tapeNode = new TreeNodeInfo(CommonWizardStr.lblExportVTapeNode,
					ConsoleFontTable.Dialog_Bold_11, ConsoleFontTable.getFontColor(),
					smallIconTape, tapeDetailList);
			pLibInfoList.addTreeNodeInfo(tapeNode);			
			
			TreeNodeInfo tapeNodeName = new TreeNodeInfo(Util.formatMessage(CommonWizardStr.lblExportVTapeName, getVTapeName(vid), "\t"),
										ConsoleFontTable.Dialog_Plain_11, ConsoleFontTable.getFontColor(),
										null, null);
			tapeDetailList.addTreeNodeInfo(tapeNodeName);
			
			if(getVTapeBarcode(vid).length()>0){
				TreeNodeInfo tapeNodeBarcode = new TreeNodeInfo(Util.formatMessage(CommonWizardStr.lblExportPTapeBarcode, getVTapeBarcode(vid), "\t"),
										ConsoleFontTable.Dialog_Plain_11, ConsoleFontTable.getFontColor(),
										null, null);
				tapeDetailList.addTreeNodeInfo(tapeNodeBarcode);
			}			
			
			if( (getExportMode()&COPY_MODE) == COPY_MODE ){
				content = CommonWizardStr.lblExportVerifyCopyMode;
			}else if( (getExportMode()&MOVE_MODE) == MOVE_MODE ){
				content = CommonWizardStr.lblExportVerifyMoveMode;
				// The stored minutes become whole days by integer division. For example, 21600 /
				// 60 / 24 = 15 and 2000 / 60 / 24 = 1.
				if( supportMoveDelayDel() && getDelayDelTime() > 0 ) {
					content += " " + Util.formatMessage( 
							ExportTapeWizardStr.ExportVerifyMoveModeWithDelayDel_text, 
							getDelayDelTime() / 60 / 24 + "\t","\t");
				}
			}
			
			TreeNodeInfo tapeNodeMode = new TreeNodeInfo(content,
										ConsoleFontTable.Dialog_Plain_11, ConsoleFontTable.getFontColor(),
										null, null);
			tapeDetailList.addTreeNodeInfo(tapeNodeMode);
			
			// location 1: the tape is in a slot
			if(m_exportVTapeToPLibArgs.pTape[i].location == 1){
				content = Util.formatMessage(CommonWizardStr.lblExportToSlot, 
						Integer.toString(getDesPTapeSlot(vid)),"\t");
			}else content = null;			
			
			if(content!=null){
				TreeNodeInfo tapeNodeTo = new TreeNodeInfo(content,
										ConsoleFontTable.Dialog_Plain_11, ConsoleFontTable.getFontColor(),
										null, null);
				tapeDetailList.addTreeNodeInfo(tapeNodeTo);
			}
			
		}		
		return pLibInfoList;
	}
	/**
	 * Run by the progress dialog created in loadPhysicalLibInfo. The status goes into
	 * m_loadPLibInfoList[0], and any escaping exception becomes -1. pLibName collects the names of
	 * libraries whose RPC returned null, one per line, for the report shown afterwards.
	 */
	class LoadPhysicalLibInfoRPC implements ITaskProcessor {
		public String pLibName = "";
		public int processTask(TaskInfo currentTaskInfo) {
		try {
			m_loadPLibInfoList[0].m_nStatus = loadPhysicalLibInfoRPC();
			return m_loadPLibInfoList[0].m_nStatus;
		} catch (Exception ex) {
			ex.printStackTrace();
			return -1;
		}
		}
		
		public String getErrorMessage(int i) {			
			return "";
		}
		/**
		 * Walks a fresh bridge enumeration, without the online filter used by the constructor, and
		 * makes one RPC per library. Each non-null result is stored as a two-element row [library,
		 * result], which findPTapeInfo reads by position.
		 */
		public int loadPhysicalLibInfoRPC() throws RPCException, IOException {
			int ret = 0;
	
			enumTLEPhysicalTapeLibraries = m_XSANBridge
					.enumTLEPhysicalTapeLibraries();
	
			while (enumTLEPhysicalTapeLibraries.hasMoreElements()) {
				XVirtualDev xvd = (XVirtualDev) enumTLEPhysicalTapeLibraries
						.nextElement();

				TLEGetPTapeInfoArgs args = new TLEGetPTapeInfoArgs(m_sanHost
						.getHandle(), xvd.getID());
				TLEGetPTapeInfoRes res = null;
	
				try {
					// The dialog text is updated before each call so the user can see which
					// library is being queried.
					m_loadPLibInfoDlg.setDialogText(
							Util.formatMessage(CommonWizardStr.LoadPLibInfoProcess, xvd.getName(),"\t"));
					res = m_sanHost.getRPCServer()
							.SANConsoleRPCTLEGetPTapeInfo_1(args);
		
					if(res != null){
						Vector row = new Vector();
						row.add(xvd);					
						row.add(res);
						m_physicalLibInfo.add(row);
					}else{
						pLibName += xvd.getName()+"\n";		
					}
				} catch (Exception ex) {
					// A failure is recorded and the loop moves on to the next library. A later
					// success does not clear ret, so the last failure code is returned.
					ret = IPStorError.getErrorCode(ex);
				}
			}
	
			return ret;
		}
	}
	/**
	 * Returns 0 on every path. m_pDriveLoaded becomes true only when m_physicalDriveInfo already
	 * holds entries.
	 */
	private int loadPhysicalDriveInfo(){
		if(m_physicalDriveInfo.size() > 0){
			m_pDriveLoaded = true;
			return 0;
		}
		
		int ret = 0;
		
		return 0;
	}
	/**
	 * Returns immediately once any library info is cached. With no online libraries it returns 0
	 * without setting m_pLibLoaded. If every RPC failed, the cache stays empty, so a later direct
	 * call (as from hasAnyPhysicalTapes) runs the dialog again.
	 */
	private int loadPhysicalLibInfo() {
		if (m_physicalLibInfo.size() > 0) {
			m_pLibLoaded = true;
			return 0;
		}

		int ret = 0;
		if (m_physicalLib.size() == 0)
			return 0;
		m_loadPLibInfoList = new TaskInfo[] { 
		/* 0 */	new TaskInfo(0, null, "") };
		LoadPhysicalLibInfoRPC loadPLib = new LoadPhysicalLibInfoRPC();
		m_loadPLibInfoDlg = new TaskProcessDialog(Global.frame,
				CommonWizardStr.IPStorConsoleTitle, loadPLib,
				m_loadPLibInfoList);

		m_loadPLibInfoDlg.show();		
		
		// The report dialog appears only when at least one library name was collected.
		if( loadPLib.pLibName.length() > "".length() ) {
			InfoDialog infoDialog = new InfoDialog(Global.frame,
					CommonWizardStr.IPStorConsoleTitle,
					"Can not load information for below physical libraries:",
					loadPLib.pLibName, 1,
					InfoDialog.CLOSE_OPTION, 1);

			infoDialog.show();
		}		
		m_pLibLoaded = true;
		return 0;
	}

	/**
	 * Case-insensitive match against the physical tapes loaded by getPhysicalTapes.
	 */
	protected boolean hasSameBarcode(String barcode) {
		boolean has = false;
		for (int i = 0; i < m_sourcePTapes.length; i++) {
			if (barcode.equalsIgnoreCase( new String( m_sourcePTapes[i].barCode ))) {
				has = true;
				break;
			}
		}
		return has;
	}
	/**
	 * Any library with a stored info row counts as true here, even when findPTapeInfo filters
	 * every tape out.
	 */
	protected boolean hasAnyPhysicalTapes(int pLibRow){
		int ret = 0;
		ret = loadPhysicalLibInfo();
		if(ret!=0){
			return false;
		}
		XVirtualDev pLib = (XVirtualDev) m_physicalLib.elementAt(pLibRow);
		TLEGetPTapeInfoRes res = findPTapeInfo(pLib);
		return (res != null);		
	}
	
	/**
	 * Finds the stored row for this library by ID and returns a new result that keeps only in-slot
	 * tapes which are neither cleaning nor tape-caching tapes. The message code is carried over.
	 * For example, CLN001 in a slot is dropped and AB12 in a slot is kept. It returns null only
	 * when the library has no stored row.
	 */
	protected TLEGetPTapeInfoRes findPTapeInfo(XVirtualDev pLib){
		Vector inSlot = new Vector();
		for (int i = 0; i < m_physicalLibInfo.size(); i++) {
			Vector infoRow = (Vector) m_physicalLibInfo.elementAt(i);
			
			if(pLib.getID() ==((XVirtualDev)infoRow.elementAt(0)).getID()){
				TLEGetPTapeInfoRes res = 
					(TLEGetPTapeInfoRes)(infoRow.elementAt(1));
				
				if( res != null )
				{
					for( int j = 0; j < res.tape.length; j++ )
					{
						byte[] barCodeArr = res.tape[j].barCode;
						
						// skip tapes whose barcode starts with "CLN"
						if( barCodeArr == null ||
							barCodeArr.length < 3  || 
							'C' != barCodeArr[0]   ||
							'L' != barCodeArr[1]   ||
							'N' != barCodeArr[2] )
						{
							// only tapes that are in a slot
							if( res.tape[j].location == 1 )
							{
								// skip tapes used for tape caching
								XVirtualDev xvd = m_XSANBridge
										.findVirtualTapeByBarcode( new String(res.tape[j].barCode));


								if(xvd != null && xvd.isTapeCachingTape()){ 
									continue;
								}
								inSlot.add(res.tape[j]);
							}
						}						
					}
				}				
				
				// Copies into a typed array in the order the tapes were accepted.
				TLEPTape[] inSlotPTape = new TLEPTape[inSlot.size()];
	
				for(int k=0;k<inSlot.size();k++){
					inSlotPTape[k] = (TLEPTape) inSlot.elementAt(k);
				}				
				res = new TLEGetPTapeInfoRes(res.msgCode,inSlotPTape);
				
				return res;
			}
		}	
		return null;
			
	}
	/**
	 * Rows of [name, slot] for the physical tapes the bridge has configured for the selected
	 * library. A negative slot is shown as 0.
	 */
	protected Vector getConfiguredPhysicalTapes(){
		Vector ptList = new Vector();
		XVirtualDev pLib = 
			(XVirtualDev)m_physicalLib.elementAt(m_selectedRow);
		
		Vector pTapes = 
			m_XSANBridge.getTLEPhysicalTapes( pLib.getID() );
		
		for( int i = 0; i < pTapes.size(); i ++ ){
			XVirtualDev pt = (XVirtualDev)pTapes.elementAt(i);
			Vector row = new Vector();
			row.add(pt.getName());
			row.add(new Integer(pt.getSlot() >= 0 ? pt.getSlot() : 0));
			ptList.add(row);
		}
		return ptList;		
	}
	/**
	 * True only when some tape both matches the barcode (ignoring case) and has location 1. A
	 * match that is not in a slot does not stop the search.
	 */
	public boolean isInSlot(String barcode) {
		TLEPTape tape = null;
		boolean inSlot = false;

		for (int i = 0; i < m_sourcePTapes.length; i++) {
			tape = m_sourcePTapes[i];
			if (barcode.equalsIgnoreCase( new String( tape.barCode ))
					&& tape.location == 1) {
				inSlot = true;
				return inSlot;
			}
		}
		return inSlot;
	}

	public int getExportMode() {
		return m_exportMode;
	}

	/**
	 * Returns the locationID of the first barcode match whatever its location, or -1 when nothing
	 * matches.
	 */
	public int getSlot(String barcode) {
		TLEPTape tape = null;

		for (int i = 0; i < m_sourcePTapes.length; i++) {
			tape = m_sourcePTapes[i];

			if (barcode.equalsIgnoreCase( new String( tape.barCode ))) {
				return tape.locationID;
			}
		}
		return -1;
	}

	/**
	 * Get the method item whose data type is string to form the right table.
	 * 
	 * @param row
	 *            - the selected row in the upper table of the panel
	 * @return an empty vector if there is no source virtual tape.
	 */
	public Vector getMethodItem(int row) {
		// Asks the server for the virtual tape's barcode. Any exception is swallowed and leaves
		// barcode null, so the same-barcode option is left out. A null result gives "", which
		// matches only a physical tape with an empty barcode. The item order is same-barcode
		// (optional), different barcode, then slot.
		Vector methodItem = new Vector();
		TLEGetVTapeInfoArgs args = null;
		TLEGetVTapeInfoRes res = null;
		String barcode = null;
		if(m_sourceVTapes.size() > 0){
			if (m_SANBridge == null) {
				m_SANBridge = GuiUtil.getGuiSANBridge(m_guiNode);
				m_sanHost = m_SANBridge.getHost();
			}
			
			// row indexes m_sourceVTapes directly and must be within its size.
			XVirtualDev xvd = (XVirtualDev)m_sourceVTapes.elementAt(row);	
			args = new TLEGetVTapeInfoArgs(m_sanHost.getHandle(), xvd.getID()); 
			
			try {
				res = m_sanHost.getRPCServer()
					.SANConsoleRPCTLEGetVTapeInfo_1(args);
				if(res != null ){
					barcode = new String(res.tape.barcode);
				}
				else barcode = "";
					
			}catch (Exception ex) {

			} 

			if (barcode != null && hasSameBarcode(barcode)) {
				methodItem.add(CommonWizardStr.lblSameBarcode_text);
			}

			methodItem.add(CommonWizardStr.lblDiffBarcode_text);
			methodItem.add(CommonWizardStr.importSlot_text);
		}

		return methodItem;
	}

	/**
	 * Throws if m_selectedRow is outside m_physicalLib.
	 */
	public int getDestinationPLibVID() {
		XVirtualDev xvd = (XVirtualDev) m_physicalLib
				.elementAt(m_selectedRow);
		return xvd.getID();
	}

	/**
	 * Get the tape item whose data type is string to form the right table.
	 * 
	 * @param row
	 *            - the selected row in the upper table of the panel
	 * @return an empty vector if there is no source physical tape.
	 */
	public Vector getTapeItem(int row) {
		Vector tapeItem = new Vector();
		String content = "";
		String param = null;
		if (m_sourcePTapes != null && m_sourcePTapes.length > 0) {
			for (int i = 0; i < m_sourcePTapes.length; i++) {
				content = new String("");

				if (m_sourcePTapes[i].location == 1) {
					param = Integer
							.toString(m_sourcePTapes[i].locationID);
					content += 
						Util.formatMessage(CommonWizardStr.lblExportInSlot,param,"\t");
				}
				
				if(m_sourcePTapes[i].barCode.length>0){
					content += new String(m_sourcePTapes[i].barCode);
				}
				else
					content += CommonWizardStr.ExportTapeNoBarcode;
				tapeItem.add(content);
			}
		}

		return tapeItem;
	}

	/**
	 * Collects the virtual tapes located in the tape library repository,
	 * excluding tape caching tapes.
	 */
	protected Vector getVirtualTapes() {
		// Replaces m_sourceVTapes on every call. Only tapes whose location is the repository's
		// VID, and which are not tape-caching tapes, are kept. The list stays empty when there is
		// no bridge or the repository VID is not positive.
		m_sourceVTapes = new Vector();

		if (m_SANBridge != null) {
			int repositoryVID = m_SANBridge.guilr.guitle.xtle.getTLE()
					.getID();

			if (repositoryVID > 0) {
				Vector vtList = new Vector();
				boolean is64KSupported = m_SANBridge.is64KTapeSupport();
				// With 64K tape support, the list is built from the vault's tape objects, keeping
				// only tapes this server owns and converting each to XVirtualDev. Otherwise the
				// vault's own tape list is used.
				if(is64KSupported){					
				
					GuiVirtualVault guiVault = 
						m_SANBridge.guilr.guitle.guivts;
					
					BVirtualTapes btapes = BVTapeUtil.getBVTapesUnderNode( guiVault );
					
					Vector<BVirtualTape> tapeVec = btapes.getVirtualTapes();
					
					for(int i = 0; i < tapeVec.size(); i++){
						if( tapeVec.elementAt(i).isTapeOwner()){
							
							XVirtualDev xvd= 
								BVTapeUtil.convertBVTtoXVD(tapeVec.elementAt(i),guiVault);
							
							vtList.addElement(xvd);
						}
					}
					btapes.clear();
				}else{
					vtList = m_SANBridge.guilr.guitle.guivts.xvts
						.getVirtualTapes();
				}
				
				// A missing list shows an error and returns the still-empty source list.
				if (vtList == null) {
					JOptionPane
							.showMessageDialog(
									Global.findTopMostActiveWindow(),
									CommonWizardStr.warningNoVirtualTape,
									CommonWizardStr.warningNoPhyLibTitle,
									JOptionPane.ERROR_MESSAGE);

					return m_sourceVTapes;
				}

				for (int i = 0; i < vtList.size(); i++) {
					XVirtualDev xvt = (XVirtualDev) vtList.elementAt(i);

					if (xvt.getLocationVID() == repositoryVID
							&& !xvt.isTapeCachingTape()) {
							m_sourceVTapes.add(xvt);
					}
				}
			}
		}

		// Tape details are fetched only when something survived the filter.
		if (m_sourceVTapes.size() > 0) {
			GuiUtil.getVTapesInfo(m_SANBridge, m_sourceVTapes);
		}
		return m_sourceVTapes;
	}
	/**
	 * Returns true at the first library whose filtered list is non-empty. Libraries without a
	 * stored info row are skipped.
	 */
	private boolean hasPhysicalTapes(){
		if(m_physicalLib == null || m_physicalLib.size() == 0){
			return false;
		}
		for(int i = 0; i< m_physicalLib.size();i++){
			XVirtualDev pLib = 
				(XVirtualDev)m_physicalLib.elementAt(i);
			TLEGetPTapeInfoRes res = findPTapeInfo(pLib);
			if(res != null){
				if(res.tape != null && res.tape.length > 0){
					return true;
				}else continue;
			}			
		}
		return false;
	}

	/**
	 * Returns the in-slot physical tapes of the selected physical library.
	 */
	public TLEPTape [] getPhysicalTapes() {

		// Side effect: m_sourcePTapes takes the filtered tapes of the selected library. When no
		// info row exists it returns null and keeps the previous m_sourcePTapes.
		if(m_physicalLib != null && m_physicalLib.size() > 0){						
			XVirtualDev pLib = 
				(XVirtualDev)m_physicalLib.elementAt(m_selectedRow);
			
			TLEGetPTapeInfoRes res = findPTapeInfo(pLib);
						
			if(res == null)
				return null;
		
			m_sourcePTapes = res.tape;

			return m_sourcePTapes;						
		}
		return null;
	}
	/**
	 * The bridge and host are resolved again only when the bridge reference is null.
	 */
	public SANHost getSANHost(){
		if (m_SANBridge == null) {
			m_SANBridge = GuiUtil.getGuiSANBridge(m_guiNode);
			m_sanHost = m_SANBridge.getHost();
		}
		return m_sanHost;
	}

	/**
	 * Returns rows of [checked, virtual barcode, VID text, flag, destination text,
	 * scheduled-delete yes/no]. It returns an empty table when either source list is missing or
	 * empty. A row is checked when its tape is in the stored export arguments, is the node's tape,
	 * or is in the multi-selection.
	 */
	public Vector getTable() {
		int i = 0;
		int j = 0;
		Vector tableVector = new Vector();
		Vector row = null;		
		XVirtualDev xSource = null;
		TLEPTape xSelected = null;
		
		TLEGetVTapeInfoArgs args = null;
		TLEGetVTapeInfoRes res = null;
		String barcode="";
		boolean selected = false;
		String vBarcode = null;
		String pBarcode = null;
		int vTapeVID = 0, sourceVTapeVID = 0;
		String content = null;
		
		if (m_sourceVTapes == null || m_sourceVTapes.size() == 0 ||
				m_sourcePTapes == null || m_sourcePTapes.length == 0) {
			return tableVector;
		}
		
		// For a vault node with shredding enabled, tape info is refreshed first so the shredding
		// status read below is current.
		if(m_guiNode instanceof GuiVirtualVault && 
				m_SANBridge.isTapeShreddingEnabled()){
			GuiUtil.getVTapesInfo(m_SANBridge, m_sourceVTapes);
		}
		for (i = 0; i < m_sourceVTapes.size(); i++) {
			xSource = (XVirtualDev) m_sourceVTapes.elementAt(i);
			sourceVTapeVID = xSource.getID();
			
			// skip tapes with shredding status 2
			if(xSource.getShreddingStatus() == 2){
				continue;
			}
			
			selected = false;
			row = new Vector();
			vBarcode = xSource.getTapeBarcode();
				
			if(m_exportVTapeToPLibArgs != null && 
			m_exportVTapeToPLibArgs.vTapeVID.length > 0){
				// The loop breaks on a match, so xSelected and pBarcode keep the pair for this
				// tape. Without a match, selected ends false.
				for (j = 0; j < m_exportVTapeToPLibArgs.vTapeVID.length; j++) {
					selected = false;
					xSelected = m_exportVTapeToPLibArgs.pTape[j];
					vTapeVID = m_exportVTapeToPLibArgs.vTapeVID[j];
					pBarcode = new String( xSelected.barCode );
										
					if (sourceVTapeVID == vTapeVID) {
						selected = true;
						break;
					}
				}			
			}							
			if (selected || (sourceVTapeVID == this.m_selectedVID) ||
			    this.msHasSelectedVID(sourceVTapeVID)) {
				row.add(new Boolean(true));

			} else {
				row.add(new Boolean(false));
			}
			
			row.add(vBarcode);
			row.add(Integer.toString(xSource.getID()));
			if(selected){
							
				// For a selected row, the flag and the text depend on whether the paired barcode
				// equals this literal. Otherwise the paired barcode is shown with its slot text
				// when its location is 1.
				if (pBarcode.equalsIgnoreCase("000000000000")) {
						if (xSelected.location == 1 ){
							row.add(new Boolean(true));														
							content = new String(m_sourcePTapes[0].barCode);
							row.add(content);					
						}
					else {
							row.add(new Boolean(true));	
							content = new String(m_sourcePTapes[0].barCode);	
							if (xSelected.location == 1 ){
								content += Util.formatMessage(CommonWizardStr.lblExportInSlot,
										Integer.toString(xSelected.locationID),"\t");
							}
							row.add(content);
						}
				} else {
						row.add(new Boolean(false));
						content = new String(pBarcode);
						if (xSelected.location == 1 ){
							content+= Util.formatMessage(CommonWizardStr.lblExportInSlot,
									Integer.toString(xSelected.locationID),"\t");
						}
						row.add(content);
				}				
			}
			else{
				if ((sourceVTapeVID == this.m_selectedVID) ||
				    (this.msHasSelectedVID(sourceVTapeVID))) {
				    row.add(new Boolean(true));

				} 
				else {
				row.add(new Boolean(false));
				}
				// Rows without a stored pairing default to the first loaded physical tape, with
				// its slot text when it sits in a slot.
				content = new String(m_sourcePTapes[0].barCode);
				if(m_sourcePTapes[0].location == 1 ){
					content += Util.formatMessage(CommonWizardStr.lblExportInSlot,
							Integer.toString(m_sourcePTapes[0].locationID),"\t");
				}
				row.add(content);
			}						
			// scheduled deletion
			if( xSource.getTapeTime2Del() > 0 ){
				m_hasTapeInScheduleDel = true;
				row.add( CommonStr.yes_text );
			}
			else{
				row.add( CommonStr.no_text );
			}		
			tableVector.add(row);
		}

		return tableVector;
	}
	
	public void setSelectedTapes(TLEExportVTapeToPLibArgs tapes){
			// A null argument clears both the stored arguments and m_pTape. For example, with
			// vTapeVID {5, 9} and m_selectedVID 9 the result is pTape[1]; if 9 is absent it is
			// pTape[0].
			m_exportVTapeToPLibArgs = tapes;
			// the physical tape paired with the node's tape, else with the first selected one
			m_pTape = null;
			for (int i = 0; tapes != null && i < tapes.pTape.length; i++) {
				if (i == 0 || tapes.vTapeVID[i] == m_selectedVID) {
					m_pTape = tapes.pTape[i];
				}
			}
	}

	/**
	 * setSelectedTapes sets m_pTape, so at least one tape must be selected before this is called.
	 * A vault node is reported with ID 0.
	 */
	public String getExportInfo() {
		// Builds three lines: source, destination library, physical tape. A node that is neither a
		// vault nor a virtual device gives an empty name and ID 0.
		XVirtualDev pLib = (XVirtualDev) m_physicalLib
				.elementAt(m_selectedRow);
		String strBarCode = new String(m_pTape.barCode);
		String name = "";
		int id = 0;

		if (m_node instanceof GuiVirtualVault) {
			name = "Virtual Vault";
			id = 0;
		} else if (m_node instanceof GuiVirtualDev) {
			name = ((GuiVirtualDev) m_node).xvd.getName();
			id = ((GuiVirtualDev) m_node).xvd.getID();
		}

		String strInf = CommonWizardStr.infoExportTapeVTape_text + name
				+ CommonWizardStr.infoExportTapeID_text + id
				+ CommonWizardStr.infoExportTapeEOL_text;
		strInf += CommonWizardStr.infoExportTapeTo_text + pLib.getName()
				+ CommonWizardStr.infoExportTapeID_text + pLib.getID()
				+ CommonWizardStr.infoExportTapeEOL_text;
		strInf += CommonWizardStr.infoExportTapePhyID_text + m_pTape.vid
				+ CommonWizardStr.infoExportTapeBarcode_text + strBarCode
				+ CommonWizardStr.infoExportTapeSlot_text
				+ m_pTape.locationID;

		return strInf;
	}

	/**
	 * Single-column rows in m_physicalLib order, so a row index can be passed straight to
	 * setDestinationDev.
	 */
	public Vector getPhysicalLibs() {
		Vector vlList = new Vector();

		for (int i = 0; i < m_physicalLib.size(); i++) {
			XVirtualDev pLib = (XVirtualDev) m_physicalLib.elementAt(i);
			Vector row = new Vector();
			row.add(pLib.getName());
			vlList.add(row);
		}

		return vlList;
	}

	/**
	 * Lists every drive from the snapshot, including offline ones.
	 */
	public Vector getPhysicalDrivs() {
		Vector list = new Vector();

		for (int i = 0; i < m_physicalDrive.size(); i++) {
			XVirtualDev pDrive = (XVirtualDev) m_physicalDrive.elementAt(i);
			Vector row = new Vector();
			row.add(pDrive.getName());
			list.add(row);
		}
		return list;
	}
	/**
	 * Makes one RPC per call. It is true only for a non-null reply with message code 0 and a
	 * status other than 4.
	 */
	private boolean isPDriveForExport(XVirtualDev xvd){
		
		TLEGetPDriveInfoRes res = GuiUtil.getPDriveInfoRPC(xvd);
		if(res != null && res.msgCode == 0){
			if(res.status != 4){
				return true;
			}
		}
		return false;
	}

	/**
	 * Library rows come first, then drive rows. Each online drive costs one RPC through
	 * isPDriveForExport. The "Drive: " prefix is what setDestinationDrive strips. An empty list
	 * also shows an error dialog before it is returned.
	 */
	public Vector getDestinationVector() {
		Vector list = new Vector();
		Vector row = new Vector();

		int i = 0;
		for (i = 0; i < m_physicalLib.size(); i++) {
			XVirtualDev pLib = (XVirtualDev) m_physicalLib.elementAt(i);
			if (pLib.isOnline()) {
				row = new Vector();
				
				row.add("Library: "+ pLib.getName());
				list.add(row);
			}
		}

		for (i = 0; i < m_physicalDrive.size(); i++) {
			XVirtualDev pDrive = (XVirtualDev) m_physicalDrive.elementAt(i);
			if (pDrive.isOnline() && isPDriveForExport(pDrive)) {
				row = new Vector();				
				row.add("Drive: "+ pDrive.getName());
				list.add(row);
			}
		}
		if(list.size()==0)
			JOptionPane
			.showMessageDialog(
					Global.findTopMostActiveWindow(),
					CommonWizardStr.warningNoValidPlibOrPDrive,
					CommonWizardStr.warningNoPhyLibTitle,
					JOptionPane.ERROR_MESSAGE);
		return list;
	}

	public int getPhysicalDriveCount() {
		return m_physicalDrive == null ? 0 : m_physicalDrive.size();
	}

	public int getPhysicalLibCount() {
		return m_physicalLib == null ? 0 : m_physicalLib.size();
	}

	/**
	 * Run by the dialog that exportTape opens. It writes the export status to slot 0 of
	 * m_exportTaskInfoList, which exportTape inspects after the dialog closes.
	 */
	public class MultiExportProcessor implements ITaskProcessor {
		
		public int processTask(TaskInfo currentTaskInfo) {
			
			m_exportTaskInfoList[0].m_nStatus = multiExport();
			return m_exportTaskInfoList[0].m_nStatus;
		}

		public String getErrorMessage(int errorCode) {							
			return "";
		}

		private int multiExport() {
			m_exportTaskProcessDlg.setDialogText(CommonWizardStr.ExportingProcess);			
			XVirtualDev xvd = null;
			int i=0;
			int ret = 0;
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guiNode);
			SANHost sanHost = guisb.getHost();
			int size = 0;
			// Without remote XML, only the local configuration is saved, giving 0 on success or
			// -1, and no export RPC is made.
			if (!Global.isRemoteXML) {
				if (GuiUtil.saveConfiguration(guisb))
					return 0;
				else
					return -1;
			}
			
			try {
				
				// A nonzero result returns from inside the try, so the finally block still resets
				// the timeout and calls endTransaction.
				ret = guisb.beginTransaction(0, false, null, CommonWizardStr.descriptionExport, true);
				if(ret!=0)
				return ret;
				
				m_sanHost.setTimeout(300);
				
				// The same three-way version choice as exportToDriveRPC. The delay is sent only
				// with the MOVE_MODE bit set, and the key is null when encryption is off.
				if( supportTapeEncryption() ) {
					TLEExportVTapeToPLib3Args args3 = new TLEExportVTapeToPLib3Args();
					
					args3.handle = m_exportVTapeToPLibArgs.handle;
					args3.pLibVID = m_exportVTapeToPLibArgs.pLibVID;
					args3.mode = m_exportVTapeToPLibArgs.mode; 
					args3.delayDeleteInDays = ((args3.mode & MOVE_MODE) == MOVE_MODE)
					? getDelayDelTime() : 0;			
					// This variant takes a String, so the stored description bytes are decoded
					// with the platform default charset.
					args3.description = new String( m_exportVTapeToPLibArgs.description );
					args3.vTapeVID = m_exportVTapeToPLibArgs.vTapeVID;
					args3.pTape = m_exportVTapeToPLibArgs.pTape;
					args3.exportKey = 
						isEncryptionEnabled() ? getEncryptionKey() : null;
	
					ret = m_sanHost.getRPCServer().SANConsoleRPCTLEExportVTapeToPLib3_1(args3);
				}
				else if(supportMoveDelayDel()){
					TLEExportVTapeToPLib2Args args2 = new TLEExportVTapeToPLib2Args();
					
					args2.handle = m_exportVTapeToPLibArgs.handle;
					args2.pLibVID = m_exportVTapeToPLibArgs.pLibVID;
					args2.mode = m_exportVTapeToPLibArgs.mode; 
					args2.delayDeleteInDays = ((args2.mode & MOVE_MODE) == MOVE_MODE)
												? getDelayDelTime() : 0;			
					args2.description = m_exportVTapeToPLibArgs.description;				
					args2.vTapeVID = m_exportVTapeToPLibArgs.vTapeVID;
					args2.pTape = m_exportVTapeToPLibArgs.pTape;			
					ret = m_sanHost.getRPCServer().SANConsoleRPCTLEExportVTapeToPLib2_1(args2);
				}
				else{
					ret = m_sanHost.getRPCServer().SANConsoleRPCTLEExportVTapeToPLib_1(m_exportVTapeToPLibArgs);
				}
				m_sanHost.resetTimeout();
			} catch (RPCException rpc) {
				// RPC and other failures are both turned into an error code and returned as the
				// task status.
				ret = IPStorError.getErrorCode(rpc);
				return ret;
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);				
				return ret;
			}finally{
				m_sanHost.resetTimeout();
				guisb.endTransaction();
			}
				
			
			return ret;
		  }
	  }
	
	public void setEntered(boolean entered) {
		m_entered = entered;
	}

	public boolean getEntered() {
		return m_entered;
	}

	public class LoadPhysicalDevInfoProcessor implements ITaskProcessor {

		/**
		 * Returns 0 for every task ID.
		 */
		public int processTask(TaskInfo currentTask) {
			switch (currentTask.m_nTaskID) {
			case 0:
			case 1:
			}
			return 0;
		}

		public String getErrorMessage(int errorCode) {		
			return "";
		}
	}
	
	/**
	 * Strips the "Drive: " label that getDestinationVector adds. For example, "Drive: d1" becomes
	 * "d1". The first drive whose name matches exactly (case-sensitive) is chosen; with no match
	 * the previous m_selectedDrive stays.
	 */
	public void setDestinationDrive(String driveName){
		int index = 0;
		
		int i=0;
		XVirtualDev drive = null;
		
		if(driveName.startsWith("Drive: ")){
			index = driveName.indexOf(":");
			m_driveName = driveName.substring(index+1, driveName.length()).trim();
		}else{
			m_driveName = driveName;
		}			
		
		for(i=0;i<m_physicalDrive.size();i++){
			drive = (XVirtualDev)m_physicalDrive.elementAt(i);
			if(m_driveName.compareTo(drive.getName())==0){
				m_selectedDrive = drive;
				break;
			}
		}			
			
	}
	
	public String getDriveName() {
		return m_driveName;
	}
	public void setToDrive(boolean toDrive){
		m_toDrive = toDrive;
	}
	public boolean getToDrive(){
		return m_toDrive;
	}
	/**
	 * The index is stored even when m_tapeVector is null or empty. An index outside m_tapeVector
	 * throws.
	 */
	public void setSelectedTape(int index){
		
		m_selectedTapeIndex = index;
		XVirtualDev tape = null;
		
		if(m_tapeVector != null && m_tapeVector.size() > 0){
			tape = (XVirtualDev)m_tapeVector.elementAt(index);			
			m_selectedTape = tape;			
		}
		
	}
	public int getSelectedTape(){
		return m_selectedTapeIndex;
	}
	
	/**
	 * Rebuilds m_tapeVector in step with the returned name rows and points m_selectedTapeIndex at
	 * the node's tape. If that tape is absent, the previous index is kept.
	 */
	public Vector getTapeVector(){
		int i=0;
		Vector list = new Vector();
		m_tapeVector = new Vector();
		Vector row = null;
		XVirtualDev tape = null;
		
		for(i=0;i<m_sourceVTapes.size();i++){
			tape = (XVirtualDev)m_sourceVTapes.elementAt(i);
			m_tapeVector.add(tape);
			row = new Vector();
			row.add(tape.getName());
			if(this.m_selectedVID == tape.getID()){
				m_selectedTapeIndex = i;
			}
			list.add(row);			
		}
		
		return list;
	}
	public void setAutoArchiveEject(boolean isEject) {
		this.m_autoArchiveEject = isEject;
	}
	public boolean isAutoArchiveEject() {
		return this.m_autoArchiveEject;
	}
	public boolean supportAutoArchiveEject() {
		return m_XSANBridge.supportAutoArchiveEject();
	}	
	public boolean hasTapeInScheduleDel() {
		return m_hasTapeInScheduleDel;
	}	
	public boolean supportMoveDelayDel(){
		return m_XSANBridge.supportMoveDelayDel();
	}	
	/**
	 * Returns the stored minutes, 21600 unless setDelayDelTime changed it.
	 */
	public int getDelayDelTime(){
		return m_delayMinutes;
	}	
	public void setDelayDelTime( int delay){
		m_delayMinutes = delay;
	}
	
	DataEncryptionOption m_dataOption = null;
	
	protected boolean supportTapeEncryption(){
		return m_dataOption.supportTapeEncryption();
	}
	
	protected boolean isTapeEncryptionVisible(){
		return GuiUtil.isTapeEncryptionVisible(m_SANBridge);	
	}		
	
	protected boolean hasTapeEncryptionLicense( Dialog wizardDlg ) {
		// Passes the wizard dialog and its title to the bridge's license check.
		return m_SANBridge.checkLicense3(52, true,wizardDlg,wizardDlg.getTitle(),false);
	}

	protected boolean getDefaultEncryptDataOption( Dialog wizardDlg ) {
		return m_dataOption.getDefaultDataOption(wizardDlg);		
	}

	protected Vector getKeyNames( Dialog wizardDlg ) {
		return m_dataOption.getKeyNames(wizardDlg);		
	}

	protected String getExportKeyName() {
		return m_dataOption.getKeyName();		
	}

	protected boolean setExportKeyInfo( Dialog wizardDialog, 
									   boolean encryptData,	String keyName ) {
		return m_dataOption.setKeyInfo(wizardDialog, encryptData, keyName);
	}


	boolean isEncryptionEnabled() {
		return m_dataOption.isOptionEnabled();
	}
	public ISKey getEncryptionKey() {
		return m_dataOption.getSelectedKey();
	}
	

	/**
	 * Whether an error is shown is controlled by dispErr. The dialog's title is passed along for
	 * that message.
	 */
	public boolean hasTapeEncryptionLic(Dialog wizardDlg, boolean dispErr) {
		return m_SANBridge.checkLicense(
				262144, dispErr, wizardDlg,
				wizardDlg.getTitle());
	}		
	
	/**
	 * Uses the server's text for the code unless it is null, empty or only a generic error-code
	 * string, in which case the caller's default message is shown.
	 */
	private void showErrorMessage( String title, int errorCode, String defaultErrMsg) {
		String errMsg = IPStorError.getRPCError(errorCode);
		if(errMsg == null || errMsg.length() == 0 ||
			errMsg.startsWith(ErrMsgStr.STR_ERROR_CODE)){
			errMsg = defaultErrMsg;
		}
		
		FSJOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),	
							errMsg, title		   				
							, JOptionPane.ERROR_MESSAGE);	
	}	
}
