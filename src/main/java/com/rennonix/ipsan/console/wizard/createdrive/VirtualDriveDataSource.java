/*
 * Collects the settings of a virtual tape drive creation wizard and creates the drives on a
 * storage server. The supported drive types are fetched by RPC, using the second-generation call
 * when the server reports generation 2, and that answer is converted to the first-generation form
 * that the rest of the code reads. The wizard's choices fill the selected row, name prefix, drive
 * count and tape sizes, and getDriveInfo turns them into a summary tree. createDrive either sends
 * batches to the server through CreateDrivesOnServerProcessor, or builds each XVirtualDev locally,
 * one per task iteration, inside a bridge transaction. loadSupportedDrives must succeed before any
 * method that indexes the drive list, or those calls fail on a null list.
 */
package com.rennonix.ipsan.console.wizard.createdrive;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.InfoDialog;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.widget.TreeNodeInfo;
import com.rennonix.ipsan.console.widget.TreeNodeInfoList;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.ServerResources;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.createlibrary.CreateLibraryWizardStr;
import com.rennonix.ipsan.console.wizard.createlibrary.VirtualLibraryDataSource;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeDrives;
import com.rennonix.ipsan.console.xmlnode.RPC;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.TLEGetSupportedDrives2Res;
import com.rennonix.ipsan.rpc.TLEGetSupportedDrivesRes;
import com.rennonix.ipsan.rpc.TLESupportedDrive;
import com.rennonix.ipsan.rpc.TLESupportedDrive2;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XInquiryString;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XTapeDriveProperties;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlConfigConst;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCException;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.io.IOException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class VirtualDriveDataSource extends ConfigDataSource implements
		ITaskProcessor {

	/** default tape max capacity in MB */
	public static int DEFAULT_TAPE_MAX_CAPACITY = 20 * 1024;	// 20GB = 20480MB

	/** default initial size in MB */
	public static int DEFAULT_TAPE_INIT_SIZE = 5 * 1024;	// 5GB = 5120MB
	
	/** default increment size in MB */
	public static int DEFAULT_TAPE_INCR_SIZE = 5 * 1024;	// 5GB = 5120MB
	
	// if tape is created in MB, change to 1MB
	public static int DEFAULT_TAPE_MIN_INCR_SIZE = 5 * 1024;	// 5GB = 5120MB
	/**
	 * Lower bounds for the initial size and the maximum capacity, returned by
	 * getDefaultMinInitSizeMB and getDefaultMinMaxCapSizeMB unless tapes are created in MB, where
	 * 1 MB applies instead.
	 */
	public static int DEFAULT_TAPE_MIN_INIT_SIZE = 1024;	// 1GB = 1024MB
	public static int DEFAULT_TAPE_MIN_MAX_CAPACITY = 1024;	// 1GB = 1024MB
		
	/**
	 * Divisor in getDefaultMinIncrementSizeMB: the increment must be at least the maximum capacity
	 * divided by this, rounded up to a multiple of 1024 MB.
	 */
	public static int MAX_SEGMENT_SIZE = 64;
	
	private String m_driveTypeS;
	private int m_driveTypeI;
	/**
	 * Index into the drive arrays of both RPC answers; getDefaultTapeCapacity reads it, so it must
	 * be set before the default capacity is recomputed.
	 */
	private int m_selectedDriveTypeRow = 0;

	private GuiSANBridge m_SANBridge;
	private SANHost m_sanHost;
	private XSANBridge m_XSANBridge = null;
	private GuiNode m_guiNode = null;

	/**
	 * Always held in first-generation form; the generation-2 answer is kept beside it only so
	 * getDefaultTapeCapacity can read defaultTapeSizeMB.
	 */
	private TLEGetSupportedDrivesRes m_tleSupportedDrives = null;
	private TLEGetSupportedDrives2Res m_tleSupportedDrives2 = null;

	/**
	 * Number of drives requested; it sets the local task iteration count, the number of server
	 * batches and how many free IDs are fetched.
	 */
	private int m_totalDriveNumber = 1;

	// Device attribute
	private String m_productID;
	/**
	 * Raw, untrimmed IDs of the selected row, joined directly into the inquiry string and into the
	 * server drive type string.
	 */
	private String m_vendorID;
	private String m_revision;
	
	// Tape properties
	private int m_tapeMaxCapMB; 
	/**
	 * All three sizes are kept in MB whatever unit is chosen; the unit fields only change how
	 * getDriveInfo displays them.
	 */
	private int m_tapeIncrementMB;
	private int m_tapeInitialMB; 
	private int m_tapeType;
	private String m_tapeMaxCapUnit = CommonWizardStr.lblGBUnit_text;
	private String m_tapeIncrementUnit = CommonWizardStr.lblGBUnit_text;
	private String m_tapeInitialUnit = CommonWizardStr.lblGBUnit_text;
	/* tape media type specification */
	private String m_mediaType; 
	
	/**
	 * When true, the tape properties carry initial and increment sizes and the summary tree lists
	 * them.
	 */
	private boolean m_tapeCapOnDemand = false;
	
	

	ImageIcon smallIconDrives = WizardUtil.getWizardIcon("tree_virtual_tape_drives.gif");
	ImageIcon smallIconDrive = WizardUtil.getWizardIcon("tree_virtual_tape_drive_18.gif");
	ImageIcon smallIconTape = WizardUtil.getWizardIcon("tree_virtual_tape_18.gif");
	
	/**
	 * Starts as the shared default string object; getDriveTypes, getVirtualDriveNamePrefix and
	 * getSelectedDriveType compare it by reference, so a prefix stored through
	 * setVirtualDriveNamePrefix (a new String) never counts as the default even with the same
	 * text.
	 */
	private String m_driveNamePrefix = CommonWizardStr.defaultDriveNamePrefix_text;

	/** if the drive name prefix was typed by user. */
	private boolean m_typedInDriveName = false;

	/* The next virtual device ID, used to name drives when no list of available IDs was retrieved. */
	int m_nextVID;

	/**
	 * The device most recently built by _createDrive.
	 */
	private XVirtualDev m_currentXvd = null;

	/**
	 * Dialog and task list of the local creation path; processTask writes each iteration's status
	 * into the list entry picked by the task ID.
	 */
	TaskProcessDialog m_createDrivesTaskProcessDlg = null;

	TaskInfo[] m_createDrivesTaskInfoList = null;
	
	// virtual devices created by the wizard
	Vector xvdVector = new Vector();
	
	/**
	 * Free IDs fetched by getDriveInfo; getNextAvailID uses them only when there is one for every
	 * requested drive.
	 */
	Vector m_availIDs = null;

	/**
	 * setDefaultDataSource runs before any drive list exists, so the maximum capacity starts at
	 * DEFAULT_TAPE_MAX_CAPACITY (20480 MB) and the initial size at 5120 MB.
	 */
	public VirtualDriveDataSource(GuiNode guivtds) {
		// in case tle supported driver data loaded failed before showing virtual tape drive creation wizard, 
		// the default data need to be set up first.
		setDefaultDataSource();

		this.m_guiNode = guivtds;
		this.m_SANBridge = GuiUtil.getGuiSANBridge(guivtds);
		this.m_guiNode = guivtds;
		this.m_XSANBridge = m_SANBridge.xsb;
		
		m_totalDriveNumber = 1;
		m_selectedDriveTypeRow = 0;

		m_sanHost = m_SANBridge.getHost();
		
		// Fallback starting ID for naming drives when no free-ID list covers the request.
		m_nextVID = SANResourceUtil.getNextVDevID(m_XSANBridge);
	}

	/**
	 * Takes the server batch path only when both the global switch and the bridge allow it.
	 * Otherwise a nonzero return from beginTransaction aborts; the task dialog is given this
	 * object as its processor with m_totalDriveNumber iterations, and the transaction ends once
	 * the dialog returns, before results are shown.
	 */
	public void createDrive(Dialog wizardDialog) {
		//	Use common interfaces in console.
		if(Global.supportServerCreationVLibNDrive && m_XSANBridge.supportServerCreationVLibNDrive()){
			createVDrivesOnServerInBatch(wizardDialog);
			return;
		}

		int ret = m_SANBridge.beginTransaction(0, true, wizardDialog, wizardDialog.getTitle());
		if (ret != 0) {
			return;
		}
		m_createDrivesTaskInfoList = new TaskInfo[1];
		m_createDrivesTaskInfoList[0] = new TaskInfo(0, null, "Creating virtual tape drives...", m_totalDriveNumber);

		m_createDrivesTaskProcessDlg = new TaskProcessDialog(wizardDialog,
				XmlNodeStr.GuiSANBridge_title, this, m_createDrivesTaskInfoList, 1000, true);
		m_createDrivesTaskProcessDlg.show();
		m_SANBridge.endTransaction();

		showResults(wizardDialog);

	}

	// Fills availIDs with up to requestedTotal free logical resource IDs.
	boolean getAvailIDs(int requestedTotal, Vector availIDs){
		// With no logical resource list nothing is filled and true is returned, so getNextAvailID
		// falls back to m_nextVID.
		if (m_SANBridge.xsb.getLogicalResources() != null)
			return m_SANBridge.xsb.getLogicalResources().getAvailIDs(requestedTotal, availIDs);
		return true;
	}
	/**
	 * Uses the fetched list in full or not at all. Example: three drives with IDs [7, 12, 15] give
	 * index 1 → 12; with only two IDs fetched, m_nextVID 20 gives index 1 → 21.
	 */
	int getNextAvailID(int index) {
		if (m_availIDs != null && m_availIDs.size() >= m_totalDriveNumber) {
			return ((Integer) m_availIDs.elementAt(index)).intValue();
		} else {
			return m_nextVID + index;
		}
	}
	String getNextDriveName(int index) {
		return XmlUtil.makeResourceName(m_driveNamePrefix, getNextAvailID(index));
	}

	// Build the virtual device and add it to the virtual tape drives node
	// to refresh the gui.
	public int _createDrive(int currentIteration) {
		XTapeProperties xtp = new XTapeProperties();
		xtp.setMediaType(m_mediaType);
		xtp.setType(m_tapeType);
		xtp.setCapacityOnDemand(m_tapeCapOnDemand);
		xtp.setMaxTapeCapacityMB(m_tapeMaxCapMB);
		xtp.setInitialAllocationSizeMB(m_tapeInitialMB);
		xtp.setIncrementMB(m_tapeIncrementMB);
		
		// The inquiry string is the fixed prefix followed by untrimmed vendor, product and
		// revision, in that order.
		XInquiryString xis = new XInquiryString(XmlConfigConst.VDRV_INQ_PREFIX + m_vendorID + m_productID + m_revision);

		m_currentXvd = new XVirtualDev();

		String dName = getNextDriveName(currentIteration);
		m_currentXvd.setName(dName);
		
		XTapeDriveProperties xtdp = new XTapeDriveProperties();
		xtdp.setType(m_driveTypeI);
	
		m_currentXvd.setTapeDriveProperties(xtdp);
		
		m_currentXvd.setType(CommonWizardStr.VDriveType);
		m_currentXvd.setInquiryString(xis);
		m_currentXvd.setTapeProperties(xtp);
		
		if (m_guiNode instanceof GuiVirtualTapeDrives) {
			m_createDrivesTaskProcessDlg.setDialogText("Creating virtual tape drive "
					+ m_currentXvd.getName());

			((GuiVirtualTapeDrives) m_guiNode).xvtds.addVirtualTapeDrive(m_currentXvd);
			((GuiVirtualTapeDrives) m_guiNode).addVirtualTapeDrive(m_currentXvd);

			xvdVector.addElement(m_currentXvd);
		}

		return 0;
	}

	/**
	 * Picks the status icon from how many devices were kept: 0 when all were created, 2 when only
	 * some were (the summary line is added only in this case), 3 when none were.
	 */
	void showResults(Dialog wizardDialog) {
		InfoDialog.InfoList infoList = InfoDialog.createInfoList();

		String strTitle = CommonWizardStr.VirtualTapeDriveSA_CreationStatus_text;
		String strSummary = null;
		String strList = null;
		String strFailed = null;

		// The summary takes three tab-separated values: requested count, created count and the
		// stopped text.
		strSummary = Util.formatMessage(
				CommonWizardStr.VirtualTapeDriveSA_CreationSummary_text,
				(m_totalDriveNumber + "\t" + xvdVector.size() + "\t" + CommonWizardStr.VirtualTapeDriveSA_CreationStopped_text),
				"\t");
		
		strList = CommonWizardStr.VirtualTapeDriveSA_CreationSuccess_text;
		strFailed = CommonWizardStr.VirtualTapeDriveSA_CreationFailure_text;

		int iconType = 3;
		if (xvdVector.size() > 0) {
			if (xvdVector.size() == m_totalDriveNumber) {
				iconType = 0;
			} else {
				iconType = 2;
				infoList.addInfo(strSummary, InfoDialog
						.getImageIcon(iconType),
						ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable
								.getFontColor(), 0);
			}
		}

		if (xvdVector.size() > 0) {
			infoList.addInfo(strList, null, ConsoleFontTable.Dialog_Plain_12,
					ConsoleFontTable.getFontColor(),
					0);
			String createdDrives = "";
			if (xvdVector.size() > 0) {
				for (int i = 0; i < xvdVector.size(); i++) {
					createdDrives += ((XVirtualDev) xvdVector.elementAt(i)).getName() + "\n";
				}
			}

			infoList.addInfo(createdDrives, null,
					ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable
							.getFontColor(), 1);
		} else {
			infoList.addInfo(strFailed, null, ConsoleFontTable.Dialog_Plain_12,
					ConsoleFontTable.getFontColor(), 0);
		}

		InfoDialog dlg;
		// The result dialog is owned by the topmost active window when that is a Dialog, otherwise
		// by the main frame.
		Window win = Global.findTopMostActiveWindow();
		if( win instanceof Dialog ){
			dlg = new InfoDialog((Dialog)win,
					strTitle, infoList, InfoDialog.OK_OPTION,
					3);
		}else{
			dlg = new InfoDialog(Global.frame,
					strTitle, infoList, InfoDialog.OK_OPTION,
					3);
		}
		
		dlg.pack();
		dlg.show();

	}

	/**
	 * Builds the summary tree of drive names and tape settings. It refreshes m_availIDs and
	 * m_nextVID first, so the names shown are the ones the local path will later use. GB display
	 * uses integer division: 20480 MB shows 20, and 1536 MB shows 1.
	 */
	public TreeNodeInfoList getDriveInfo() {

		TreeNodeInfoList driveInfoList = new TreeNodeInfoList();

		TreeNodeInfoList driveDetailList = new TreeNodeInfoList();
		TreeNodeInfo drivesNode = new TreeNodeInfo(
				CommonWizardStr.VirtualTapeDriveSA_text,
				ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable
						.getFontColor(), null, driveDetailList);
		driveInfoList.addTreeNodeInfo(drivesNode);

		TreeNodeInfo driveNode = null;

		if (m_XSANBridge == null)
			m_XSANBridge = m_SANBridge.xsb;
		
		m_availIDs = new Vector();
		// The boolean result is ignored; what counts is whether enough IDs landed in the vector.
		getAvailIDs(m_totalDriveNumber, m_availIDs);

		Debug.out(2L, "VirtualDriveDataSource", "getDriveInfo m_totalDriveNumber="
				+ m_totalDriveNumber + " availIDs.size=" + m_availIDs.size());

		m_nextVID = SANResourceUtil.getNextVDevID(m_XSANBridge);

		for (int i = 0; i < m_totalDriveNumber; i++) {

			getNextAvailID(i);

			driveNode = new TreeNodeInfo(getNextDriveName(i),
					ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable
							.getFontColor(), smallIconDrive, null);
			driveDetailList.addTreeNodeInfo(driveNode);
		}
		
		TreeNodeInfoList tapeDetailList = new TreeNodeInfoList();
		TreeNodeInfo tapeNode = new TreeNodeInfo(
				CommonWizardStr.TapeInfo_text,
				ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable
						.getFontColor(), smallIconTape, tapeDetailList);
		
		driveInfoList.addTreeNodeInfo(tapeNode);
		
		int size = getTapeMaxCap();
		if( m_tapeMaxCapUnit.equals(CommonWizardStr.lblGBUnit_text)){
			size /= 1024;
		}
		TreeNodeInfo tapeNodeMax = new TreeNodeInfo(
			Util.formatMessage(CommonWizardStr.MaxCapacity_text, (size + "\t" + m_tapeMaxCapUnit), "\t"),
			ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable
					.getFontColor(), null, null);
		tapeDetailList.addTreeNodeInfo(tapeNodeMax);
		
		TreeNodeInfo tapeNodeMedia = new TreeNodeInfo(
			Util.formatMessage(CommonWizardStr.MedaiType_text, Util.getMediaTypeDisplayStr(getTapeMediaType()), "\t"),
			ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable
					.getFontColor(), null, null);
		tapeDetailList.addTreeNodeInfo(tapeNodeMedia);

		// Initial and increment sizes appear only for capacity on demand. getTapeIncrement also
		// raises the stored increment to its minimum.
		if (m_tapeCapOnDemand) {
			size = getTapeInitial();
			if( m_tapeInitialUnit.equals(CommonWizardStr.lblGBUnit_text)){
				size /= 1024;
			}
			TreeNodeInfo tapeNodeInitial = new TreeNodeInfo(
				Util.formatMessage(CommonWizardStr.Initial_text, (size + "\t" + m_tapeInitialUnit), "\t"),
				ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable
						.getFontColor(), null, null);
			tapeDetailList.addTreeNodeInfo(tapeNodeInitial);
			
			size = getTapeIncrement();
			if( m_tapeIncrementUnit.equals(CommonWizardStr.lblGBUnit_text)){
				size /= 1024;
			}
			TreeNodeInfo tapeNodeIncrement = new TreeNodeInfo(
				Util.formatMessage(CommonWizardStr.Increment_text, (size + "\t" + m_tapeIncrementUnit), "\t"),
					ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable
					.getFontColor(), null, null);
			tapeDetailList.addTreeNodeInfo(tapeNodeIncrement);
		}

		return driveInfoList;
	}
	
	
	// accessors for the tape configuration
	public boolean getTypedInDriveName() {
		return m_typedInDriveName;
	}

	/* Get the tape media type specified. */
	public String getTapeMediaType() {
		return m_mediaType;
	}
	
	public String getTapeMaxCapUnit() {
		return m_tapeMaxCapUnit;
	}
	public String getTapeIncrementUnit() {
		return m_tapeIncrementUnit;
	}
	public String getTapeInitialUnit() {
		return m_tapeInitialUnit;
	}

	public int getTapeMaxCap() {
		return m_tapeMaxCapMB;
	}

	/**
	 * Clamps and stores, so reading the value can change it. Example: 20480 MB max, not in MB
	 * mode: 20480 / 64 = 320, rounded up to 1024, max(5120, 1024) = 5120, so a stored 2048 becomes
	 * 5120.
	 */
	public int getTapeIncrement() {
		m_tapeIncrementMB = Math.max( m_tapeIncrementMB, getDefaultMinIncrementSizeMB());	
		return m_tapeIncrementMB;
	}

	public int getTapeInitial() {
		return m_tapeInitialMB;
	}
	
	/* Get the tape onDemand feature. */
	public boolean getTapeCapOnDemand() {
		return m_tapeCapOnDemand;
	}
	
	/* Return the drive type entries. */
	public Vector getDriveTypes(){
		Vector result = null;

		if (m_tleSupportedDrives != null &&
			m_tleSupportedDrives.drive != null &&
			m_tleSupportedDrives.drive.length > 0){
			result = new Vector();
			for(int i=0; i<m_tleSupportedDrives.drive.length; i++ ){
				Vector row = new Vector();
				TLESupportedDrive drive = m_tleSupportedDrives.drive[i];
				row.add(new String(drive.vendorID).trim());
				row.add(new String(drive.productID).trim());
				/* Convert the media type to its corresponding string. */
				row.add(Util.convertMediaTypeToString(drive.mediaType,true));
				result.add(row);
			}
			
			if( m_driveNamePrefix == CommonWizardStr.defaultDriveNamePrefix_text){
				//The default prefix
				m_driveNamePrefix = new String(m_tleSupportedDrives.drive[0].vendorID).trim() + "-" + new String(m_tleSupportedDrives.drive[0].productID).trim() + "-";
			}
		}
		else
			m_driveNamePrefix = CommonWizardStr.defaultDriveNamePrefix_text;
		
		return result;
	}

	/**
	 * Only the maximum capacity and initial size are reset; the increment starts at 0 and is
	 * raised later by getTapeIncrement.
	 */
	public int setDefaultDataSource(){	
		m_tapeMaxCapMB = getDefaultTapeCapacity();
		m_tapeInitialMB = DEFAULT_TAPE_INIT_SIZE;
		return 0;
	}
	
	/**
	 * Its name is passed as a string to GuiUtil.invokeDefaultTaskProcessor in loadSupportedDrives,
	 * so renaming it means changing that string too. It returns the server message code, or 0 when
	 * the answer is null. A failed or empty generation-2 answer also converts to null here, and
	 * loadSupportedDrives then reports -1.
	 */
	public Integer loadSupportedDrivesRPC() throws RPCException,
			IOException {
		int ret = 0;
		
		if( isTLESupportedDrive2() ){
			m_tleSupportedDrives2 = m_sanHost.getRPCServer()
				.SANConsoleRPCTLEGetSupportedDrives2_1(
					m_sanHost.getHandle());
			m_tleSupportedDrives = convertToTLESupportedDrive(m_tleSupportedDrives2);
		}
		else{
			m_tleSupportedDrives = m_sanHost.getRPCServer()
				.SANConsoleRPCTLEGetSupportedDrives_1(
					m_sanHost.getHandle());
		}
		
		if (m_tleSupportedDrives != null) {
			ret = m_tleSupportedDrives.msgCode;
		}
		return new Integer(ret);
	}
	
	
	/**
	 * Returns 0 when drives are loaded, -1 when the server answers with no drives, and -2 on a
	 * nonzero message code or any exception. After an exception the list is cleared, so
	 * getDefaultTapeCapacity falls back to the built-in default.
	 */
	public int loadSupportedDrives() {
		int ret = 0;
		ErrorMessageDialog dialog = null;
		try {
			ret = GuiUtil.invokeDefaultTaskProcessor(
					this,
					"loadSupportedDrivesRPC",
					null,
					CommonWizardStr.IPStorConsoleTitle, CommonWizardStr.loadDriveProcess);
			
			if( ret != 0 ){
				dialog = new ErrorMessageDialog(CommonWizardStr.IPStorConsoleTitle, ret);
				ret = -2;
			}
			else if( m_tleSupportedDrives == null ||
				m_tleSupportedDrives.drive == null ||
				m_tleSupportedDrives.drive.length == 0 ){
							
				ret = -1;
			}
		} catch (Exception ex) {
			m_tleSupportedDrives = null;
			dialog = new ErrorMessageDialog(
					CommonWizardStr.IPStorConsoleTitle, IPStorError.getErrorCode(ex));
			ret = -2;
		}
		return ret;
	}
	
	/**
	 * Takes MB with no range check; any limits come from the getDefaultMin methods.
	 */
	public void setTapeMaxCap(int tapeMaxCap) {
		m_tapeMaxCapMB = tapeMaxCap;
	}

	public void setTapeIncrement(int tapeIncrement) {
		m_tapeIncrementMB = tapeIncrement;
	}

	public void setTapeInitial(int tapeInitial) {
		m_tapeInitialMB = tapeInitial;
	}

	/**
	 * The unit is compared by value with the GB label when displayed, so any other label shows the
	 * raw MB number.
	 */
	public void setTapeMaxCapUnit(String unit) {
		m_tapeMaxCapUnit = new String(unit);
	}
	
	public void setTapeIncrementUnit(String unit) {
		m_tapeIncrementUnit = new String(unit);
	}
	
	public void setTapeInitialUnit(String unit) {
		m_tapeInitialUnit = new String(unit);
	}
	
	public void setTypedInDriveName(boolean bnew) {
		m_typedInDriveName = bnew;
	}

	public void setTapeMediaType(String mediaType) {
		m_mediaType =  new String(mediaType);
	}
	
	/* Set the tape onDemand feature. */
	public void setTapeCapOnDemand(boolean onDemand) {
		m_tapeCapOnDemand = onDemand;
	}	
		
	public void setVirtualDriveNamePrefix(String name) {
		m_driveNamePrefix = new String(name);
	}

	/**
	 * Needs a loaded list and a valid row, or it throws on the null list or the bad index. The row
	 * is stored before getDefaultTapeCapacity runs, so the maximum capacity is reset to the new
	 * drive's default, replacing any value set before.
	 */
	public void setSelectedDriveRow(int row) {
		
		TLESupportedDrive drive = m_tleSupportedDrives.drive[row];
		m_vendorID = new String(m_tleSupportedDrives.drive[row].vendorID);
		m_productID = new String(m_tleSupportedDrives.drive[row].productID);
		m_revision = new String(m_tleSupportedDrives.drive[row].revision);
		m_selectedDriveTypeRow = row;
		m_tapeType = m_tleSupportedDrives.drive[row].type;
		setTapeMediaType(Util.convertMediaTypeToString(m_tleSupportedDrives.drive[row].mediaType));
		m_tapeMaxCapMB = getDefaultTapeCapacity();
	}

	public TLEGetSupportedDrivesRes getSupportedDrivesRes() {
		return m_tleSupportedDrives;
	}

	/**
	 * Selects the first supported drive whose trimmed vendor and product IDs match; row 0 when
	 * none does.
	 */
	public void setSelectedDriveRowByID(String vendorID, String productID) {
		int row = 0;
		for (int i = 0; i < m_tleSupportedDrives.drive.length; i++) {
			if (new String(m_tleSupportedDrives.drive[i].vendorID).trim().equals(vendorID.trim())
					&& new String(m_tleSupportedDrives.drive[i].productID).trim().equals(productID.trim())) {
				row = i;
				break;
			}
		}
		setSelectedDriveRow(row);
	}

	/**
	 * No limit check; validateDriveNum must be called separately.
	 */
	public void setVirtualDriveNumber(int num) {
		m_totalDriveNumber = num;
	}
	
	public String getVirtualDriveNamePrefix() {
		return m_driveNamePrefix;
	}
	
	/**
	 * force is true when index differs from the selected row, so this must be called before
	 * setSelectedDriveRow to notice a change. A typed prefix survives only when the row stays the
	 * same; otherwise the prefix becomes "vendor-product-" of that row.
	 */
	public String getVirtualDriveNamePrefix(int index) {
				
		boolean force = m_selectedDriveTypeRow != index;

		TLESupportedDrive drive = m_tleSupportedDrives.drive[index];		
		if (m_driveNamePrefix == CommonWizardStr.defaultDriveNamePrefix_text) {
			m_driveNamePrefix = new String(m_tleSupportedDrives.drive[index].vendorID)
					.trim()
					+ "-"
					+ new String(m_tleSupportedDrives.drive[index].productID)
							.trim() + "-";
		} else if( m_driveNamePrefix != CommonWizardStr.defaultDriveNamePrefix_text &&
				( m_typedInDriveName == false || force == true )){
			
			m_driveNamePrefix = new String(m_tleSupportedDrives.drive[index].vendorID).trim() + "-"
									+ new String(m_tleSupportedDrives.drive[index].productID).trim() + "-";
		}
		
		return m_driveNamePrefix;
	}

	public int getSelectedDriveTypeRow() {
		return m_selectedDriveTypeRow;
	}
	
	public int getDriveNumber() {
		return m_totalDriveNumber;
	}

	/**
	 * Returns the name prefix, deriving it from the row only while the default object is still in
	 * place.
	 */
	public String getSelectedDriveType(int index) {
		String driveType = null;

		TLESupportedDrive drive = m_tleSupportedDrives.drive[index];
		
		if (m_driveNamePrefix == CommonWizardStr.defaultDriveNamePrefix_text) {
			m_driveNamePrefix = new String(m_tleSupportedDrives.drive[index].vendorID)
					.trim()
					+ "-"
					+ new String(m_tleSupportedDrives.drive[index].productID)
							.trim() + "-";
		}
		
		driveType = m_driveNamePrefix;
		return driveType;
	}

	public int loadDataSource(boolean forceReload) {
		return 0;
	}

	@Override
	public int loadDataSource() {
		return 0;
	}

	@Override
	public int saveDataSource() {
		return 0;
	}

	public String getErrorMessage(int errorCode) {
		return "";
	}

	/**
	 * The local task list has one entry with ID 0, so the ID indexes it directly.
	 */
	public int processTask(TaskInfo currentTaskInfo) {

		m_createDrivesTaskInfoList[currentTaskInfo.m_nTaskID].m_nStatus = _createDrive(currentTaskInfo.m_currentIteration);
		return m_createDrivesTaskInfoList[currentTaskInfo.m_nTaskID].m_nStatus;
	}
	
	/**
	 * The host's setting wins; the global mode is used only when there is no host.
	 */
	public boolean isAdvancedTapeCreation(){
		if( m_sanHost != null){
			return m_sanHost.isAdvancedTapeCreation();
		}
		else{
			return Global.isAdvancedMode;
		}
	}

	public GuiNode getGuiNode() {
		return m_guiNode;
	}
	
	/**
	 * Example: 64 allowed, 60 existing: a request for 5 exceeds the 4 left and the message gets
	 * 64, 60, 4 and 5. With 64 existing, the reached-maximum message is shown for any count.
	 */
	public boolean validateDriveNum(int driveNum, Component dlg) {
		int maxDrives = m_XSANBridge.getMaxVDrives();
		int totalDrives =  m_XSANBridge.getTotalVDrives();
		
		String errorMsg = null;
		
		if( maxDrives <= totalDrives ){
			errorMsg = Util.formatMessage(CommonWizardStr.reachedMaxDriveNum, 
							maxDrives + "\t", "\t" );
			JOptionPane.showMessageDialog(dlg, errorMsg, CommonWizardStr.IPStorConsoleTitle, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		else if( driveNum > maxDrives - totalDrives ){
			errorMsg = Util.formatMessage(CommonWizardStr.exceedMaxDriveNum, 
							maxDrives + "\t" + totalDrives + "\t" + (maxDrives - totalDrives) + "\t" + driveNum, "\t" );
			JOptionPane.showMessageDialog(dlg, errorMsg, CommonWizardStr.IPStorConsoleTitle, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		return true;
	}
	
	/**
	 * When none remain it returns maxDrives itself (64 of 64 gives 64); validateDriveNum still
	 * rejects any count in that case.
	 */
	public int getMaxAllowedDriveNum() {
		int maxDrives = m_XSANBridge.getMaxVDrives();
		int totalDrives =  m_XSANBridge.getTotalVDrives();
		
		return maxDrives > totalDrives ? maxDrives - totalDrives : maxDrives;
	}

	/** Default tape capacity in MB for the selected drive type. */
	private int getDefaultTapeCapacity(){
		if( m_tleSupportedDrives == null )
			return DEFAULT_TAPE_MAX_CAPACITY;

		if( isTLESupportedDrive2() && m_tleSupportedDrives2 != null ){
			TLESupportedDrive2 drive = m_tleSupportedDrives2.drive[m_selectedDriveTypeRow];
			return drive.defaultTapeSizeMB;
		}

		TLESupportedDrive drive = m_tleSupportedDrives.drive[m_selectedDriveTypeRow];
		if (drive !=null ){			
			String productID = new String (drive.productID).trim();  
			Integer tsize = (Integer) Global.DefaultTapeMaxCapacityList.get(productID);
				
			if(tsize != null){
				/** convert from GB to MB */
				return tsize.intValue() * 1024;
			}
			else{
				return drive.uncompressedTapeSizeMB;
			}
		}
		else{
			return DEFAULT_TAPE_MAX_CAPACITY;
		}
	}

	public boolean isCreateTapeInMB(){
		return Global.createTapeInMB;
	}
	protected int getDefaultMinIncrementSizeMB(){
		if(isCreateTapeInMB()){	
			//The default minimum capacity is set as 1 MB.
			return 1;
		}
		else
		{	
			// Example: 200000 MB max: 200000 / 64 = 3125, 3125 % 1024 = 53, plus 971 gives 4096,
			// and max(5120, 4096) = 5120. With 409600 MB: 6400 rounds up to 7168, which wins.
			int limitSizeMB = getTapeMaxCap() / MAX_SEGMENT_SIZE;

			// make the size of segment is a multiple of 1024MB .
			int left = limitSizeMB % (1024);
			if( left != 0 ){
				limitSizeMB += (1024 - left);
			}
			return Math.max(DEFAULT_TAPE_MIN_INCR_SIZE, limitSizeMB);	
		}
	}
	
	protected int getDefaultMinInitSizeMB(){
		if(isCreateTapeInMB()){	
			//The default minimum capacity is set as 1 MB.
			return 1;
		}
		else{
			return DEFAULT_TAPE_MIN_INIT_SIZE;
		}
	}
	
	protected int getDefaultMinMaxCapSizeMB(){
		if(isCreateTapeInMB()){	
			//The default minimum capacity is set as 1 MB.
			return 1;
		}
		else{
			return DEFAULT_TAPE_MIN_MAX_CAPACITY;
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	// Creating virtual drives in batch on server.
	//////////////////////////////////////////////////////////////////////////////////

	int m_numBatches = 0;
	/**
	 * Lowered to the drive count on a small request and never raised again, so later calls on the
	 * same object keep the smaller batch size.
	 */
	int m_serverBatchCreationSize = Global.serverBatchCreationSize;
	Vector m_createdDrives = null;
	/**
	 * When set, the results dialog is skipped and the final batch status is returned instead of 0.
	 */
	boolean m_sirDrive = false;
	TaskInfo[] m_taskInfoList = null;
	TaskProcessDialog m_taskProcessDlg = null;
	
	/**
	 * To create virtual tape drives on the server side means to finish the operation
	 * (create, set LUN) in one call. This method is used ONLY
	 * when the server side supports creating drives on server side. 
	 * 
	 * @param dlg
	 * @return
	 */
	public int createVDrivesOnServerInBatch(Dialog dlg) {
		if (m_XSANBridge == null && m_SANBridge.xsb == null) {
			return 1046;
		}
		//refresh the next available ID, in case it has been changed.
		m_nextVID = SANResourceUtil.getNextVDevID(m_XSANBridge);
		
		int resCount = m_totalDriveNumber;
		if( m_serverBatchCreationSize > m_totalDriveNumber ){
			m_serverBatchCreationSize = m_totalDriveNumber;
		}
		m_numBatches = resCount / m_serverBatchCreationSize
				+ (resCount % m_serverBatchCreationSize > 0 ? 1 : 0);

		m_taskInfoList = new TaskInfo[1];
		// The task ID is 1, so the processor subtracts 1 to reach the only list entry.
		m_taskInfoList[0] = new TaskInfo(1,
				null, CreateLibraryWizardStr.CreateTapeDrives_text, m_numBatches);

		if (RPC.call.TaskDlgBeginTransaction(m_SANBridge, 0, true, dlg, 
				CreateLibraryWizardStr.CreateTapeDrives_title, true) != 0) {
			return 3;

		}
		m_createdDrives = new Vector();
		int ret = 0;

		m_taskProcessDlg = new TaskProcessDialog(dlg, CreateLibraryWizardStr.CreateTapeDrives_title,
				new CreateDrivesOnServerProcessor(), m_taskInfoList, 1000, true);

		m_taskProcessDlg.show();
		m_SANBridge.endTransaction();
		
		// Server changes are synced only when at least one drive came back as created.
		if (m_createdDrives.size() > 0){
			RPC.call.syncServerChanges(dlg, m_SANBridge);
		}
		
		// SIR drives are created for the SIR setup, which reports the result itself.
		if (!m_sirDrive)
			VirtualLibraryDataSource.showDrivesResults(dlg, resCount, m_createdDrives, m_taskInfoList[0].m_nStatus);

		// The stored status belongs to the last batch processed, as each batch overwrites it.
		return m_sirDrive ? m_taskInfoList[0].m_nStatus : 0;
	}

	/**
	 * Creates the drives on the server as SIR drives: no result dialog, and the status of the
	 * creation is returned. getCreatedDrives then lists them.
	 */
	public int createSIRDrives(Dialog dlg) {
		return createVDrivesOnServerInBatch(dlg);
	}

	public void setSIRDrive(boolean sirDrive) {
		m_sirDrive = sirDrive;
	}

	/**
	 * Each entry is a [name, Integer vid] pair of a drive created on the server.
	 */
	public Vector getCreatedDrives() {
		return m_createdDrives;
	}
	

	/**
	 * This class is for creating virtual tape drives in batch on server.
	 */
	class CreateDrivesOnServerProcessor implements ITaskProcessor {
		/**
		 * Stores each batch's status in the single task entry and hands it back to the dialog.
		 */
		public int processTask(TaskInfo currentTaskInfo) {
			m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus = createTapeVDrivesOnServer(currentTaskInfo.m_currentIteration);

			return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;
		}

		public String getErrorMessage(int errorCode) {
			return "";
		}

		/**
		 * Create a batch of virtual tape drives on server.
		 * 
		 * @param batchNumber
		 * @return
		 */
		int createTapeVDrivesOnServer(int batchNumber) {
			int ret = 0;
			int batchSize = (batchNumber == m_numBatches - 1) ? m_totalDriveNumber
					- batchNumber * m_serverBatchCreationSize
					: m_serverBatchCreationSize;
			
			m_taskProcessDlg.setDialogText(Util.formatMessage(CreateLibraryWizardStr.CreateBatchDrives_text, 
				    "" + m_totalDriveNumber + "\t" + batchSize + "\t" + 
					(batchNumber*m_serverBatchCreationSize+1) + "\t" + (batchNumber*m_serverBatchCreationSize+batchSize) +
					"\t" + m_totalDriveNumber, "\t"), -1);

			int startID = m_nextVID + batchNumber * m_serverBatchCreationSize;
						
			XTapeProperties xtp = new XTapeProperties();
			xtp.setMediaType(m_mediaType);
			xtp.setType(m_tapeType);
			xtp.setCapacityOnDemand(m_tapeCapOnDemand);
			xtp.setMaxTapeCapacityMB(m_tapeMaxCapMB);
			xtp.setInitialAllocationSizeMB(m_tapeInitialMB);
			xtp.setIncrementMB(m_tapeIncrementMB);
			
			// Untrimmed vendor, product and revision are joined, matching the inquiry string used
			// in the local path.
			String driveType = m_vendorID + m_productID + m_revision;
						
			ret =  ServerResources.createTapeVDrivesOnServer(m_SANBridge, 0, 
				xtp, driveType, batchSize, m_driveNamePrefix, true, 0, m_createdDrives);
			return ret;	
		}
	}
	
	//////////////////////////////////////////////////////////////////////////
	// Support for the second generation of the supported drives RPC.
	private boolean isTLESupportedDrive2(){
		// Reads the generation from the bridge configuration, which must be present.
		return m_XSANBridge.getTLESupportedDriveGeneration() == 2;
	}
	
	/**
	 * Returns null for a null answer, a nonzero message code or an empty list. Each drive is
	 * rebuilt with the first-generation fields only; defaultTapeSizeMB is dropped, which is why
	 * the generation-2 answer is also kept.
	 */
	private TLEGetSupportedDrivesRes convertToTLESupportedDrive(TLEGetSupportedDrives2Res drive2Res){
		if( drive2Res == null ||
			drive2Res.msgCode != 0 ||
			drive2Res.drive.length < 1)
			return null;

		TLESupportedDrive2 drive2 = null;
		int type ;
		byte[] vendorID;
		byte[] productID;
		byte[] revision;
		int mediaType;
		int compressedTapeSizeMB ;
		int uncompressedTapeSizeMB ;
		TLESupportedDrive[] driveList = new TLESupportedDrive[drive2Res.drive.length];		
		for( int i=0; i< drive2Res.drive.length ; i++ ){
			drive2 = drive2Res.drive[i];
			type = drive2.type;
			vendorID = drive2.vendorID;
			productID =  drive2.productID;
			revision = drive2.revision;
			mediaType = drive2.mediaType;
			compressedTapeSizeMB = drive2.compressedTapeSizeMB;
			uncompressedTapeSizeMB = drive2.uncompressedTapeSizeMB;
			
			driveList[i] = new TLESupportedDrive(type, 
									vendorID, productID, revision,
									mediaType,
									compressedTapeSizeMB, 
									uncompressedTapeSizeMB);			
		}
			
		TLEGetSupportedDrivesRes driveRes = new TLEGetSupportedDrivesRes(drive2Res.msgCode, driveList);
		
		return driveRes;
	}
}
