/*
 * Holds the choices made in the create-virtual-tape-library wizard and the add-drives dialog, and
 * turns them into server configuration. loadSupportedInfo fetches the supported library and drive
 * tables over RPC. Most other methods index those tables through m_selectedLibTypeRow and
 * m_selectedDriveTypeRow, so it must run before setLibraryType, setDriveType, getDriveTypes or a
 * create call. Getters derive defaults such as drive counts, slots and barcode ranges from the
 * chosen rows and the server limits. createLibrary and createDrive either build XML nodes and
 * commit them in a SAN bridge transaction, or hand the job to server-side batch creation and
 * report the results.
 */
package com.rennonix.ipsan.console.wizard.createlibrary;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.BarcodeTextField;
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
import com.rennonix.ipsan.console.wizard.createlibrary.tapecaching.TapeCachingData;
import com.rennonix.ipsan.console.wizard.createres.BatchProcessStatusDialog;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibraries;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibrary;
import com.rennonix.ipsan.console.xmlnode.RPC;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.ISKey;
import com.rennonix.ipsan.rpc.SerialNoWithID;
import com.rennonix.ipsan.rpc.TLEGetPLibInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetPLibInfoRes;
import com.rennonix.ipsan.rpc.TLEGetSerialNumbers2Args;
import com.rennonix.ipsan.rpc.TLEGetSerialNumbers2Res;
import com.rennonix.ipsan.rpc.TLEGetSerialNumbersArgs;
import com.rennonix.ipsan.rpc.TLEGetSerialNumbersRes;
import com.rennonix.ipsan.rpc.TLEGetSupportedDrives2Res;
import com.rennonix.ipsan.rpc.TLEGetSupportedDrivesRes;
import com.rennonix.ipsan.rpc.TLEGetSupportedLibrariesRes;
import com.rennonix.ipsan.rpc.TLESetVLibTapeCachingPoliciesArgs;
import com.rennonix.ipsan.rpc.TLESupportedDrive;
import com.rennonix.ipsan.rpc.TLESupportedDrive2;
import com.rennonix.ipsan.rpc.TLESupportedLibrary;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XInquiryString;
import com.rennonix.ipsan.xmlconfig.XReclamationPolicies;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XTapeCachingPolicies;
import com.rennonix.ipsan.xmlconfig.XTapeDriveProperties;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryProperties;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XTriggerPolicies;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualTapeLibraries;
import com.rennonix.ipsan.xmlconfig.XmlConfigConst;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;

import java.awt.Component;
import java.awt.Dialog;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * saveDataSource and loadDataSource only return 0, so the wizard state lives in this object's
 * fields until a create method sends it to the server.
 */
public class VirtualLibraryDataSource extends ConfigDataSource {

	/**
	 * Drive and slot bounds. DEFAULT_MAX_DRIVE_NUM seeds m_defaultMaxDriveNum before a library row
	 * is chosen. DEFAULT_MAX_DRIVES_PER_LIB caps getMaxDriveNumber when the server allows more
	 * drives than the library model has. DEFAULT_MAX_SLOTS_PER_LIB caps getMaxVTapes. These are
	 * public non-final statics, so changing one affects every instance.
	 */
	public static int DEFAULT_MIN_DRIVE_NUM = 1;
	public static int DEFAULT_DRIVE_STEPVALUE = 1;
	public static int DEFAULT_MAX_DRIVE_NUM = 9;
	public static int DEFAULT_MAX_DRIVES_PER_LIB = 256;
	public static int DEFAULT_MAX_SLOTS_PER_LIB = 65536;

	/**
	 * Tape sizes are in MB. 20 * 1024 = 20480 MB (20 GB) is the maximum capacity used when no
	 * drive table is loaded, and the initial and increment defaults are 5120 MB each.
	 */
	public static int DEFAULT_TAPE_MAX_CAPACITY = 20 * 1024;
	public static int DEFAULT_TAPE_INIT_SIZE    = 5 * 1024;
	public static int DEFAULT_TAPE_INCR_SIZE    = 5 * 1024;
	/**
	 * Divisor used by getDefaultMinIncrementSizeMB: when sizes may only be given in GB, an
	 * increment must be at least one 64th of the maximum capacity, rounded up to a whole GB.
	 */
	public static int MAX_SEGMENT_SIZE = 64;
	/**
	 * Lower bounds used when tape sizes may only be given in GB. With Global.createTapeInMB set,
	 * each of these minimums drops to 1 MB.
	 */
	public static int DEFAULT_TAPE_MIN_INCR_SIZE     = 5 * 1024;
	public static int DEFAULT_TAPE_MIN_INIT_SIZE     = 1 * 1024;
	public static int DEFAULT_TAPE_MIN_MAX_CAPACITY  = 1 * 1024;

	/**
	 * Icons for the summary tree built by getLibraryInfo: one for the library, one for each drive
	 * and one for the tape section.
	 */
	ImageIcon smallIconLibrary = WizardUtil.getWizardIcon("tree_virtual_tape_library_18.gif");
	ImageIcon smallIconDrive   = WizardUtil.getWizardIcon("tree_virtual_tape_drive_18.gif");
	ImageIcon smallIconTape    = WizardUtil.getWizardIcon("tree_virtual_tape_18.gif");

	boolean m_bExpandVirtual = false;

	/**
	 * Library name. loadSupportedLibraries replaces it with a vendor-product name, and the wizard
	 * page replaces it through setLibraryName.
	 */
	private String m_libraryName = CommonWizardStr.defaultLibraryNamePrefix_text;
	private int m_libraryTypeI;
	private String m_libraryTypeS;
	/**
	 * Delay before delete, in minutes. getDelayDelTime resets it to 0 unless the auto-archive mode
	 * is a move mode.
	 */
	private int m_delayMinutes =0;

	// Remote server name.
	private String m_remoteServer = "";

	/**
	 * Prefix for generated drive names; getNextDriveName appends a resource ID to it.
	 * getDriveTypes resets it from the selected drive type unless m_typedInDriveName is set.
	 */
	private String m_driveNamePrefix = CommonWizardStr.defaultDriveNamePrefix_text;
	private String m_driveTypeS;
	private int m_driveTypeI;
	private int m_totalDriveNumber;
	private int m_IEslotNumber;
	private int m_defaultMaxIESlotNum;
	/**
	 * Slot count for the new library. Unless m_slotEntered is set, getSlotNumber refills it from
	 * the selected library row, then clamps it to the server limits.
	 */
	private int m_slots;
	private int m_defaultMaxSlotNum;
	/**
	 * Set when the user typed a name, so that the automatic naming in getDriveTypes leaves the
	 * typed value alone.
	 */
	private boolean m_typedInLibName = false;
	private boolean m_typedInDriveName = false;
	/**
	 * Tape sizes in MB. The unit fields further down only change how getLibraryInfo displays them.
	 */
	private int m_maxTapeCapacityMB;
	private boolean m_exportToPhysicalTape;
	private boolean m_tapeOnDemand = true;
	private int m_initialAllocationSizeMB = DEFAULT_TAPE_INIT_SIZE;
	private int m_incrementSizeMB = DEFAULT_TAPE_INCR_SIZE;
	private String m_mediaType;
	/**
	 * Barcode range for the library's tapes. setLibraryType generates it from m_nextVID, and
	 * setBarcodeBegin and setBarcodeEnd can override it.
	 */
	private String m_barcodeBegin;
	private String m_barcodeEnd;
	private int m_maxLibraryCapacityMB;
	private int m_defaultMaxDriveNum;

	private Vector m_libraryTypesVector = new Vector();
	private Vector m_driveTypesVector = new Vector();
	private Vector m_driveVector = new Vector();
	private Vector m_tapeVector = new Vector();

	/**
	 * Row index into tleSupportedLibraries.library, and position in the selected library's
	 * driveCompatible array. Nearly every table lookup goes through these two values, so they must
	 * stay inside those arrays.
	 */
	private int m_selectedLibTypeRow =0;
	private int m_selectedDriveTypeRow = 0;
	private GuiSANBridge m_SANBridge;
	private GuiVirtualTapeLibraries guivtls;
	private SANHost m_sanHost;
	private XSANBridge m_XSANBridge = null;

	/**
	 * Tables loaded by loadSupportedLibraries and loadSupportedDrives. When the bridge reports
	 * drive-table generation 2, tleSupportedDrives2 holds the raw reply and tleSupportedDrives a
	 * converted copy, so both tables use the same drive index.
	 */
	private TLEGetSupportedLibrariesRes tleSupportedLibraries = null;
	private TLEGetSupportedDrivesRes tleSupportedDrives = null;
	private TLEGetSupportedDrives2Res tleSupportedDrives2 = null;
	
	/**
	 * Next free virtual device ID. It is refreshed from the SAN resources before each create and
	 * seeds library names, barcodes and fallback drive IDs.
	 */
	private int m_nextVID = 0;
	private boolean m_standalone = false;
	/**
	 * True when the object serves the add-drives dialog rather than the create-library wizard.
	 */
	private boolean m_drivecreate = false;

	String sTitle =  CommonWizardStr.createVirtualLibrary_text;

	/**
	 * Display units for the three tape sizes. getLibraryInfo divides the MB value by 1024 only
	 * when the unit equals the GB label.
	 */
	private String m_maxCapTapeUnit = CommonWizardStr.lblGBUnit_text;
	private String m_initialSizeUnit = CommonWizardStr.lblGBUnit_text;
	private String m_incrementSizeUnit = CommonWizardStr.lblGBUnit_text;
	private GuiNode m_guiNode = null;
	/**
	 * Task lists and dialogs for the progress dialogs. The processors below write their status
	 * into these arrays, which is how callers read the results after show() returns.
	 */
	private TaskInfo[] m_taskInfoList = null;
	private TaskInfo[] m_loadInfoList;
	private TaskProcessDialog m_taskProcessDlg = null;
	private TaskProcessDialog m_loadInfoProcessDlg;
	private boolean m_writeProtected;
	private boolean m_compression;
	private XVirtualDev m_xvtl;
	/**
	 * Auto-archive settings. isLocalMethod, isLocalCopyMode, isLocalMoveMode and isRemoteMoveMode
	 * compare m_autoArchiveMode case-insensitively against copy, move and remotemove.
	 */
	private boolean m_autoArchive = false;
	/**
	 * Set when the user entered a slot count. Otherwise getSlotNumber and getIESlotNumber reload
	 * the library row's defaults on every call.
	 */
	private boolean m_slotEntered;
	private boolean m_IESlotEntered;
	private String m_autoArchiveMode = "";
	private boolean m_autoArchiveEject = true;
	// Vector of supported TLESupportedDrive
	private Vector m_supportedDrives;
	/**
	 * Native tape sizes of the selected drive, copied by setDriveType.
	 */
	private int m_uncompressedTapeSizeMB;
	private int m_compressedTapeSizeMB;
	TaskProcessDialog m_createDrivesTaskProcessDlg = null;

	/**
	 * Equivalent-library mode. getMatchedPhysicalLibraries fills matchedPhysicalLibraries (display
	 * rows) and matchedVLibDriveVector (match records) in the same order, and
	 * setMatchedVLibDriveIndices picks one record by its row index.
	 */
	private boolean needShowPTLEquivalent = false;
	private boolean equivalentOptionEnabled = false;
	private MatchedVLibDriveIndices matchedVLibDriveIndices = null;
	private Vector matchedVLibDriveVector = new Vector();

	private Vector matchedPhysicalLibraries = null;

	TaskInfo[] m_createDrivesTaskInfoList = null;
	/**
	 * IDs reserved by getAvailIDs inside getLibraryInfo and read by getNextAvailID. When this list
	 * is null or too short, IDs count up from m_nextVID instead.
	 */
	Vector m_availIDs = null;

	/**
	 * Barcode length used by paddingEnd. It is 8 until setLibraryType runs, which sets it to 6.
	 */
	int m_maxBarcodeLen = 8;
	boolean m_isVLib3583or3584 = false;
	/**
	 * Tape-caching settings. They are copied into the library XML and into the caching RPC.
	 */
	public TapeCachingData tcd = new TapeCachingData();
	/**
	 * Constructor
	 *
	 * @param guivtls	an instance of class GuiVirtualTapeLibraries
	 */
	public VirtualLibraryDataSource(GuiVirtualTapeLibraries guivtls){
		// Used by the create-library wizard. Binds to the bridge of the libraries node, resets the
		// defaults and reads the next free device ID. setDefaultDataSource runs before any table
		// is loaded, so getDefaultTapeCapacity returns the 20480 MB fallback here.
		this.m_SANBridge = GuiUtil.getGuiSANBridge(guivtls);
		this.guivtls = guivtls;
		this.m_guiNode = guivtls;
		this.m_XSANBridge = m_SANBridge.xsb;
		setDefaultDataSource();
		setCOD4EMC();
		m_totalDriveNumber = 0;
		m_IEslotNumber = 0;
		m_slots = 0;
		m_selectedLibTypeRow = 0;
		m_exportToPhysicalTape = false;
		m_sanHost = m_SANBridge.getHost();
		// The create paths fetch this ID again before use, because default names and barcodes
		// depend on it.
		m_nextVID = SANResourceUtil.getNextVDevID(m_XSANBridge);

	}

	/**
	 * Constructor
	 *
	 * @param guiNode	an instance of class GuiNode
	 */
	public VirtualLibraryDataSource(GuiNode guiNode) {
		// Used for an existing library node. Derives the drive name prefix and drive type from the
		// library's first drive, and finds the library's row in the supported table. Only
		// GuiVirtualTapeLibrary nodes get this setup, and guivtls is not set by this constructor.
		m_SANBridge = GuiUtil.getGuiSANBridge(guiNode);
		m_XSANBridge = m_SANBridge.xsb;
		m_sanHost = m_SANBridge.getHost();
		m_guiNode = guiNode;
		setCOD4EMC();
		if(guiNode instanceof GuiVirtualTapeLibrary){
			XVirtualDev xvtl = ((GuiVirtualTapeLibrary)guiNode).xvtl;
			XTapeDriveProperties xtdp = null;
			XTapeLibraryProperties xtlp = null;
			int lType = 0;
			if(xvtl != null){
				//get drive prefix
				Vector vDrives = xvtl.getVirtualTapeDrives();
				if (vDrives != null && vDrives.size() > 0){
					XVirtualDev xvtd = (XVirtualDev)vDrives.elementAt(0);
					xtdp = xvtd.getTapeDriveProperties();
					String prefix = "";
					if(xvtd.getInquiryString() != null){
						String vendorID = xvtd.getInquiryString().getVendorID();
						String productID = xvtd.getInquiryString().getProductID();
						// Example: vendor "VEN " and product "PRD" give the prefix "VEN-PRD-".
						prefix = prefix + vendorID.trim() + "-" + productID.trim() + "-";
					}
					setVirtualDriveNamePrefix(prefix);
				}else{
					setVirtualDriveNamePrefix("");
				}
				xtlp = xvtl.getTapeLibraryProperties();
			}

			if(xtlp != null && xvtl != null){
				lType = xtlp.getType();

				String productID = null;
				String vendorID = null;
				String supportedProductID = null;
				String supportedVendorID = null;

				XInquiryString inquireString = xvtl.getInquiryString();
				productID = inquireString.getProductID().trim();
				vendorID = inquireString.getVendorID().trim();

				Vector vDrives = xvtl.getVirtualTapeDrives();

				// loadSupportedInfo shows a modal progress dialog from inside this constructor.
				// The row lookup runs only when both tables loaded.
				if (loadSupportedInfo() == 0) {
					for (int i = 0; i < tleSupportedLibraries.library.length; i++) {
						//compare productID and vendorID.

						supportedProductID =
							new String(tleSupportedLibraries.library[i].productID).trim();
						supportedVendorID =
							new String(tleSupportedLibraries.library[i].vendorID).trim();

						if (supportedProductID.equals(productID) && supportedVendorID.equals(vendorID)) {
							m_selectedLibTypeRow = i;
							// The drives that can still be added are the model's drive count minus
							// the drives already in the library; a model with 10 drives and 4
							// existing gives 6.
							setDefaultMaxDriverNum(tleSupportedLibraries.library[i].drives - xvtl.getVirtualTapeDriveCount());
							break;
						}
					}
				}
			}

			// Without an existing drive, the drive type falls back to 0.
			if(xtdp != null){
				setDriveTypeS(Util.convertDTypeToString(new Integer(xtdp.getType())));
				setDriveTypeI(new Integer(xtdp.getType()));
			}else{
				setDriveTypeS(Util.convertDTypeToString(0));
				setDriveTypeI(0);
			}
		}
	}

	/**
	 * This method sets the StandAlone flag.
	 *
	 * @param standalone
	 */
	public void setStandAlone(boolean standalone){
		m_standalone = standalone;
	}

	/**
	 * set default maximum drive number.
	 *
	 * @param number
	 */
	public void setDefaultMaxDriverNum(int number){
		m_defaultMaxDriveNum =  number;
	}


	/**
	 * Sets the default data source values.
	 */
	public void setDefaultDataSource() {
		m_maxTapeCapacityMB = getDefaultTapeCapacity();
		m_initialAllocationSizeMB = DEFAULT_TAPE_INIT_SIZE;
		m_totalDriveNumber = 0;
		m_exportToPhysicalTape = false;
		m_defaultMaxDriveNum = DEFAULT_MAX_DRIVE_NUM;
	}

	/**
	 * Sets the correct COD flag in case of EMC.
	 */
	public void setCOD4EMC()
	{
		// Turns capacity on demand on when the bridge check returns true. Both constructors call
		// this method.
		if(isEMC() == true){
            setTapeOnDemand(true);
        }
	}

	/**
	 * This method saves the Data Source.
	 */
	public int saveDataSource()
	{
		// Does nothing and returns 0. Creation happens in createLibrary and createDrive.
		return 0;
	}

	/**
	 * Loads the supported library and drive information.
	 */
	public int loadSupportedInfo() {

		int ret = 0;

		// Task 0 runs loadSupportedLibraries and task 1 runs loadSupportedDrives, both through
		// LoadInfoProcessor. The method returns the first nonzero status: -3 when the library RPC
		// threw, -1 when it returned no libraries, -4 when the drive RPC failed, -2 when no drives
		// came back, otherwise 0.
		m_loadInfoList = new TaskInfo[] {
			new TaskInfo(
				0,
				null,
				CommonWizardStr.loadLibProcess),
			new TaskInfo(
				1,
				null,
				CommonWizardStr.loadDriveProcess)};

    	m_loadInfoProcessDlg = new TaskProcessDialog(
    		Global.frame,
    		CommonWizardStr.IPStorConsoleTitle,
    		new LoadInfoProcessor(this),
    		m_loadInfoList);
    	// show() blocks until both tasks finish, so the statuses read below are final.
    	m_loadInfoProcessDlg.show();
    	
		for( int i =0; i< m_loadInfoList.length; i++){
			if(m_loadInfoList[i].m_nStatus!=0)
				return m_loadInfoList[i].m_nStatus;
		}
		return 0;
	}

	/**
	 * This method loads the Data Source.
	 */
	public int loadDataSource()
	{
		return 0;
	}

	/**
	 * Sets the create source.
	 *
	 * @param source
	 */
	public void setCreateSource(boolean source){
		m_drivecreate = source;
	}

	/**
	 * Sets the virtual drive name prefix.
	 *
	 * @param prefix
	 */
	public void setVirtualDriveNamePrefix(String prefix) {
        m_driveNamePrefix = new String(prefix);
	}

	/**
	 * Sets the virtual drive types.
	 *
	 * @param vector
	 */
	public void setVirtualDriveTypes(Vector vector) {
		m_driveTypesVector = vector;
	}

	/**
	 * Sets  the number of Virtual drives.
	 *
	 * @param totalDriveNumber
	 */
	public void setVirtualDriveNumber(int totalDriveNumber) {
		m_totalDriveNumber = totalDriveNumber;
	}

	/**
	 * Sets the Virtual library name.
	 *
	 * @param name
	 */
	public void setLibraryName(String name) {
        m_libraryName = new String(name);
	}

	/**
	 * Sets if a physical tape is selected for
	 * exporting.
	 *
	 * @param enabled
	 */
	public void setSelectedExport(boolean enabled){
    	m_exportToPhysicalTape = enabled;
	}

	/**
	 * Sets the library type.
	 *
	 * @param  row  library types table TLESupportedLibraries
	 */
	public void setLibraryType(int row) {

		// Choosing a different row clears m_slotEntered, so getSlotNumber reloads the new model's
		// slot count.
		if (m_selectedLibTypeRow != row)
			setSlotEntered(false);

		// The drive count defaults to half the model's drives, or to all of them when half rounds
		// down to 0: 8 drives give 4, and 1 drive gives 1. The count is reset only when none is
		// set yet or the row changed.
		if (m_totalDriveNumber == 0 ||
				m_selectedLibTypeRow != row) {
			if (tleSupportedLibraries.library[row].drives / 2 > 0)
				m_totalDriveNumber =
					tleSupportedLibraries.library[row].drives / 2;
			else
				m_totalDriveNumber =
					tleSupportedLibraries.library[row].drives;
		}
		m_selectedLibTypeRow = row;
		m_libraryTypeI = tleSupportedLibraries.library[row].type;
		m_libraryTypeS = Util.convertVTypeToString(m_libraryTypeI);
		m_defaultMaxSlotNum = tleSupportedLibraries.library[row].slots;
		m_defaultMaxIESlotNum = tleSupportedLibraries.library[row].ieSlots;
		// row must be a valid index into the loaded library table.
		m_defaultMaxDriveNum = tleSupportedLibraries.library[row].drives;

		TLESupportedLibrary library = tleSupportedLibraries.library[row];
		// A fixed vendor ID combined with one of two product IDs sets the flag for
		// setSelVLib3583or3584. The barcode length becomes 6 in both branches.
		if (new String(library.vendorID).trim().equals("IBM") && 
				(new String(library.productID).trim().equals("ULT3583-TL") || new String(library.productID).trim().equals("03584L32")) )
		{
			setSelVLib3583or3584(true);
			m_maxBarcodeLen = 6;
		}
		else
		{
			setSelVLib3583or3584(false);
			m_maxBarcodeLen = 6;
		}
		// Example with m_nextVID 26 and length 6: hex "1A" is padded to "001A", giving begin
		// "001A00" and end "001AZZ".
		m_barcodeBegin = convertVIDToBarcodeBegin(m_nextVID);
		m_barcodeEnd = convertVIDToBarcodeEnd(m_nextVID);

	}

	/**
	 * Sets the Drive type.
	 *
	 * @param row  drive types table TLESupportedDrives
	 */
	public void setDriveType(int row) {
		// The row is stored first because getDefaultTapeCapacity reads it at the end of this
		// method.
		m_selectedDriveTypeRow = row;

		String type = null;
		Debug.out(
			2,
			"VLibDataSrc",
			"In setDriveType: -->m_selectedLibTypeRow: "
				+ m_selectedLibTypeRow
				+ "\trow: "
				+ row);

		// row is a position in the selected library's driveCompatible array, and the value found
		// there indexes the drive table; with driveCompatible {3, 7}, row 1 selects drive 7.
		// Because of this lookup, the library row must be set first.
		int compatibleDrive =
			tleSupportedLibraries
				.library[m_selectedLibTypeRow]
				.driveCompatible[row];
		TLESupportedDrive drive = tleSupportedDrives.drive[compatibleDrive];
		setDriveTypeI(drive.type);
		setDriveTypeS(Util.convertDTypeToString(m_driveTypeI));
		String mediaType = getMediaType(drive.mediaType);
		setTapeMediaType(mediaType);
		m_uncompressedTapeSizeMB = drive.uncompressedTapeSizeMB;
		m_compressedTapeSizeMB = drive.compressedTapeSizeMB;
		// Runs last so that the capacity comes from the drive chosen above.
		m_maxTapeCapacityMB = getDefaultTapeCapacity();
	}

	/**
	 * Sets the Drive type.
	 *
	 * @param type drive type from TLESupportedDrives
	 */
	public void setDriveTypeI(int type) {
		m_driveTypeI = type;
	}

	/**
	 * Sets the Drive type.
	 *
	 * @param type drive type from TLESupportedDrives
	 */
	public void setDriveTypeS(String type) {
		m_driveTypeS = new String(type);
	}

	/**
	 * Sets the max tape capacity unit.
	 *
	 * @param unit
	 */
	public void setMaxCapTapeUnit(String unit) {
		m_maxCapTapeUnit = new String(unit);
	}

	/**
	 * Sets the initial size unit.
	 *
	 * @param unit
	 */
	public void setInitialSizeUnit(String unit) {
		m_initialSizeUnit = new String(unit);
	}

	/**
	 * Sets the increment size unit.
	 *
	 * @param unit
	 */
	public void setIncrementSizeUnit(String unit) {
		m_incrementSizeUnit = new String(unit);
	}

	/**
	 * Sets the bar code begin.
	 *
	 * @param barcodeBegin
	 */
	public void setBarcodeBegin(String barcodeBegin) {
		m_barcodeBegin = new String(barcodeBegin);
	}

	/**
	 * This method set on demand flag.
	 *
	 * @param onDemand
	 */
	public void setTapeOnDemand(boolean onDemand) {
		m_tapeOnDemand = onDemand;
	}

	/**
	 * Set the initial allocation size.
	 *
	 * @param size
	 */
	public void setTapeInitialAllocationSize(int size) {
		m_initialAllocationSizeMB = size;
	}

	public void setTypedInLibName(boolean typed) {
		m_typedInLibName = typed;
	}

	public void setTypedInDriveName(boolean typed) {
		m_typedInDriveName = typed;
	}

	/**
	 * Sets the increment size.
	 *
	 * @param size
	 */
	public void setTapeIncrementSize(int size) {
		m_incrementSizeMB = size;
	}

	/**
	 * Sets the tape media type.
	 *
	 * @param type
	 */
	public void setTapeMediaType(String type) {
		m_mediaType = new String(type);
	}

	/**
	 * Sets the barcode end.
	 *
	 * @param barcodeEnd
	 */
	public void setBarcodeEnd(String barcodeEnd) {
		m_barcodeEnd = new String(barcodeEnd);
	}

	/**
	 * Sets the write protected flag.
	 *
	 * @param write
	 */
	public void setWriteProtected(boolean write){
		m_writeProtected = write;
	}

	/**
	 * Sets the default compression option.
	 *
	 * @param compression
	 */
	public void setCompression(boolean compression){
		m_compression = compression;
	}

	/**
	 * Sets the maximum tape capacity per tape
	 *
	 * @param capacity
	 */
	public void setMaxCapTapeCapacity(int capacity) {
		m_maxTapeCapacityMB = capacity;
	}

	/**
	 * Sets the next virtual drive id.
	 *
	 * @param id
	 */
	public void setNextVDevID(int id) {

		// Marks id as used by storing id + 1 as the next free ID, then reads it back; id 40 makes
		// the next ID 41.
		m_XSANBridge.getSANResources().setNextVDevID(id + 1);
		m_nextVID = m_XSANBridge.getSANResources().getNextVDevID();
	}

	/**
	 * Set the export to physical tape.
	 *
	 * @param export
	 */
	public void setExportToPhysicalTape(String export){

		// Any string other than "true" (in any case) sets false.
		if(export.equalsIgnoreCase("true"))
			m_exportToPhysicalTape = true;
		else
			m_exportToPhysicalTape = false;
	}
	/**
	 * Sets the number of slots.
	 *
	 * @param slot
	 */
	public void setSlotNumber(int slot) {
		m_slots = slot;
	}
	/**
	 * Sets the number of IE slot.
	 *
	 * @param slot
	 */
	public void setIESlotNumber(int slot) {
		m_IEslotNumber = slot;
	}

	/**
	 * This method gets the selected library type.
	 *
	 * @param index
	 */
	public String getSelectedLibraryType(int index){

		String type = null;
		TLESupportedLibrary library;

		library = tleSupportedLibraries.library[index];

		// Builds the default library name: the trimmed vendor and product IDs joined with hyphens,
		// passed with the next ID to XmlUtil.makeResourceName.
		type = XmlUtil.makeResourceName(new String(library.vendorID).trim() + "-" +
			new String(library.productID).trim() + "-", m_nextVID);
		return type;
	}

	/**
	 * This method gets the drive type .
	 */
	public String getSelectedDriveType(int index) {
		// index is a position in driveCompatible, not a drive-table index. The result is a drive
		// name prefix that ends in a hyphen.
		int compatibleDrive = tleSupportedLibraries.library[m_selectedLibTypeRow].driveCompatible[index];
		TLESupportedDrive drive = tleSupportedDrives.drive[compatibleDrive];
		return new String(drive.vendorID).trim() + "-" + new String(drive.productID).trim() + "-";
	}

	/**
	 * This method gets the library type.
	 *
	 * @return String
	 */
	public String getLibraryTypeS(){
		return this.m_libraryTypeS;
	}
	/**
	 * This method gets the library type.
	 *
	 * @return int
	 */
	public int getLibraryTypeI(){
		return this.m_libraryTypeI;
	}
	/**
	 * This method gets the Library name.
	 *
	 * @return String
	 */
	public String getLibraryName(){
		return m_libraryName;
	}
	/**
	 * This method gets the Export selection.
	 *
	 * @return boolean
	 */
	public boolean getSelectedExport(){
		// Returns true whatever m_exportToPhysicalTape holds; getExport returns the stored flag.
		return true;
	}
	/**
	 * This method gets the next virtual ID.
	 *
	 * @return int
	 */
	public int getNextVDevID() {

		// Reads the SAN resources directly rather than the cached m_nextVID.
		int nextId = m_XSANBridge.getSANResources().getNextVDevID();
		return nextId;
	}

	/**
	 * This method gets the create source: true for virtual drive dialog,
	 * false for virtual library.
	 *
	 * @return boolean
	 */
	public boolean getCreateSource(){
		return m_drivecreate;
	}
	/**
	 * This method gets the defaultMaxDriverNum
	 *
	 * @return int
	 */
	public int getDefaultMaxDriverNum(){
		// Also overwrites m_defaultMaxDriveNum with the selected model's drive count, replacing
		// any value set through setDefaultMaxDriverNum or the second constructor.
		m_defaultMaxDriveNum = tleSupportedLibraries.library[m_selectedLibTypeRow].drives;
		return m_defaultMaxDriveNum;
	}

	/**
	 * This method gets  Stand alone flag
	 *
	 * @return boolean
	 */
	public boolean getStandAlone(){
		return m_standalone;
	}

	/**
	 * This method gets write protected flag.
	 *
	 * @return boolean
	 */
	public boolean getWriteProtected(){
		return m_writeProtected;
	}

	/**
	 * This method gets the compression flag.
	 *
	 * @return boolean
	 */
	public boolean getCompression(){
		return m_compression;
	}

	/**
	 * This method gets selected library type row.
	 *
	 * @return int
	 */
	public int getSelectedLibTypeRow(){
		return m_selectedLibTypeRow;
	}

	/**
	 * This method gets selected drive  row.
	 *
	 * @return int
	 */
	public int getSelectedDriveTypeRow(){
		return m_selectedDriveTypeRow;
	}

	/**
	 * This method gets physical tape to export.
	 *
	 * @return boolean
	 */
	public boolean getExport(){
		return m_exportToPhysicalTape;
	}
	/**
	 * Gets the media type.
	 *
	 * @param i
	 * @return String
	 */
	private String getMediaType(int i) {
		return Util.convertMediaTypeToString(i);
	}

	// Is the drive type in the driveCompatible table?
	private boolean isSupportedDrive(int index) 
	{
		// Linear scan of the selected library's driveCompatible array for a drive-table index.
		int i = 0;
		for( i=0; i<tleSupportedLibraries.library[getSelectedLibTypeRow()].driveCompatible.length; i++) 
		{
			if( index == tleSupportedLibraries.library[getSelectedLibTypeRow()].driveCompatible[i] ) 
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Gets the drive types.
	 *
	 * @return Vector
	 */
	public Vector getDriveTypes(int preselect) { //preselect==-1: no preselect item.
		
		// Walks the drive table in index order and keeps the compatible drives in
		// m_supportedDrives, counting them. With preselect below 0, each compatible drive becomes
		// a row of vendor ID, product ID and media type text. Otherwise only the compatible drive
		// whose count equals preselect is shown. Returns null when no drive table is loaded.
		Vector result = null;

		m_supportedDrives = new Vector();
		if (tleSupportedDrives != null && tleSupportedDrives.drive != null && tleSupportedDrives.drive.length > 0)
		{
			result = new Vector();
			int supportedCounter = -1;

			int firstTxtStringIndex = 0;
			boolean foundFirstTxtString4Preselect = false;
			for (int i = 0; i < tleSupportedDrives.drive.length; i++){
				Vector row = new Vector();
				TLESupportedDrive drive = tleSupportedDrives.drive[i];
				if( isSupportedDrive(i) ) {
					m_supportedDrives.add(drive);
					supportedCounter ++;
					
					if(preselect<0 || supportedCounter == preselect){ //make dlg display preselect 1st only.
						if(!foundFirstTxtString4Preselect){
							foundFirstTxtString4Preselect = true;
							firstTxtStringIndex = supportedCounter;
						}
						
						row.add(new String(drive.vendorID).trim());
						row.add(new String(drive.productID).trim());
						row.add(Util.convertMediaTypeToString(drive.mediaType,true));

						//add to result
						result.add(row);
					}
				}
			}
			
			if (!m_typedInDriveName) {
				if(m_supportedDrives.size()>0){
					// Unless the user typed a prefix, the prefix comes from the preselected drive
					// in equivalent mode and from the selected drive row otherwise. With no
					// compatible drive, the default prefix text is used.
					m_driveNamePrefix = getSelectedDriveType(isEquivalentOptionEnabled() && preselect>=0? preselect : getSelectedDriveTypeRow());
				}else{
					m_driveNamePrefix = CommonWizardStr.defaultDriveNamePrefix_text;
				}
			}
		}else{
			m_driveNamePrefix = CommonWizardStr.defaultDriveNamePrefix_text;
		}
		return result;
	}

	/**
	 * Gets the driveTypeS.
	 * @return String
	 */
	public String getDriveTypeS() {
		return m_driveTypeS;
	}

	public int getDriveTypeI() {
		return m_driveTypeI;
	}

	public Vector getDriveVector() {
		return m_driveVector;
	}

	public String getBarcodeBegin() {
		return m_barcodeBegin;
	}

	public boolean getTapeOnDemand() {
		return m_tapeOnDemand;
	}

	public int getTapeInitialAllocationSize() {
		return m_initialAllocationSizeMB;
	}

	public boolean getTypedInLibName() {
		return m_typedInLibName;
	}

	public boolean getTypedInDriveName() {
		return m_typedInDriveName;
	}

	public int getTapeIncrementSize() {
		// Raises the stored increment to the minimum before returning, so a read can change
		// m_incrementSizeMB; a stored 1024 MB with a 5120 MB minimum becomes 5120.
		m_incrementSizeMB =
			Math.max(m_incrementSizeMB, getDefaultMinIncrementSizeMB());
		return m_incrementSizeMB;
	}

	public String getTapeMediaType() {
		return m_mediaType;
	}

	public String getBarcodeEnd() {
		return m_barcodeEnd;
	}

	/**
	 * Gets the default max slots per VTL.
	 * 
	 * @return int Max slots per VTL.
	 */
	public int getDefaultMaxSlotNumber() {
		return m_defaultMaxSlotNum;
	}

	/**
	 * Gets the max number of vtapes per VTL.
	 * 
	 * @return int Max number of vtapes 
	 */
	public int getMaxVTapes() {
		// Example: a host limit of 100000 tapes is cut to 65536.
		return Math.min(m_sanHost.getMaxVTapes(), DEFAULT_MAX_SLOTS_PER_LIB);
	}

	/**
	 * Gets the number of slots, limited by the available slots and the max vtapes.
	 * 
	 * @return int slots per VTL.
	 */
	public int getSlotNumber() {
		// Unless the user entered a value, starts again from the model's slot count. The value is
		// then capped by the free slots on the server and by getMaxVTapes, and the capped value is
		// stored back. Example: 400 model slots, 250 free slots and 65536 maximum tapes give 250.
		if (!m_slotEntered) {
			m_slots = tleSupportedLibraries.library[m_selectedLibTypeRow].slots;
			}
		
		int limitedSlots = Math.min(getAvailSlotsInVTL(), getMaxVTapes());
		m_slots = Math.min(limitedSlots, m_slots);
				
		return m_slots;
	}

	/**
	 * Method to get the available slots.
	 *  
	 * @return int Available slots 
	 */
	 protected int getAvailSlotsInVTL() {
		 // Free slots never go below 0: a limit of 1000 with 1200 in use returns 0.
		 int maxSlots = m_sanHost.getMaxSlots();
		 
		 int usedSlots = m_XSANBridge.getTotalSlots();
		 
		 //compute can-use-slots 
		 return (maxSlots - usedSlots) > 0 ? maxSlots - usedSlots : 0;
	}
	
	public int getDefaultMaxIESlotNumber() {
		return m_defaultMaxIESlotNum;
	}

	public int getIESlotNumber() {
		// Unlike getSlotNumber, no server limit is applied to IE slots.
		if(!m_IESlotEntered){
			m_IEslotNumber = tleSupportedLibraries.library[m_selectedLibTypeRow].ieSlots;
		}
		return m_IEslotNumber;
	}

	public Vector getTapeVector() {
		return m_tapeVector;
	}

	public int getMaxTapeCapacity() {
		return m_maxTapeCapacityMB;
	}

	public int getDriveNumber() {
		int ret = 0;
		// With no count set, uses half the model's default maximum, then caps the value by the
		// drives still free on the server. Example: a default maximum of 9 gives 4; with 100
		// drives allowed and 98 in use it becomes 2. The cap is not stored.
		if (m_totalDriveNumber == 0)
			ret = m_defaultMaxDriveNum / 2;
		else
			ret = m_totalDriveNumber;
		int maxDrives = m_XSANBridge.getMaxVDrives();
		int totalDrives = m_XSANBridge.getTotalVDrives();
		if (ret > maxDrives - totalDrives)
			ret = maxDrives - totalDrives;
		return ret;
	}

	public int getMaxDriveNumber() {
		int maxDrives = m_XSANBridge.getMaxVDrives();
		int totalDrives = m_XSANBridge.getTotalVDrives();
		// Three cases. A model with at most one drive returns the stored maximum unchanged. When
		// the server allows more drives than the model has, the bound is the smaller of the free
		// server drives and 256 minus the drives already in this library. Otherwise the stored
		// maximum is capped by the free server drives, and the capped value is stored.
		if (m_defaultMaxDriveNum <= 1 && tleSupportedLibraries.library[m_selectedLibTypeRow].drives<=1)
			return m_defaultMaxDriveNum; //allow to create 0-1 drive for library that also has no default drive
		if(isSupportExceedMaxDriveNSlotInlib())
		{
			int existDriveNumInLib = 0;
			if(m_guiNode instanceof GuiVirtualTapeLibrary){
				XVirtualDev xvtl = ((GuiVirtualTapeLibrary)m_guiNode).xvtl;
				existDriveNumInLib = xvtl.getVirtualTapeDriveCount();
			}
			// Example: 500 allowed, 100 used and 10 drives already in the library give min(400,
			// 246) = 246.
			return Math.min(maxDrives - totalDrives, DEFAULT_MAX_DRIVES_PER_LIB-existDriveNumInLib);
		}
		if (m_defaultMaxDriveNum > maxDrives - totalDrives)
			m_defaultMaxDriveNum = maxDrives - totalDrives;
		return m_defaultMaxDriveNum;
	}

	/**
	 * Gets the virtual drive name prefix.
	 * @return String
	 */
	public String getVirtualDriveNamePrefix() {
		return m_driveNamePrefix;
	}

	public boolean isExpanding() {
		return m_bExpandVirtual;
	}

	/**
	 * This method checks if the name is unique.
	 * @param name
	 * @return boolean
	 */
	public boolean isUniqueName(String name) {
		// Compares case-insensitively against the existing library names, so "Lib1" and "LIB1"
		// collide. Reads guivtls, which only the first constructor sets.
		boolean isUnique = true;
		XVirtualTapeLibraries xvtls = guivtls.xvtls;
		Enumeration enumVLib = xvtls.enumVirtualTapeLibraries();
		while (enumVLib.hasMoreElements()) {
			XVirtualDev xvtl = (XVirtualDev) enumVLib.nextElement();
			if (xvtl.getName().equalsIgnoreCase(name)) {
				isUnique = false;
				return isUnique;
			}
		}
		return isUnique;
	}

	private boolean phyLibSnAlreadyUsed(String serialNum) {
		// Asks the server for the serial numbers of the virtual libraries. The request passes the
		// IDs of every virtual library, every physical library and the first repository (-1 when
		// there is none). Returns true when a virtual library already carries serialNum. An RPC
		// exception or a nonzero reply counts as unused.
		SANHost sanHost = ((GuiSANBridge)m_XSANBridge.getUserObject()).getHost();
		
		Vector utilVec = new Vector();
		Enumeration enumLibs = m_XSANBridge.getTapeLibraryEmulation().enumTLEVirtualTapeLibraries();
		while (enumLibs.hasMoreElements()){
			XVirtualDev vlib = (XVirtualDev) enumLibs.nextElement();
			utilVec.add(new Integer(vlib.getID()));
		}
		int[] vlibID = new int[utilVec.size()];
		for(int i=0; i<vlibID.length; i++)
			vlibID[i] = ((Integer)utilVec.get(i)).intValue();
		utilVec.clear();

		enumLibs = m_XSANBridge.getTapeLibraryEmulation().enumTLEPhysicalTapeLibraries();
		while (enumLibs.hasMoreElements()){
			XVirtualDev plib = (XVirtualDev) enumLibs.nextElement();
			utilVec.add(new Integer(plib.getID()));
		}
		int[] plibID = new int[utilVec.size()];
		for(int i=0; i<plibID.length; i++)
			plibID[i] = ((Integer)utilVec.get(i)).intValue();

		int repositoryID = -1;
		enumLibs = m_XSANBridge.getTapeLibraryEmulation().enumRepository();
		if(enumLibs.hasMoreElements())
			repositoryID = ((XVirtualDev)enumLibs.nextElement()).getID();

		TLEGetSerialNumbersArgs args = new TLEGetSerialNumbersArgs(
			sanHost.getHandle(),
			repositoryID,
			vlibID,
			plibID);

		TLEGetSerialNumbersRes res = null;

		try {
			res = 
				sanHost
					.getRPCServer()
					.SANConsoleRPCTLEGetSerialNumbers_1(
					args);
		} catch (Exception e) {
			return false;//cannot find an equivalent VLib has the same SN
		}
		
		if (res != null && res.msgCode == 0 && res.vlib != null) {
			for (int i = 0; i < res.vlib.length; i++) {
				if (serialNum.equals(res.vlib[i].serialNo))
					return true;//found an equivalent VLib has the same SN
			}
		}
		
		return false;//cannot find an equivalent VLib has the same SN
	}

	public int[] getAllPhysicalDriveIDsInLibrary(XVirtualDev a_pLib) {
		Vector pDrives = new Vector();
		pDrives = m_XSANBridge.getTapeLibraryEmulation().getTLEPhysicalTapeDrives(a_pLib);
		// Order follows getTLEPhysicalTapeDrives.
		int[] ids = new int[pDrives.size()];
		for (int i=0; i<pDrives.size(); i++)
		{
			ids[i] = ((XVirtualDev)pDrives.elementAt(i)).getID();
		}
		return ids;
	}
	
	public String formatPDrivesSerialNumStringForRPC(SerialNoWithID[] a_serialNums) {
		// Joins serial numbers with commas: ["A1", "B2"] gives "A1,B2", and an empty array gives
		// "".
		if (a_serialNums.length == 0)
			return "";
		String serialNums = new String();
		serialNums +=a_serialNums[0].serialNo;
		for (int i =1; i < a_serialNums.length;i++)
		{
			serialNums += ","+a_serialNums[i].serialNo;
		}
		return serialNums;
	}
	
	public Vector getMatchedPhysicalLibraries(){
		// The result is cached after the first call; only a null field triggers a rebuild.
		if (matchedPhysicalLibraries != null)
			return matchedPhysicalLibraries;
		
		matchedVLibDriveVector = new Vector();
		matchedPhysicalLibraries = new Vector();

		String pDriveSerialNums = new String();
		
		// For each physical library, the loop fetches its info and its library and drive serial
		// numbers. It skips the library when a virtual library already uses that serial number. It
		// then looks for a supported library with the same vendor and product IDs, and for the
		// first physical drive matching one of that library's compatible drive types. Only
		// libraries with such a drive produce a display row and a match record.
		Enumeration enumPLibs = m_XSANBridge.getTapeLibraryEmulation().enumTLEPhysicalTapeLibraries();
		while (enumPLibs.hasMoreElements()) {
			XVirtualDev pLib = (XVirtualDev) enumPLibs.nextElement();
			String serialNum = "";
			try {
				SANHost sanHost = ((GuiSANBridge)m_XSANBridge.getUserObject()).getHost();
				TLEGetPLibInfoArgs args = new TLEGetPLibInfoArgs(sanHost.getHandle(), pLib.getID());
				TLEGetPLibInfoRes res = sanHost.getRPCServer().SANConsoleRPCTLEGetPLibInfo_1(args);

				int[] pLibIDs = new int[1];
				pLibIDs[0] = pLib.getID();
				int[] pDriveIDs = getAllPhysicalDriveIDsInLibrary(pLib);
				TLEGetSerialNumbers2Args args2 = new TLEGetSerialNumbers2Args(sanHost.getHandle(), pLib.getID(),
					new int[0], pLibIDs, new int[0], pDriveIDs);
				TLEGetSerialNumbers2Res res2 = sanHost.getRPCServer().SANConsoleRPCTLEGetSerialNumbers2_1(args2);
				// Any exception in this block leaves serialNum empty, and the library is still
				// checked with that empty value.
				pDriveSerialNums = formatPDrivesSerialNumStringForRPC(res2.pdrive);
				
				if(res != null && res.msgCode==0 && res2 != null && res2.msgCode==0)
				{
					serialNum = new String(res2.plib[0].serialNo);
					// m_slots takes the physical library's slot count. The wizard's own slot value
					// shares this field, and the row below shows it.
					m_slots = res.slots;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if(phyLibSnAlreadyUsed(serialNum))
				continue;
			XInquiryString inquiry = pLib.getInquiryString();
			String libProductID = inquiry.getProductID();
			String libVendorID = inquiry.getVendorID();
			int matchedVLib = getMatchedVLib(libProductID.trim(), libVendorID.trim());
			int[] matchedVLibIndices = { matchedVLib };
			if(matchedVLib >= 0)
			{
				//find the first physical drive in the physical library whose inquiry string matches a compatible vdrive.
				boolean foundMatchedDrive = false;
				MatchedVLibDriveIndices matchedRecord = null;
				Vector pDrivesVec = m_XSANBridge.getTapeLibraryEmulation().getTLEPhysicalTapeDrives(pLib);
				Enumeration enumPDrives = pDrivesVec.elements();
				while(enumPDrives.hasMoreElements())
				{
					XVirtualDev pDrive = (XVirtualDev) enumPDrives.nextElement();
					inquiry = pDrive.getInquiryString();
					String drvProductID = inquiry.getProductID();
					String drvVendorID = inquiry.getVendorID();
					int matchedVDrive = getMatchedVDrive(matchedVLib, drvProductID.trim(), drvVendorID.trim());
					if(matchedVDrive < 0)
					{
						Debug.out(2, "VirtualLibraryDataSource.getMatchedPhysicalLibraries", "Non matching: "+drvVendorID+"-"+drvProductID);
						continue;
					}
					foundMatchedDrive = true;
	
					Debug.out(2, "VirtualLibraryDataSource.getMatchedPhysicalLibraries", "Found for Lib: "+libVendorID+"-"+libProductID+" the Drive: "+drvVendorID+"-"+drvProductID);
					Debug.out(2, "VirtualLibraryDataSource.getMatchedPhysicalLibraries", "matchedVLib: "+matchedVLib+"\tmatchedVDrive: " + matchedVDrive);
	
					// The record keeps the matched library row, the driveCompatible position of
					// the matched drive, the physical drive count, and the serial numbers that
					// createTapeVLibOnServer later sends to the server.
					matchedRecord = new MatchedVLibDriveIndices(matchedVLibIndices, matchedVDrive, pDrivesVec.size(), 
									serialNum, pDriveSerialNums);
					break;
				}
	
				if(foundMatchedDrive)
				{
					Vector row = new Vector(); // physical lib name, drive number, slots
					row.add(pLib.getName());
					row.add(new Integer(pDrivesVec.size()));
					row.add(new Integer(m_slots));
					
					matchedVLibDriveVector.add(matchedRecord);
					matchedPhysicalLibraries.add(row);
				}
			}
		}

		return matchedPhysicalLibraries;
	}

	/**
	 * One equivalent-library match. libs holds a single library-table row, drive a driveCompatible
	 * position and driveNum the physical drive count. The last two fields hold the library serial
	 * number and the comma-joined drive serial numbers.
	 */
	private class MatchedVLibDriveIndices{
		public int[] libs;
		public int drive;
		public int driveNum;
		public String libSn;
		public String driveSns;
		
		public MatchedVLibDriveIndices(int[] l, int d, int num, String lsn, String dsns){
			libs = l;
			drive = d;
			driveNum = num;
			libSn = lsn;
			driveSns = dsns;
		}
	}
	
	public void setMatchedVLibDriveIndices(int i){
		// i is a row of matchedPhysicalLibraries. Both vectors are filled in step, so the same
		// index selects the matching record.
		matchedVLibDriveIndices = (MatchedVLibDriveIndices)matchedVLibDriveVector.get(i);
	}

	public int[] getMatchedVLibIndices(){
		if(matchedVLibDriveIndices==null)
			return null;
		return matchedVLibDriveIndices.libs;
	}
	
	public int getMatchedVDriveIndex(){
		if(matchedVLibDriveIndices==null)
			return -1;
		return matchedVLibDriveIndices.drive;
	}
	public int getMatchedVDriveNumber(){
		// Without a selected match, the drive count defaults to 1.
		if(matchedVLibDriveIndices==null)
			return 1;
		return matchedVLibDriveIndices.driveNum;
	}

	private int getMatchedVDrive(int libIndex, String productID, String vendorID)
	{
		// Returns the position in the library's driveCompatible array, not the drive-table index,
		// or -1 when nothing matches. Uses the generation-2 table when it is present and the
		// converted table otherwise.
		if( tleSupportedLibraries != null && tleSupportedLibraries.library != null &&
			tleSupportedLibraries.library.length > libIndex 
			)
		{
			int[] compatibleDrives = tleSupportedLibraries.library[libIndex].driveCompatible;
		
			if( compatibleDrives != null) 
			{
				for( int i=0; i<compatibleDrives.length; i++ ) 
				{
					if (isTLESupportedDrive2() && tleSupportedDrives2 != null) {
						TLESupportedDrive2 drive = tleSupportedDrives2.drive[compatibleDrives[i]];
						String myProductID = new String(drive.productID).trim();
						String myVendorID = new String(drive.vendorID).trim();
						
						if( myProductID.equals(productID) && myVendorID.equals(vendorID))
							return i;
					}
					else {
						TLESupportedDrive drive = tleSupportedDrives.drive[compatibleDrives[i]];
						if (drive != null ) {
						    String myProductID = new String(drive.productID).trim();
						    String myVendorID = new String(drive.vendorID).trim();
						    
						    if( myProductID.equals(productID) && myVendorID.equals(vendorID))
						    	return i;
						}
						
					}
				}
			}
		}
		
		return -1;
	}
	
	
	
	private int getMatchedVLib(String productID, String vendorID)
	{
		// Exact match on the trimmed vendor and product IDs. Returns the first matching row, or
		// -1.
		if( tleSupportedLibraries != null && tleSupportedLibraries.library != null &&
			tleSupportedLibraries.library.length > 0 ) 
		{
			for( int i=0; i<tleSupportedLibraries.library.length; i++ ) 
			{
				TLESupportedLibrary library = tleSupportedLibraries.library[i];
				String myVendorID = new String(library.vendorID).trim();
				String myProductID = new String(library.productID).trim();
				
				if( myVendorID.equals(vendorID) && myProductID.equals(productID))
					return i;
			}
		}
		
		return -1;
	}
	
	private int[] getIbmLibs()
	{
		// Collects the library-table rows that have a fixed vendor ID and a product ID starting
		// with either of two prefixes. Returns an empty array when no table is loaded.
		if( tleSupportedLibraries != null && tleSupportedLibraries.library != null &&
			tleSupportedLibraries.library.length > 0 ) 
		{
			Vector vec = new Vector();
			for( int i=0; i<tleSupportedLibraries.library.length; i++ ) 
			{
				TLESupportedLibrary library = tleSupportedLibraries.library[i];
				String myVendorID = new String(library.vendorID).trim();
				String myProductID = new String(library.productID).trim();
				
				if( myVendorID.equals("IBM") && (myProductID.startsWith("3583") || myProductID.startsWith("3584")) ) 
				{
					vec.add(new Integer(i));
				}
			}
			
			int[] ret = new int[vec.size()];
			for( int i=0; i<ret.length; i++ ) 
				ret[i] = ((Integer) vec.get(i)).intValue();
			vec.clear();
			vec = null;
			
			return ret;
		}
		
		return new int[0];
	}
	
	private int[] getAcslsLibs()
	{
		// Same as getIbmLibs, but filters on a fixed vendor ID only.
		if( tleSupportedLibraries != null && tleSupportedLibraries.library != null &&
			tleSupportedLibraries.library.length > 0 ) 
		{
			Vector vec = new Vector();
			for( int i=0; i<tleSupportedLibraries.library.length; i++ ) 
			{
				TLESupportedLibrary library = tleSupportedLibraries.library[i];
				String myVendorID = new String(library.vendorID).trim();
				
				if( myVendorID.equals("STK")) 
				{
					vec.add(new Integer(i));
				}
			}
			
			int[] ret = new int[vec.size()];
			for( int i=0; i<ret.length; i++ ) 
				ret[i] = ((Integer) vec.get(i)).intValue();
			vec.clear();
			vec = null;
			
			return ret;
		}
		
		return new int[0];
	}
	
	
	public Vector getLibraryTypes(int[] preselects) {
		// Each row holds vendor ID, display product ID, revision, drive count and slot count. With
		// preselects, only the listed table indices are shown, in table order; null shows all
		// rows. Returns null when no library table is loaded.
		Vector result = null;
		if( tleSupportedLibraries != null && tleSupportedLibraries.library != null &&
				tleSupportedLibraries.library.length > 0 ) {
			
			result = new Vector();
			int firstTxtStringIndex = 0;
			boolean foundFirstTxtString4Preselect = false;
			for( int i=0; i<tleSupportedLibraries.library.length; i++ ) 
			{
				if(preselects!=null){
					boolean found = false;
					for(int k=0; k<preselects.length; k++){
						if(i == preselects[k]){
							found = true;
							if(!foundFirstTxtString4Preselect){
								foundFirstTxtString4Preselect = true;
								firstTxtStringIndex = i;
							}
							break;
						}
					}
					if(!found){
						continue;
					}
				}
				Vector row = new Vector();
				TLESupportedLibrary library = tleSupportedLibraries.library[i];
				row.add(new String(library.vendorID).trim());
				row.add(GuiUtil.convertVLibProductIDDislayStr(new String(library.productID).trim()));
				row.add(new String(library.revision).trim());
				row.add(new Integer(library.drives));
				row.add(new Integer(library.slots));
				
				result.add(row);
			}
			// In equivalent mode, the library name follows the first table row that appears in
			// preselects. Without preselects, firstTxtStringIndex stays 0.
			if(equivalentOptionEnabled)
			{
			    m_libraryName = XmlUtil.makeResourceName( new String(
			    	tleSupportedLibraries.library[firstTxtStringIndex].vendorID).trim() + "-"
				            + new String(
				                tleSupportedLibraries.library[firstTxtStringIndex].productID)
				            .trim() + "-", m_nextVID);
	        }
		}else{
			m_libraryName = CommonWizardStr.defaultLibraryNamePrefix_text;
		}
		
		return result;
		
		
	}
	
	
	
	private String convertVIDToString(int vid){
		// Upper-case hex of the ID, cut to its last four digits: 26 gives "1A", and 0x12345 gives
		// "2345".
		String idCode = Integer.toHexString(vid).toUpperCase();
	
		if (idCode.length() > 4) {
			idCode = idCode.substring(idCode.length()-4, idCode.length());
		}
		
		return idCode;
	}
	
	private String convertVIDToBarcodeBegin(int vid){
		String barcodeBegin = null;
		
		String barcodeString = convertVIDToString(vid);
		String idCode = barcodeString;
		int length = barcodeString.length();
		// Pads to four hex digits with leading zeros, then pads the tail with "0" up to
		// m_maxBarcodeLen.
		if (length < 4)
		    idCode = paddingFront(barcodeString, "0", 4);
		barcodeBegin = paddingEnd(idCode,"0");
			
		return barcodeBegin;			
	}
	
	
	private String convertVIDToBarcodeEnd(int vid){
		String barcodeEnd = null;

		String barcodeString = convertVIDToString(vid);
		String idCode = barcodeString;
		int length = barcodeString.length();
		if (length < 4)
		    idCode = paddingFront(barcodeString, "0", 4);
		// Same four-digit prefix as the begin barcode, with the tail padded with "Z".
		barcodeEnd = paddingEnd(idCode,"Z");
			
		return barcodeEnd;		
	}
	
	private String paddingEnd(String ori, String paddingStr)
    {
        String s = ori;
        // Appends paddingStr once per missing character. ori itself never changes, so the count is
        // fixed at the start. An input already at or beyond the length comes back unchanged.
        for( int i=0; i<m_maxBarcodeLen - ori.length(); i++ ) {
            s += paddingStr;
        }
        
        return s;
    }	
	
	private String paddingFront(String ori, String paddingStr, int length)
	{
		String s = ori;
		String startStr = new String();
		// Example: ("1A", "0", 4) gives "001A".
		if (ori.length() < length ) {
			for( int i=0; i<length - ori.length(); i++ ) {
				startStr=startStr.concat(paddingStr);
			}
			s=new String(startStr+ori);
		}
		return s;
	}
	
	// Load supported drives information
	public Integer loadSupportedDrivesRPC() throws RPCException, IOException
	{
		// Fetches only the first-generation drive table. Returns its message code, or 0 when the
		// reply is null. Exceptions propagate to the caller.
		int ret = 0;

		tleSupportedDrives = 
					m_sanHost
						.getRPCServer()
						.SANConsoleRPCTLEGetSupportedDrives_1(
						m_sanHost.getHandle());
		if (tleSupportedDrives != null) {
			return new Integer (tleSupportedDrives.msgCode);
		}						

		return new Integer (ret);
	}
	
			
	// Load supported drives information
	public int loadSupportedDrives()
	{
		// Picks the RPC by the bridge's drive-table generation. Generation-2 replies are
		// converted, and a failed or empty generation-2 reply converts to null. Returns -4 after
		// an error dialog when the call throws or the message code is nonzero, -2 when no drives
		// are present, otherwise 0.
		int ret = 0;

		try {
			if( isTLESupportedDrive2() ) {
				tleSupportedDrives2 = 
						m_sanHost
							.getRPCServer()
							.SANConsoleRPCTLEGetSupportedDrives2_1(
							m_sanHost.getHandle());
				tleSupportedDrives = convertToTLESupportedDrive(tleSupportedDrives2);
			} else {
				tleSupportedDrives = 
					m_sanHost
						.getRPCServer()
						.SANConsoleRPCTLEGetSupportedDrives_1(
						m_sanHost.getHandle());
			}
	    } catch( Exception ex ) {
			ex.printStackTrace();
			new ErrorMessageDialog(
				CommonWizardStr.IPStorConsoleTitle,
				IPStorError.getErrorCode(ex));
            tleSupportedDrives = null;
			ret = -4;
			return ret;
		}
			
		if (tleSupportedDrives != null) {
			ret = tleSupportedDrives.msgCode;
		}
		
		if (ret != 0) {
			new ErrorMessageDialog(
				CommonWizardStr.IPStorConsoleTitle,
				ret);
			ret = -4;
			return ret;
		}

		if( tleSupportedDrives == null || tleSupportedDrives.drive == null || 
			tleSupportedDrives.drive.length <= 0 ) 
			ret = -2;			

		return ret;
	}
	
	boolean getAvailIDs(int requestedTotal, Vector availIDs){
		// Fills availIDs with requestedTotal free IDs when the bridge has logical resources.
		// Without them it returns true and leaves the vector empty, so getNextAvailID falls back
		// to counting from m_nextVID.
		if(m_SANBridge.xsb.getLogicalResources()!=null)
			return m_SANBridge.xsb.getLogicalResources().getAvailIDs(requestedTotal, availIDs);
		return true;
	}
	
	int getNextAvailID(int index, int offset){
		//offset is used to skip the first ID, which is assigned to the library.
		int id = m_availIDs!=null && m_availIDs.size()>= (m_totalDriveNumber+offset)?
				((Integer)m_availIDs.elementAt(index+offset)).intValue() :  m_nextVID+index+offset;
		Debug.out( 2, "getNextAvailID", "availIDs="+m_availIDs+", index="+index+", offset="+offset+", id="+id);
		return id;
	}

	String getNextDriveName(int index, int offset){
		// Example: prefix "VEN-PRD-" with ID 41 goes to XmlUtil.makeResourceName, which decides
		// the exact format.
		String dName = XmlUtil.makeResourceName(this.m_driveNamePrefix, getNextAvailID(index, offset));
		Debug.out( 2, "getNextDriveName", ", index="+index+", offset="+offset+", driveName="+dName);
		return dName;
	}

	/**
	 * This method gets the library information.
	 *
	 * @return TreeNodeInfoList
	 */
	public TreeNodeInfoList getLibraryInfo() {

		// create for library name
		TreeNodeInfoList libraryInfoList = new TreeNodeInfoList();

		//Library
		TreeNodeInfoList libraryDetailList = new TreeNodeInfoList();
		// Builds the summary tree. It holds the library node, one node per planned drive, and a
		// tape node with the barcode range, maximum capacity and media type. With capacity on
		// demand, the tape node also shows the initial and increment sizes.
		TreeNodeInfo libraryNode =
			new TreeNodeInfo(
				getLibraryName(),
				ConsoleFontTable.Dialog_Bold_12,
				ConsoleFontTable.getFontColor(),
				smallIconLibrary,
				libraryDetailList
				);
		libraryInfoList.addTreeNodeInfo(libraryNode);

		// Drives
		TreeNodeInfoList driveDetailList = new TreeNodeInfoList();
		TreeNodeInfo driveNode = null;
		m_availIDs = new Vector();
		// Reserves the drive count plus one IDs: one for the library and one per drive. Offset 1
		// in getNextDriveName skips the library's ID. createLibrary reuses this list with the same
		// offset, so the names shown here match the names it creates.
		getAvailIDs(m_totalDriveNumber+1, m_availIDs);
		Debug.out( 2, "VirtualLibraryDataSource", "getLibraryInfo m_totalDriveNumber="+m_totalDriveNumber+" availIDs.size="+m_availIDs.size());
		for (int i = 0; i < m_totalDriveNumber; i++) {
			driveNode = new TreeNodeInfo(
					getNextDriveName(i, 1),
					ConsoleFontTable.Dialog_Plain_11,
					ConsoleFontTable.getFontColor(),
					smallIconDrive,
					driveDetailList);
			libraryDetailList.addTreeNodeInfo(driveNode);
		}

		//Tape
		TreeNodeInfoList tapeDetailList = new TreeNodeInfoList();
		TreeNodeInfo tapeNode = new TreeNodeInfo(
				CommonWizardStr.TapeInfo_text,
				ConsoleFontTable.Dialog_Bold_12,
				ConsoleFontTable.getFontColor(),
				smallIconTape,
				tapeDetailList
				);
		libraryDetailList.addTreeNodeInfo(tapeNode);

		// Barcode from to
		TreeNodeInfo tapeNodeBarcode =
			new TreeNodeInfo(
				Util.formatMessage(CommonWizardStr.Barcode_text, getBarcodeBegin() + "\t" + getBarcodeEnd(), "\t"),
				ConsoleFontTable.Dialog_Plain_12,
				ConsoleFontTable.getFontColor(),
				null,
				null
				);
		tapeDetailList.addTreeNodeInfo(tapeNodeBarcode);

		//Max capacity
		int size = getMaxTapeCapacity();
		// Sizes stay in MB and are divided by 1024 only for display in GB: 20480 shows as 20, and
		// integer division shows 1536 as 1.
		if(m_maxCapTapeUnit.equals(CommonWizardStr.lblGBUnit_text))
			size = size / 1024;
		TreeNodeInfo tapeNodeMax =
			new TreeNodeInfo(
				Util.formatMessage(CommonWizardStr.MaxCapacity_text, size + "\t" + m_maxCapTapeUnit, "\t"),
				ConsoleFontTable.Dialog_Plain_12,
				ConsoleFontTable.getFontColor(),
				null,
				null
				);
		tapeDetailList.addTreeNodeInfo(tapeNodeMax);

		//Media
		TreeNodeInfo tapeNodeMedia =
			new TreeNodeInfo(
				Util.formatMessage(CommonWizardStr.MedaiType_text, Util.getMediaTypeDisplayStr(getTapeMediaType()), "\t"),
				ConsoleFontTable.Dialog_Plain_12,
				ConsoleFontTable.getFontColor(),
				null,
				null
				);
		tapeDetailList.addTreeNodeInfo(tapeNodeMedia);

		if (m_tapeOnDemand == true) {
			//Initial
			size = getTapeInitialAllocationSize();
			if(m_initialSizeUnit.equals(CommonWizardStr.lblGBUnit_text))
				size = size / 1024;
			TreeNodeInfo tapeNodeInitial =
				new TreeNodeInfo(
					Util.formatMessage(CommonWizardStr.Initial_text, size + "\t" + m_initialSizeUnit, "\t"),
					ConsoleFontTable.Dialog_Plain_12,
					ConsoleFontTable.getFontColor(),
					null,
					null
					);
			tapeDetailList.addTreeNodeInfo(tapeNodeInitial);

			//Increment
			size = getTapeIncrementSize();
			if(m_incrementSizeUnit.equals(CommonWizardStr.lblGBUnit_text))
				size = size / 1024;
			TreeNodeInfo tapeNodeIncrement =
				new TreeNodeInfo(
					Util.formatMessage(CommonWizardStr.Increment_text, size + "\t" + m_incrementSizeUnit, "\t"),
					ConsoleFontTable.Dialog_Plain_12,
					ConsoleFontTable.getFontColor(),
					null,
					null
					);
			tapeDetailList.addTreeNodeInfo(tapeNodeIncrement);
		}

		return libraryInfoList;

	}

	/**
	 * This method loads the supported libraries.
	 *
	 */
	public int loadSupportedLibraries() {

		// Returns -3 when the RPC throws and -1 when no libraries come back. Otherwise names the
		// library after the first row and m_nextVID, and returns 0.
		int ret = 0;

		try {
			tleSupportedLibraries =
				m_sanHost
					.getRPCServer()
					.SANConsoleRPCTLEGetSupportedLibraries_1(
					m_sanHost.getHandle());
		} catch (Exception ex) {
            ex.printStackTrace();
            tleSupportedLibraries = null;
            ret = -3;
			return ret;
		}

		if (ret != 0) {
			ret = -3;
			return ret;
		}

		if( tleSupportedLibraries == null || tleSupportedLibraries.library == null ||
			tleSupportedLibraries.library.length <= 0 ) 
		{
			ret = -1;
			return ret;
		}
		setLibraryName(XmlUtil.makeResourceName(new String(
			tleSupportedLibraries.library[0].vendorID).trim() + "-"
				+ new String(
					tleSupportedLibraries.library[0].productID)
				.trim() + "-", m_nextVID));

		return ret;
	}

	/**
	 * This method creates a drive.
	 *
	 */
	public void createDrive(JDialog dlg) {

		// Adds m_totalDriveNumber drives to the library this object was built for, and returns at
		// once for other nodes. When both the console and the bridge support it, server-side batch
		// creation takes over. Otherwise each drive copies the first existing drive's inquiry
		// string and tape properties, gets a name with offset 0, and is created as its own task
		// inside a bridge transaction. A summary dialog then lists the drives that were created
		// and those that failed.
		int res = 0;
		Vector xvdVector = new Vector();
		XInquiryString xis = null;
	    XTapeProperties xtp = null;

	    if(!(m_guiNode instanceof GuiVirtualTapeLibrary))
	    	return;
		//server-side drives creation
		if ( Global.supportServerCreationVLibNDrive && m_XSANBridge.supportServerCreationVLibNDrive() ) {
			createVDrivesOnServerInBatch(dlg);
			return;
		}
		//otherwise create the drives one by one
	    Vector vtdVector = ((GuiVirtualTapeLibrary) m_guiNode).xvtl.getVirtualTapeDrives();
	     //get InquiryString and TapeProperties
		if (vtdVector != null && vtdVector.size() > 0) {
			XVirtualDev drive = (XVirtualDev)vtdVector.elementAt(0);
			xis = drive.getInquiryString();
			xtp = drive.getTapeProperties();
		}

		
		if(m_XSANBridge == null){
			m_XSANBridge = m_SANBridge.xsb;
		}
				
		// A failed lock returns silently. On every later path the finally block ends the
		// transaction.
		res = m_SANBridge.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
		if (res != 0) {
			return;
		}
		
		// Read again from the SAN resources, so that IDs and names use the current next ID.
		m_nextVID = SANResourceUtil.getNextVDevID(m_XSANBridge);
		
		m_createDrivesTaskInfoList = new TaskInfo[m_totalDriveNumber];
		String msg = null;
		for (int i = 0; i < m_totalDriveNumber; i++) {
			XVirtualDev xvtd = new XVirtualDev();
			xvtd.setInquiryString(xis);
			xvtd.setTapeProperties(xtp);
			
			String dName = getNextDriveName(i, 0);
			
			xvtd.setName(dName);
			XTapeDriveProperties xtdp = new XTapeDriveProperties();
			xtdp.setType(m_driveTypeI);
			xvtd.setTapeDriveProperties(xtdp);
			xvtd.setType(CommonWizardStr.VDriveType);
			if(m_guiNode instanceof GuiVirtualTapeLibrary){
			    ((GuiVirtualTapeLibrary)m_guiNode).xvtl.addVirtualTapeDrive(xvtd); //add to library
				xvdVector.addElement(xvtd);
			}
			String[] param = {Integer.toString(i + 1), Integer.toString(m_totalDriveNumber),xvtd.getName()};
			msg = Util.formatMessage(CommonWizardStr.CreateDriveProcessText, param);
			// Task IDs equal the vector positions. MultiCreateDrivesProcessor uses them to pick
			// the drive and its status slot.
			m_createDrivesTaskInfoList[i] = new TaskInfo(i,null,msg);
		}
		
		try{
			if(m_guiNode instanceof GuiVirtualTapeLibrary)
			{
				
				m_createDrivesTaskProcessDlg = new TaskProcessDialog(
					Global.frame,
					XmlNodeStr.GuiSANBridge_title,
					new MultiCreateDrivesProcessor(xvdVector),
					m_createDrivesTaskInfoList);
				m_createDrivesTaskProcessDlg.show();
			}
				
			String driveNames = "";
			String failedDriveNames = "";
			int success = 0;
			int fail = 0;
			String subTitle = null;
			InfoDialog.InfoList infoList = null;
	
			// Statuses are read in order. At the first nonzero status, that drive and every later
			// one count as failed, so 5 drives failing at the third report 2 created and 3 failed.
			for (int i = 0; i < m_createDrivesTaskInfoList.length; i++) {
				XVirtualDev xvtd = (XVirtualDev)xvdVector.elementAt(i);
				if (m_createDrivesTaskInfoList[i].m_nStatus == 0) {
					driveNames += xvtd.getName() + "\n";
					success++;
				}
				if (m_createDrivesTaskInfoList[i].m_nStatus!=0) { //userstop or failed
					for (int j=i; j<m_createDrivesTaskInfoList.length; j++) {
						xvtd = (XVirtualDev)xvdVector.elementAt(j);
						failedDriveNames += xvtd.getName() + "\n";
						fail++;
					}
					break;
				}
			}
			String error = "";
			if (!driveNames.equalsIgnoreCase("")) {
				error += CommonWizardStr.CreateDriveSuccessText
					+ driveNames
					+ "\n";
			}
			if (!failedDriveNames.equalsIgnoreCase("")) {
				error += CommonWizardStr.CreateDriveFailedText
				+ failedDriveNames
				+ "\n";
			}
			if(success == 0){
			   subTitle = Util.formatMessage(CommonWizardStr.CreateDriveInfoSubTitleFailed, Integer.toString(fail), "\t");
			}else{
			   subTitle = Util.formatMessage(CommonWizardStr.CreateDriveInfoSubTitleSuccessful, Integer.toString(success), "\t");
			}
			
			infoList = InfoDialog.createInfoList(
					subTitle,
					null,
					error,
					1);
	
			InfoDialog infoDialog =
				new InfoDialog(
					Global.frame,
					CommonWizardStr.CreateDriveInfoTitle,
					infoList,
					InfoDialog.CLOSE_OPTION,
					1);
			infoDialog.show();		
		} catch (Exception ex) {
			ex.printStackTrace();
			new ErrorMessageDialog(
				CommonWizardStr.IPStorConsoleTitle,
				ex);
			// An exception aborts the transaction before the finally block ends it.
			m_SANBridge.abort();
		} finally {
			m_SANBridge.endTransaction();
		}
	}

	/**
	 * This method calls the RPC to create the library.
	 *
	 */
	public Integer createLibraryRPC(XVirtualDev xvtl)
		throws RPCException, IOException {

		// Called by name through GuiUtil.invokeDefaultTaskProcessor, so its name and signature
		// must stay as they are. Adds the library through the libraries node and, only on success,
		// sends the tape-caching policies. A caching failure's code is returned.
		int ret = 0;
		ret = guivtls.addVirtualTapeLibrary(xvtl);
		if (ret == 0) {

			ret = createTapeCachingRPC(xvtl);
			if (ret != 0) {
				return new Integer(ret);
			}
		}
		
		return new Integer(ret);

	}
    /**
     * Runs a single task that retries the bridge lock, and returns that task's status: 0 when the
     * lock was taken.
     */
    public int getTransactionLock(Dialog wizardDialog, long timeout, String libName){
              
        TaskInfo[] taskInfoList =
            new TaskInfo[]{
                new TaskInfo(
                    1,
                    null,
                    Util.formatMessage(CommonWizardStr.CreateLibProcess, libName, "\t"))};       
        TaskProcessDialog taskProcessDlg =
            new TaskProcessDialog(
                wizardDialog,
                CommonWizardStr.lblCreateAndVerify_text,
                new getLockTaskProcessor(wizardDialog,timeout),
                taskInfoList);
        taskProcessDlg.show();
        return taskInfoList[0].m_nStatus;
    }

    
    class getLockTaskProcessor implements ITaskProcessor {
        Dialog parentDlg = null;
        long m_timeout;
        public getLockTaskProcessor(Dialog wizardDialog, long timeout){
            parentDlg = wizardDialog;
            m_timeout = timeout ;
        }
        /**
         * Retries beginTransaction every 5 seconds until it succeeds or the timeout has passed,
         * checking after each sleep; a 5-minute timeout allows about 60 attempts. The last return
         * code becomes the status.
         */
        public int processTask(TaskInfo currentTaskInfo) {
            int ret = -1;
            long startTM = System.currentTimeMillis();
            do{
                ret = m_SANBridge.beginTransaction(0, false, parentDlg, parentDlg.getTitle());
                if(ret == 0){
                    break;
                }else{
                    try{
                        Thread.sleep(5000);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }  
            }while( System.currentTimeMillis() - startTM < m_timeout);
            currentTaskInfo.m_nStatus = ret;
            return currentTaskInfo.m_nStatus;            
        }
        public String getErrorMessage(int errorCode) {
            return "";
        }
    };
 

	/**
	 * This method creates the library.
	 *
	 * @param wizardDialog
	 */
	protected void createLibrary(Dialog wizardDialog) {

		// Builds the library XML from the wizard state and adds it to the local configuration. It
		// then locks the bridge, creates the library through createLibraryRPC, and commits, or
		// aborts on failure. When server-side creation is supported, createLibraryOnServer does
		// the whole job instead.
		if ( Global.supportServerCreationVLibNDrive && m_XSANBridge.supportServerCreationVLibNDrive() ) {
			
			createLibraryOnServer(wizardDialog);
			
			return;
		}
		
		int ret = 0;
		// Requires loadSupportedInfo and getDriveTypes to have run, because the library row and
		// m_supportedDrives are read below.
		TLESupportedLibrary library = tleSupportedLibraries.library[m_selectedLibTypeRow];
		XVirtualDev xvtl = new XVirtualDev();
		XTapeLibraryProperties xlp = new XTapeLibraryProperties();
		xlp.setBarcodeBegin(m_barcodeBegin);
		xlp.setBarcodeEnd(m_barcodeEnd);
		xlp.setExportTapeRequired(m_exportToPhysicalTape);
		xlp.setIeSlots(m_IEslotNumber);
		xlp.setSlots(m_slots);
		xlp.setType(getLibraryTypeI());
		xlp.setAutoArchiveEnabled(m_autoArchive);
		xlp.setAutoArchiveMode(m_autoArchiveMode);
        xlp.setRemoteServerName(getRemoteServer());
        xlp.setDelayDeleteInMinutes(getDelayDelTime());
        // The eject flag is written only when the bridge supports it.
        if (supportAutoArchiveEject())
            xlp.setAutoArchiveEjectToIESlot(m_autoArchiveEject);
		xvtl.setTapeLibraryProperties(xlp);
		xvtl.setType(CommonWizardStr.VLibType);
		xvtl.setName(m_libraryName);
		// The inquiry string is the prefix followed by the raw vendor, product and revision bytes.
		// Unlike the names built elsewhere, these parts are not trimmed.
		XInquiryString InquiryString = new XInquiryString(
				new String(XmlConfigConst.VLIB_INQ_PREFIX +
						new String(library.vendorID) +
						new String(library.productID) +
						new String(library.revision)));
		xvtl.setInquiryString(InquiryString);

		// The library joins the local XML before the transaction begins.
		guivtls.getVirtualTapeLibraries().addVirtualTapeLibrary(xvtl);
		
		XTapeProperties xtp = new XTapeProperties();
		xtp.setType(getDriveTypeI());
		xtp.setMediaType(m_mediaType);
		xtp.setCapacityOnDemand(m_tapeOnDemand);
		xtp.setCompressionEnabled(m_compression);
		xtp.setWriteProtected(m_writeProtected);
		xtp.setAutoArchiveEnabled(m_autoArchive);
		xtp.setAutoArchiveMode(m_autoArchiveMode);
		xtp.setDelayDeleteInMinutes(getDelayDelTime());
        if (supportAutoArchiveEject())
            xtp.setAutoArchiveEjectToIESlot(m_autoArchiveEject);
		xtp.setMaxTapeCapacityMB(m_maxTapeCapacityMB);
		xtp.setInitialAllocationSizeMB(m_initialAllocationSizeMB);
		xtp.setIncrementMB(m_incrementSizeMB);
		xvtl.setTapeProperties(xtp);
		
		copyTapeCachingToXML(xvtl);

		// m_supportedDrives has been filled in getDriveTypes()
		TLESupportedDrive drive = (TLESupportedDrive) m_supportedDrives.elementAt(m_selectedDriveTypeRow);
		
		if(m_XSANBridge == null)
			m_XSANBridge = m_SANBridge.xsb;
		m_XSANBridge.getLocalClient();
		for (int i = 0; i < m_totalDriveNumber; i++) {
			XTapeDriveProperties xdp = new XTapeDriveProperties();
			xdp.setType(m_driveTypeI);
				
			XVirtualDev xvtd = new XVirtualDev();
			InquiryString = new XInquiryString(
					new String(XmlConfigConst.VDRV_INQ_PREFIX +
							new String(drive.vendorID) +
							new String(drive.productID) +
							new String(drive.revision)));
			xvtd.setInquiryString(InquiryString);
			// Every drive shares the library's XTapeProperties object.
			xvtd.setTapeProperties(xtp);

			// Offset 1 skips the library's ID and reuses the IDs reserved by getLibraryInfo, so
			// these names match the summary the user saw.
			String dName = getNextDriveName(i, 1);
			
			xvtd.setName(dName);

			xvtd.setType(CommonWizardStr.VDriveType);

			xvtd.setTapeDriveProperties(xdp);

			xvtl.addVirtualTapeDrive(xvtd);
		}

		//create vlib 
		Global.stepResult = 3;
		
		// Express configuration waits up to 5 minutes for the lock; otherwise a single attempt is
		// made.
		if (Global.expressConfigVTL) {
            long timeout = 5 * 60 * 1000; // 5 minutes
            ret = getTransactionLock(wizardDialog, timeout,xvtl.getName());
        }else{
            ret =
                m_SANBridge.beginTransaction(
                    0,
                    false,
                    wizardDialog,
                    wizardDialog.getTitle());
        }

		if (ret != 0) {
			m_SANBridge.abort();
			new ErrorMessageDialog(
				CommonWizardStr.IPStorConsoleTitle,
				ret);
			return;
		}

		try {
			Object[] object = { xvtl };
			ret =
				GuiUtil.invokeDefaultTaskProcessor(
					this,
					"createLibraryRPC",
					object,
					CommonWizardStr.lblCreateAndVerify_text,
					Util.formatMessage(CommonWizardStr.CreateLibProcess, xvtl.getName(), "\t"));
		
			if (ret != 0) {
				// Code -1 gets a generic unexpected-error text. Any other code goes to
				// ErrorMessageDialog as a code.
				if(ret == -1){
					new ErrorMessageDialog(
						Global.findTopMostActiveWindow(),
						CommonWizardStr.IPStorConsoleTitle,
						Util.formatMessage(CommonWizardStr.warningCreateVLibFail + "\n" + CommonWizardStr.warningServerUnexpectedError,
										Integer.toString(ret),"\t"));
				}else{
					new ErrorMessageDialog(
						CommonWizardStr.IPStorConsoleTitle,
						ret);
				}
				m_SANBridge.abort();				
				m_SANBridge.endTransaction();
				return;
			}
			// Global.stepResult is 3 from before the lock and becomes 1 only after a successful
			// create, just before the commit.
			Global.stepResult = 1;
			m_SANBridge.commit();
			setCreatedTapeLibrary(xvtl);
        } catch (Exception ex) {
            ex.printStackTrace();
            m_SANBridge.abort();
        } finally {
        	m_SANBridge.endTransaction();
        }

	}

	public void setCreatedTapeLibrary(XVirtualDev xvtl){
		this.m_xvtl = xvtl;
	}

	public XVirtualDev getCreatedTapeLibrary(){
		return this.m_xvtl;
	}

	public void setAutoArchive(boolean auto){
		this.m_autoArchive = auto;
	}

	public boolean getAutoArchive(){
		return this.m_autoArchive;
	}

	public void setAutoArchiveMode(String mode){
		this.m_autoArchiveMode = mode;
	}

	public String getAutoArchiveMode(){
		return this.m_autoArchiveMode;
	}

	public void setUnCompressedTapeSizeMB(int size){
		this.m_uncompressedTapeSizeMB = size;
	}

	public int getUnCompressedTapeSizeMB(){
		return this.m_uncompressedTapeSizeMB;
	}

	public void setCompressedTapeSizeMB(int size){
		this.m_compressedTapeSizeMB = size;
	}

	public int getCompressedTapeSizeMB(){
		return this.m_compressedTapeSizeMB;
	}

	public void setSlotEntered(boolean set){
		this.m_slotEntered = set;
	}

	public void setIESlotEntered(boolean set){
		this.m_IESlotEntered = set;
	}
	/**
	 * A TaskProcessor for creating Drives in the target
	 * library.
	 *
	 */
	public class MultiCreateDrivesProcessor implements ITaskProcessor {
		Vector m_createDrives = null;

		public MultiCreateDrivesProcessor(Vector createDrives) {
			m_createDrives = createDrives;
		}

		/**
		 * Task i creates drive i of the vector through the library node. It stores the code in
		 * m_createDrivesTaskInfoList[i], which createDrive reads after the dialog closes.
		 */
		public int processTask(TaskInfo currentTaskInfo) {
			XVirtualDev xvtd = null;
			xvtd = (XVirtualDev)m_createDrives.elementAt(currentTaskInfo.m_nTaskID);
			m_createDrivesTaskInfoList[currentTaskInfo.m_nTaskID].m_nStatus = ((GuiVirtualTapeLibrary)m_guiNode).addVirtualTapeDrive(xvtd);
			if (m_createDrivesTaskInfoList[currentTaskInfo.m_nTaskID].m_nStatus != 0) {
				return m_createDrivesTaskInfoList[currentTaskInfo.m_nTaskID].m_nStatus;
			} else {
				return 0;
			}
		}

		public String getErrorMessage(int errorCode) {
			return "";
		}

	}

	/**
	 * This is a TaskProcessor for multiple action task
	 * loading Supported Libraries and Supported Drives
	 * information.
	 *
	 */
	public class LoadInfoProcessor implements ITaskProcessor {
		VirtualLibraryDataSource dataSource = null;

		public LoadInfoProcessor(VirtualLibraryDataSource source1) {
			dataSource = source1;
		}

		public int process() {
			return 0;
		}
		/**
		 * Task 0 loads the library table and task 1 the drive table. Each status is also stored in
		 * m_loadInfoList for loadSupportedInfo to read.
		 */
		public int processTask(TaskInfo currentTaskInfo) {
			switch (currentTaskInfo.m_nTaskID) {
				case 0 :

					m_loadInfoList[0].m_nStatus = loadSupportedLibraries();
					return m_loadInfoList[0].m_nStatus;

				case 1 :

					m_loadInfoList[1].m_nStatus = loadSupportedDrives();
					return m_loadInfoList[1].m_nStatus;

			}
			return 0;
		}

		public String getErrorMessage(int errorCode) {
			return "";
		}

	}

	private int getDefaultTapeCapacity()
	{
		
		// Uses the 20480 MB fallback until both tables are loaded. With a generation-2 table, the
		// drive's default size is used directly. Otherwise an entry for the product in
		// Global.DefaultTapeMaxCapacityList, given in GB, wins: 400 gives 409600 MB. The drive's
		// native uncompressed size is the last choice.
		if( tleSupportedLibraries == null || tleSupportedDrives == null ) 
			return DEFAULT_TAPE_MAX_CAPACITY;
		
		int compatibleDrive =
			tleSupportedLibraries
				.library[m_selectedLibTypeRow]
				.driveCompatible[m_selectedDriveTypeRow];
		if (isTLESupportedDrive2() && tleSupportedDrives2 != null) {
		    TLESupportedDrive2 drive = tleSupportedDrives2.drive[compatibleDrive];
		    return drive.defaultTapeSizeMB;
		} else {
		    TLESupportedDrive drive = tleSupportedDrives.drive[compatibleDrive];
	
			if (drive != null) {
				String productID = new String(drive.productID).trim();
				Integer tsize = (Integer) Global.DefaultTapeMaxCapacityList.get(productID);
				if (tsize != null)
					return tsize.intValue() * 1024;
				return drive.uncompressedTapeSizeMB;
			}
		}
		
		return DEFAULT_TAPE_MAX_CAPACITY;
	}

	public GuiNode getGuiNode(){
		return this.m_guiNode;
	}

	public boolean validateDriveNum(int driveNum, Component dlg){
		return validateDriveNum(driveNum, dlg, false);
	}
	/**
	 * Shows an error and returns false in two cases: the server is already at its drive limit,
	 * with the message chosen by forLib, or driveNum exceeds the free drives. Example: 100
	 * allowed, 95 used and 6 requested fails.
	 */
	public boolean validateDriveNum(int driveNum, Component dlg, boolean forLib){
		int maxDrives = m_XSANBridge.getMaxVDrives();
		int totalDrives = m_XSANBridge.getTotalVDrives();
		String errorMsg = null;
		if(maxDrives <= totalDrives){
			if(forLib)
				errorMsg = Util.formatMessage(CommonWizardStr.failCreateLibForReachedMaxDriveNum, (maxDrives + "\t"), "\t");
			else
				errorMsg = Util.formatMessage(CommonWizardStr.reachedMaxDriveNum, (maxDrives + "\t"), "\t");
			JOptionPane.showMessageDialog(dlg,
					errorMsg,CommonWizardStr.IPStorConsoleTitle,JOptionPane.ERROR_MESSAGE);
			return false;
		}

		if((driveNum>(maxDrives-totalDrives))){
			errorMsg = Util.formatMessage(CommonWizardStr.exceedMaxDriveNum, (maxDrives + "\t" + totalDrives + "\t" + (maxDrives-totalDrives) + "\t" + driveNum), "\t");
			JOptionPane.showMessageDialog(dlg,
					errorMsg,CommonWizardStr.IPStorConsoleTitle,JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	public boolean validateLibNum(int libNum, Component dlg){
		// Same two checks as validateDriveNum, applied to libraries.
		int maxLibs = m_XSANBridge.getMaxVLibs();
		int totalLibs = m_XSANBridge.getTotalVLibs();
		String errorMsg = null;
		if(maxLibs <= totalLibs){
			errorMsg = Util.formatMessage(CommonWizardStr.reachedMaxLibNum, (maxLibs + "\t"), "\t");
			JOptionPane.showMessageDialog(dlg,
					errorMsg,CommonWizardStr.IPStorConsoleTitle,JOptionPane.ERROR_MESSAGE);
			return false;
		}

		if((libNum>(maxLibs-totalLibs))){
			errorMsg = Util.formatMessage(CommonWizardStr.exceedMaxLibNum, (maxLibs + "\t" + totalLibs +  "\t" + (maxLibs-totalLibs) + "\t" + libNum), "\t");
			JOptionPane.showMessageDialog(dlg,
					errorMsg,CommonWizardStr.IPStorConsoleTitle,JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	/**
	 * Checks that the given number of slots still fits into the
	 * slots available on the server.
	 * 
	 * @param slotNum
	 * @param dlg
	 * @return true if the slots are available
	 */
	public boolean validateSlotNum(int slotNum, Component dlg){
		// A difference of maxSlots minus usedSlots below 1 counts as full, even when it is
		// negative.
		int maxSlots = m_sanHost.getMaxSlots();
		int usedSlots = m_XSANBridge.getTotalSlots();
		String errorMsg = null;
		if(maxSlots-usedSlots < 1){
			errorMsg = Util.formatMessage(CreateLibraryWizardStr.reachedMaxSlotNum, (maxSlots + "\t") , "\t");
			JOptionPane.showMessageDialog(dlg,
					errorMsg,CommonWizardStr.IPStorConsoleTitle,JOptionPane.ERROR_MESSAGE);
			return false;
		}

		if((slotNum>(maxSlots-usedSlots))){
			errorMsg = Util.formatMessage(CreateLibraryWizardStr.exceedMaxSlotNum, (maxSlots + "\t" + usedSlots + "\t" + (maxSlots-usedSlots) + "\t" + slotNum) , "\t");
			JOptionPane.showMessageDialog(dlg,
					errorMsg,CommonWizardStr.IPStorConsoleTitle,JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}
    public void setAutoArchiveEject(boolean isEject)
    {
    	m_autoArchiveEject = isEject;
    }
    
    public boolean isAutoArchiveEject()
    {
    	return m_autoArchiveEject;
    }
    public boolean supportAutoArchiveEject()
    {
        return m_XSANBridge.supportAutoArchiveEject();
	}

    protected boolean isEMC()
    {
       return m_SANBridge.isEMC();
    }
    
	/**
	 * @return true if created tape size can be in MB, false if created tape size can only be in GB.
	 */
	public boolean isCreateTapeInMB(){
		return Global.createTapeInMB;
	}

	protected int getDefaultMinIncrementSizeMB(){
		if(isCreateTapeInMB()){
			return 1;
		}
		//min increment size: max capacity split into MAX_SEGMENT_SIZE parts, rounded up to a whole GB
		int limitSizeMB = getMaxTapeCapacity() / MAX_SEGMENT_SIZE;
		int left = limitSizeMB % 1024;
		if(left!=0)
			limitSizeMB += (1024-left);
		return Math.max(DEFAULT_TAPE_MIN_INCR_SIZE, limitSizeMB);
	}
	
	protected int getDefaultMinInitSizeMB(){
		if(isCreateTapeInMB()){
			return 1;
		}
		return DEFAULT_TAPE_MIN_INIT_SIZE;
	}
	
	protected int getDefaultMinMaxCapSizeMB(){
		if(isCreateTapeInMB()){
			return 1;
		}
		return DEFAULT_TAPE_MIN_MAX_CAPACITY;
	}

    public String getRemoteServer() {
        // Local copy or move modes clear the stored server name on read, so a remote name survives
        // only in other modes.
        if(isLocalMethod())
            m_remoteServer = "";
        return m_remoteServer;
    }

    public void setRemoteServer(String serverName) {
        m_remoteServer = serverName;
    }

    public int getDelayDelTime() {
        // The delay applies only to local or remote move modes; any other mode resets it to 0.
        if(!isRemoteMoveMode() && !isLocalMoveMode())
            m_delayMinutes = 0;
        return m_delayMinutes;
    }

    public void setDelayDelTime(int delay) {
        m_delayMinutes = delay;
    }

    public boolean isLocalMethod(){
        // An unset mode ("") matches none of the mode strings.
        if(getAutoArchiveMode().equalsIgnoreCase("copy") || getAutoArchiveMode().equalsIgnoreCase("move"))
            return true;
        return false;
    }

    public boolean isLocalCopyMode(){
        if(getAutoArchiveMode().equalsIgnoreCase("copy"))
            return true;
        return false;
    }

    public boolean isLocalMoveMode(){
        if(getAutoArchiveMode().equalsIgnoreCase("move"))
            return true;
        return false;
    }

    public boolean isRemoteMoveMode(){
        if(getAutoArchiveMode().equalsIgnoreCase("remotemove"))
            return true;
        return false;
    }

    /**
     * Batch state for server-side drive creation. m_serverBatchCreationSize starts from
     * Global.serverBatchCreationSize and is lowered to the drive count when it is larger. The
     * lowered value stays for later calls on this object.
     */
    int m_numBatches = 0;
    int m_serverBatchCreationSize = Global.serverBatchCreationSize;
    Vector m_createdDrives = null;
	/**
	 * Splits the drive count into batches, such as 25 drives in batches of 10 giving batches of
	 * 10, 10 and 5. The batches run as iterations of one task under a dialog transaction. Returns
	 * 1046 when there is no bridge and 3 when the transaction cannot begin. Otherwise it syncs
	 * server changes when any drive was created, shows the results and returns 0.
	 */
	public int createVDrivesOnServerInBatch(Dialog dlg){
		if(m_XSANBridge == null && m_SANBridge.xsb==null)
			return 1046;
		
		m_nextVID = SANResourceUtil.getNextVDevID(m_XSANBridge); //Do not trust current xsb cached.
		
		int resCount = m_totalDriveNumber;
		if( m_serverBatchCreationSize > m_totalDriveNumber ){
			m_serverBatchCreationSize = m_totalDriveNumber;
		}
		m_numBatches = resCount/m_serverBatchCreationSize + (resCount%m_serverBatchCreationSize>0? 1 : 0);
		m_taskInfoList = new TaskInfo[1];
		m_taskInfoList[0] = new TaskInfo(1,null,CreateLibraryWizardStr.CreateTapeDrives_text,m_numBatches);
		if (RPC.call.TaskDlgBeginTransaction(m_SANBridge, 0, true, dlg, CreateLibraryWizardStr.CreateTapeDrives_title, true) != 0)
			return 3;
		
		m_createdDrives = new Vector();
		int ret = 0;
		
		m_taskProcessDlg = new TaskProcessDialog(
				dlg,
				CreateLibraryWizardStr.CreateTapeDrives_title,
				new CreateDrivesOnServerProcessor(),
				m_taskInfoList,
				1000, true);
		m_taskProcessDlg.show();
				
		// The transaction ends before the sync, whatever the task status.
		m_SANBridge.endTransaction();
		if( m_createdDrives.size() > 0 ) {
			//Partial created
			RPC.call.syncServerChanges(dlg, m_SANBridge);
		}
		showDrivesResults(dlg, resCount, m_createdDrives, m_taskInfoList[0].m_nStatus);
		return 0;		
	}
	
	class CreateDrivesOnServerProcessor implements ITaskProcessor {
	
		public int processTask(TaskInfo currentTaskInfo) {
			// The task ID is 1, so index 0 of m_taskInfoList holds the status. m_currentIteration
			// is the batch index.
			m_taskInfoList[currentTaskInfo.m_nTaskID-1].m_nStatus = createTapeVDrivesOnServer(currentTaskInfo.m_currentIteration);
			return m_taskInfoList[currentTaskInfo.m_nTaskID-1].m_nStatus;
		}

		public String getErrorMessage(int errorCode) {
			return "";
		}
		
		/**
		 * Inquiry and tape properties are copied from the library's first existing drive; with no
		 * drive, the library's compatible drive type and its own tape properties are used. The
		 * drive type string has the form vendor:product:revision.
		 */
		int createTapeVDrivesOnServer(int index){
			int ret = 0;
		
			// The last batch takes the remainder: 25 drives, a batch size of 10 and index 2 give
			// 25 - 20 = 5.
			int batchSize = (index == m_numBatches-1)? m_totalDriveNumber - index*m_serverBatchCreationSize : m_serverBatchCreationSize;
			
			// Dialog text holds the total, the batch size and the first and last drive numbers of
			// the batch; index 1 covers drives 11 to 20.
			m_taskProcessDlg.setDialogText(Util.formatMessage(CreateLibraryWizardStr.CreateBatchDrives_text, ("" + m_totalDriveNumber + "\t" + batchSize + "\t" + (index*m_serverBatchCreationSize+1) +"\t"+(index*m_serverBatchCreationSize+batchSize) + "\t" + m_totalDriveNumber), "\t"), -1L);
			
			
			int startID = m_nextVID + index*m_serverBatchCreationSize;
			
			XInquiryString xis = null;
			XTapeProperties xtp = null;
			XVirtualDev xvtl = ((GuiVirtualTapeLibrary) m_guiNode).xvtl;
			Vector vtdVector = xvtl.getVirtualTapeDrives();
			if (vtdVector != null && vtdVector.size() > 0) {
				XVirtualDev drive = (XVirtualDev) vtdVector.elementAt(0);
				xis = drive.getInquiryString();
				xtp = drive.getTapeProperties();
			}
			if (xis == null) {
				int compatibleDrive = tleSupportedLibraries.library[m_selectedLibTypeRow].driveCompatible[m_selectedDriveTypeRow];
				TLESupportedDrive supported = tleSupportedDrives.drive[compatibleDrive];
				xis = new XInquiryString(
						new String(XmlConfigConst.VDRV_INQ_PREFIX +
								new String(supported.vendorID) +
								new String(supported.productID) +
								new String(supported.revision)));
			}
			if (xtp == null)
				xtp = xvtl.getTapeProperties();
			
			String driveType = xis.getVendorID() + ":" + xis.getProductID() + ":" + xis.getProductRevisionLevel();
			
			// m_createdDrives is passed in here and read afterwards to count and list the created
			// drives.
			return ServerResources.createTapeVDrivesOnServer(m_SANBridge, 
						xvtl.getID(),
						xtp,
						driveType,
						batchSize,
						m_driveNamePrefix,
						true,
						0, // m_maxRetry
						m_createdDrives);			
	
		}
		
	}

	/**
	 * Chooses one of three messages: all created, partly created, or none created. For a partial
	 * result it adds a stop text when the status is 0 and the error text otherwise. Each created
	 * drive is then listed.
	 */
	public static void showDrivesResults(Dialog wizardDialog, int resCount, Vector createdDrives, int resultStatus){
		String strMsg = "";
		String resourceTypeStr = XmlUtil.getResourceTypeDisplayString(27);
		if( createdDrives.size() > 0 ) {
			//Partial created
			if( createdDrives.size() < resCount ) {
				//Some failed
				if( resultStatus == 0 )
					strMsg = Util
							.formatMessage(
									CreateResourceStr.PartialBatchCreationNonVirtual_text,
									(""
											+ resCount
											+ "\t"
											+ resourceTypeStr
											+ "\t"
											+ createdDrives.size()
											+ "\t"
											+ resourceTypeStr
											+ "\t" + CreateResourceStr.BatchResourcesStop_text),
									"\t");
				else
					strMsg = Util
							.formatMessage(
									CreateResourceStr.PartialBatchCreationNonVirtual_text,
									(""
											+ resCount
											+ "\t"
											+ resourceTypeStr
											+ "\t"
											+ createdDrives.size()
											+ "\t"
											+ resourceTypeStr
											+ "\t" + getCreateErrorMessage(resultStatus)),
									"\t");
			} else {
				//All successfully created
				strMsg = Util
					.formatMessage(
						CreateResourceStr.BatchCreationSuccessfulNonVirtual_text,
						("" + resCount + "\t" + resourceTypeStr),
						"\t");
			}
		} else {
			//None created
			strMsg = Util
				.formatMessage(
						CreateResourceStr.BatchCreationFailedNonVirtual_text,
					(""
						+ resCount
						+ "\t"
						+ resourceTypeStr
						+ "\t" + getCreateErrorMessage(resultStatus)),
					"\t");
		}
		
		BatchProcessStatusDialog dlg = new BatchProcessStatusDialog(
								wizardDialog,
								Util.formatMessage(CreateResourceStr.BatchProcessStatusDialog_title, resourceTypeStr, "\t"),
								createdDrives,
								strMsg,
								getBatchResultStr(createdDrives, resourceTypeStr)
								);
		dlg.show();
	}
	
	private static String getCreateErrorMessage(int err){
		return IPStorError.getRPCError(err);
		
	}
	
	/**
	 * Each entry is a Vector holding the name at index 0 and an Integer ID at index 1.
	 */
	private static String getBatchResultStr(Vector results, String resourceType){
		
		String resultStr = "";
		Vector item = null;
		String name = null;
		
		for( int i=0; i<results.size(); i++ ){
			item = (Vector)results.elementAt(i);
			name = (String)item.elementAt(0);
			int id = ((Integer)item.elementAt(1)).intValue();
			if (item != null){
				resultStr +=  "      " + Util.formatMessage(
					CreateResourceStr.BatchResourceInfo_text, (name + "\t" + id), "\t");
			}
		}
		
		return resultStr;
	}

	Vector m_createdResources = null;
	
	/**
	 * Creates the library and its drives in one server task, after syncing the XML from the
	 * server; a sync failure is only printed. On success, the created library is looked up by the
	 * ID in the first result entry, Global.stepResult becomes 1, and tape caching is applied. The
	 * results dialog counts the library plus m_totalDriveNumber drives.
	 */
	public int createLibraryOnServer(Dialog dlg)
	{
		Global.stepResult = 3;
		if(m_XSANBridge == null && m_SANBridge.xsb==null){
			
			return 1046;
		}
		m_nextVID = SANResourceUtil.getNextVDevID(m_XSANBridge); //Do not trust current xsb cached.
		
		int resCount = 1; 
		
		m_taskInfoList = new TaskInfo[1];
		m_taskInfoList[0] = new TaskInfo(1,null,CreateLibraryWizardStr.CreateTapeLibrary_text,resCount);
		
    	// sync XML from server to get the newest resource IDs and avoid
    	// possible id duplication
 		try{		
			m_SANBridge.syncXML();
    	}catch(Exception ioe){
    		ioe.printStackTrace();
    	}
		
    	
    	if (RPC.call.TaskDlgBeginTransaction(m_SANBridge, 0, true, dlg, CreateLibraryWizardStr.CreateTapeLibrary_title, true) != 0)
			return 3;
		
		m_createdResources = new Vector();
		int ret = 0;
		
		m_taskProcessDlg = new TaskProcessDialog(
				dlg,
				CreateLibraryWizardStr.CreateTapeLibrary_title,
				new CreateLibraryOnServerProcessor(),
				m_taskInfoList,
				1000, false);
		m_taskProcessDlg.show();
		
		// Only a zero status triggers the sync, the library lookup and the caching update. The
		// transaction ends in either case.
		if( m_taskInfoList[0].m_nStatus == 0 ) {
			RPC.call.syncServerChanges(dlg, m_SANBridge);
			
			if (m_createdResources.size() > 0) {
				Vector item = (Vector) m_createdResources.elementAt(0);
				int libID = ((Integer) item.elementAt(1)).intValue();
				XVirtualDev xlib = m_XSANBridge.getVirtualTapeLibrary(libID);
				if (xlib != null) {
					setCreatedTapeLibrary(xlib);
					Global.stepResult = 1;
				}
			}
			

			updateTapeCaching(dlg);
		}
		
		m_SANBridge.endTransaction();
		showLibraryResults(dlg, m_totalDriveNumber+1, m_createdResources, m_taskInfoList[0].m_nStatus);
		return 0;		
	}
	
	class CreateLibraryOnServerProcessor implements ITaskProcessor {
	
		public int processTask(TaskInfo currentTaskInfo) {
			m_taskInfoList[currentTaskInfo.m_nTaskID-1].m_nStatus = createTapeVLibOnServer();
			return m_taskInfoList[currentTaskInfo.m_nTaskID-1].m_nStatus;
		}

		public String getErrorMessage(int errorCode) {
			return "";
		}
		
		/**
		 * The library and drive types are the raw vendor, product and revision byte strings joined
		 * without separators. The auto-archive mode goes as "" when auto-archive is off. The
		 * selected match's serial numbers are sent when a match is set, and null otherwise.
		 */
		int createTapeVLibOnServer( ){
			int ret = 0;
			m_taskProcessDlg.setDialogText(
					Util.formatMessage(CommonWizardStr.CreateLibProcess, m_libraryName, "\t"));
			
			TLESupportedLibrary library = tleSupportedLibraries.library[m_selectedLibTypeRow];
			String vlibType = new String(library.vendorID) +
							  new String(library.productID) +
							  new String(library.revision);

			// m_supportedDrives has been filled in getDriveTypes()
			TLESupportedDrive drive = (TLESupportedDrive) m_supportedDrives.elementAt(m_selectedDriveTypeRow);

			String driveType = new String(drive.vendorID) + 
							   new String(drive.productID) +
							   new String(drive.revision);

			XTapeProperties xtp = new XTapeProperties();
			xtp.setCapacityOnDemand(m_tapeOnDemand);
			xtp.setMaxTapeCapacityMB(m_maxTapeCapacityMB);
			xtp.setInitialAllocationSizeMB(m_initialAllocationSizeMB);
			xtp.setIncrementMB(m_incrementSizeMB);
			
			String autoArchiveMode = m_autoArchiveMode;
			if(!m_autoArchive)
				autoArchiveMode = "";

			String remoteServer = getRemoteServer();
			if(remoteServer==null)
				remoteServer = "";
			return ServerResources.createTapeVLibraryOnServer(m_SANBridge,
				vlibType,
				m_libraryName,
				false,
				m_barcodeBegin,
				m_barcodeEnd,
				m_slots,
				m_IEslotNumber, 
				m_exportToPhysicalTape, 
				autoArchiveMode, 
				m_autoArchiveEject,
				remoteServer,
				getDelayDelTime(), 
				xtp,
				driveType,
				m_totalDriveNumber,
				m_driveNamePrefix,
				true, 
				0, 
				m_createdResources,
				m_key, matchedVLibDriveIndices==null?null:matchedVLibDriveIndices.libSn, matchedVLibDriveIndices==null?null:matchedVLibDriveIndices.driveSns);
		}
	}

	/**
	 * resCount counts the library plus its drives, so resCount - 1 in each message is the drive
	 * count; 4 drives give a resCount of 5.
	 */
	private static void showLibraryResults(Dialog wizardDialog, int resCount, Vector createdResources, int resultStatus){
		String strMsg = "";
		String resourceTypeStr = XmlUtil.getResourceTypeDisplayString(26);
		if( createdResources.size() > 0 ) {
			//Partial created
			if( createdResources.size() < resCount ) {
				//Some failed
				
				String errCodeStr = resultStatus== 0? CreateResourceStr.BatchResourcesStop_text : getCreateErrorMessage(resultStatus);
				strMsg = Util
							.formatMessage(
								CreateLibraryWizardStr.PartialBatchCreationVLib_text,
								(""	+ (resCount-1) + "\t" + createdResources.size() + "\t" + errCodeStr),
								"\t");
			} else {
				//All successfully created
				strMsg = Util
					.formatMessage(
						CreateLibraryWizardStr.CreationVLibSuccessful_text,
						(resourceTypeStr + "\t" + (resCount-1)),
						"\t");
			}
		} else {
			//None created
			strMsg = Util
				.formatMessage(
						CreateLibraryWizardStr.CreationVLibFailed_text,
					(resourceTypeStr
						+ "\t" + (resCount-1) + "\t" + customizeErrMsg(getCreateErrorMessage(resultStatus), resultStatus)),
					"\t");
		}
		
		BatchProcessStatusDialog dlg = new BatchProcessStatusDialog(
								wizardDialog,
								Util.formatMessage(CreateResourceStr.BatchProcessStatusDialog_title, resourceTypeStr, "\t"),
								createdResources,
								strMsg, 
								getBatchResultStr(createdResources, resourceTypeStr)
								);
		dlg.show();
	}
	
	/**
	 * Replaces the message for one specific error code with fixed barcode-range text. Every other
	 * code keeps the looked-up text.
	 */
	private static String customizeErrMsg(String s, int i){
		if(i==-2147479101){
			return "Invalid Barcode Range";
		}
		else 
			return s;
	}    

	
    protected boolean isSupportExceedMaxDriveNSlotInlib() {
    	return m_XSANBridge.supportExceedMaxDriveNSlotInlib();
	}
    
	
	private boolean isSelVLib3583or3584() {
		return m_isVLib3583or3584;
	}

	private void setSelVLib3583or3584(boolean isVLib3583or3584) {
		m_isVLib3583or3584 = isVLib3583or3584;
	}
	
	protected boolean isValidBarcodeLen(BarcodeTextField barcodeField) {
		
		// Requires the field's own length check. Because isLimitedBarcodeMaxLen returns true, the
		// length must also be at most getMaxBarcodeLen.
		boolean ret = barcodeField.isValidLength();
		if(isLimitedBarcodeMaxLen()){
			ret = ret && (barcodeField.getLength() <= getMaxBarcodeLen() );
		}
		return ret;
	}
	
	protected int getMaxBarcodeLen(){
		// The result is never above 12: a stored 6 gives 6, 8 gives 8 and 14 gives 12.
		if(isLimitedBarcodeMaxLen() && m_maxBarcodeLen < 12)
			return m_maxBarcodeLen;
		else
			return 12;
	}
	
	private boolean isTLESupportedDrive2()
	{
		// Generation 2 selects the TLESupportedDrive2 RPC and table.
		return m_XSANBridge.getTLESupportedDriveGeneration() == 2;
	}
	
	/*
	this is only to support TLESupportedDrive2 in code which only supports type TLESupportedDrive
	*/
	private TLEGetSupportedDrivesRes convertToTLESupportedDrive(TLEGetSupportedDrives2Res drive2Res)
	{
	    // Copies type, IDs, revision, media type and both tape sizes into first-generation records
	    // at the same indices, so driveCompatible indices stay valid. Returns null for a null
	    // reply, a nonzero message code or an empty list; loadSupportedDrives then reports -2.
	    if (drive2Res!=null && drive2Res.msgCode==0 && drive2Res.drive.length>=1) {
		TLESupportedDrive2 drive2 = null;
		TLESupportedDrive[] driveList = new TLESupportedDrive[drive2Res.drive.length];
     		for(int i=0; i<drive2Res.drive.length; i++) {
		    drive2 = drive2Res.drive[i];
		    int type = drive2.type;
		    byte[] vendorID = drive2.vendorID;
		    byte[] productID = drive2.productID;
		    byte[] revision = drive2.revision;
		    int mediaType = drive2.mediaType;
		    int compressedTapeSizeMB = drive2.compressedTapeSizeMB;
		    int uncompressedTapeSizeMB = drive2.uncompressedTapeSizeMB;
		    driveList[i] = new TLESupportedDrive(type, vendorID, productID, revision,
			    mediaType, compressedTapeSizeMB, uncompressedTapeSizeMB);
		}
     			
     		TLEGetSupportedDrivesRes driveRes = new TLEGetSupportedDrivesRes(drive2Res.msgCode,
     			driveList);
			return driveRes;
	    }
	    return null;
	}
	
	public final boolean isAdvancedTapeCreation()
	{
	    // Without a host, falls back to the global advanced-mode flag.
	    if( m_sanHost != null)
		return m_sanHost.isAdvancedTapeCreation();
	    else
		return Global.isAdvancedMode;
	}
	
	public boolean isTapeCachingEnabled()
	{
	    return m_sanHost.isTapeCachingEnabled();
	}
	
	private int updateTapeCaching(Dialog dlg)
	{
		// Returns 1 when no library was created. Otherwise writes the caching settings into the
		// library XML, sends them to the server, and increments the bridge instance count on
		// success.
		int rc = 1;
		
	    if( m_xvtl == null ) return rc;
	    
	    if( (rc = copyTapeCachingToXML(m_xvtl)) != 0 ) {
		return rc;
	    }
	    
	    //Set at server side via RPC
	    rc = createTapeCachingRPC(m_xvtl);
	    if( rc == 0 ) m_SANBridge.xsb.incrementInstance();
	    
	    return rc;
	}
	
	
	private int copyTapeCachingToXML(XVirtualDev xvtl)
	{
	    // Returns 1 for a missing library or missing library properties. Installs empty trigger
	    // and reclamation policy containers before tcd.copyToXML fills them, replacing any
	    // policies already on the node.
	    if( xvtl == null ) return 1;
	    XTapeLibraryProperties xlp = xvtl.getTapeLibraryProperties();
	    if( xlp == null )
		return 1;

            XTapeCachingPolicies xtcp = new XTapeCachingPolicies();
			XTriggerPolicies xtps = new XTriggerPolicies();
			XReclamationPolicies xrps = new XReclamationPolicies();
		xtcp.setTriggerPolicies(xtps);
		xtcp.setReclamationPolicies(xrps);
		xlp.setTapeCachingPolicies(xtcp);

		tcd.copyToXML(xvtl);
	    return 0;	    
	}
	
	private int createTapeCachingRPC(XVirtualDev xvtl)
	{
		// Sends the policies built by tcd. A nonzero code or an exception posts a failure status,
		// and a timeout posts a timeout status. Both exception cases return the derived error
		// code. Any other throwable is swallowed, leaving ret as set so far.
		int ret = 0;
		try{
		    try {
				TLESetVLibTapeCachingPoliciesArgs args =
						tcd.genTLESetVLibTapeCachingPoliciesArgs(m_sanHost, xvtl);
				ret = m_sanHost.getRPCServer().SANConsoleRPCTLESetVLibTapeCachingPolicies_1(args);
				
				if( ret != 0 ) {
					Global.addStatusInfo(
								this,
								Util.formatMessage(
									XmlNodeStr.StatusMsg_TapeCachingSetFailed,
									(xvtl.getName() + "\t" + xvtl.getID()),
									"\t"),
								2);	
					    }
			} catch( RPCTimeoutException timeout ) {
			    Global.addStatusInfo(
							this,
							Util.formatMessage(
								XmlNodeStr.StatusMsg_TapeCachingSetRPCTimeout,
								(xvtl.getName() + "\t" + xvtl.getID()),
								"\t"),
							1);	
			    ret = IPStorError.getErrorCode(timeout);
			} catch( Exception ex ) {
			    Global.addStatusInfo(
							this,
							Util.formatMessage(
								XmlNodeStr.StatusMsg_TapeCachingSetFailed,
								(xvtl.getName() + "\t" + xvtl.getID()),
								"\t"),
							2);	
			    ret = IPStorError.getErrorCode(ex);
			} 
		}catch(Throwable e){//ensure can see next vlib in device tree
		}
		return ret;
	}

	public final boolean needShowPTLEquivalent() {
		return needShowPTLEquivalent;
	}

	public final void setNeedShowPTLEquivalent(boolean b) {
		needShowPTLEquivalent = b;
	}

	public final boolean isEquivalentOptionEnabled() {
		return equivalentOptionEnabled;
	}

	public final void setEquivalentOptionEnabled(boolean b) {
		this.equivalentOptionEnabled = b;
	}
	
 	public final boolean supportEquivalentVLibCreation()
 	{
 		// False when there is no bridge.
 		return m_XSANBridge!=null &&  m_XSANBridge.supportEquivalentVLibCreation();
 	}

	ISKey m_key = null;
 	/**
 	 * The key is passed to server-side library creation.
 	 */
 	public final void setExportKeyInfo(ISKey key){
 		m_key = key;
 	}
 	
 	private boolean isLimitedBarcodeMaxLen(){
 		// Always true, so barcode lengths are capped by getMaxBarcodeLen.
 		return true;
 	}
}
