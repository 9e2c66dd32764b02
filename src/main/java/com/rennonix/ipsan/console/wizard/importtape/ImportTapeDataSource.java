/*
 * Drives a console wizard that imports tapes from a physical tape library, or the tape in a single
 * physical drive, into a virtual tape library on a SAN bridge. The wizard pages first list the
 * eligible virtual libraries and the physical tapes. The chosen library and its free slots are
 * recorded, and the selected tape rows are merged back. Then the inherited creation code is
 * configured to build one virtual tape per tape to import. importTape creates those virtual tapes
 * inside a bridge transaction and calls the import RPCs. If too few tapes get created, or a
 * Directive Access import fails, it deletes the created tapes again. m_pTapesInfo and
 * m_physicalTapes are parallel lists matched by index. m_freeSlots, m_vLib and the task-dialog
 * arrays are shared between the outer class and its inner task processors.
 */
package com.rennonix.ipsan.console.wizard.importtape;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.widget.TreeNodeInfo;
import com.rennonix.ipsan.console.widget.TreeNodeInfoList;
import com.rennonix.ipsan.console.wizard.CreateTapeWizard;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.DataEncryptionOption;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.VirtualTapeInfo;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.wizard.createtape.CreateTapeDataSource;
import com.rennonix.ipsan.console.xmlnode.BVTapeUtil;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibrary;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualVault;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.BatchDelVirtualDevArgs;
import com.rennonix.ipsan.rpc.ISKey;
import com.rennonix.ipsan.rpc.TLEGetPTapeInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetPTapeInfoRes;
import com.rennonix.ipsan.rpc.TLEImportPDriveToVLib2Args;
import com.rennonix.ipsan.rpc.TLEImportPDriveToVLibArgs;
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

import java.awt.Dialog;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Builds on CreateTapeDataSource, whose creation machinery (batch or single save,
 * getCreatedResources) produces the virtual tapes that each import is aimed at.
 */
public class ImportTapeDataSource extends CreateTapeDataSource {
	
	/**
	 * Import mode values; whichever is chosen is stored in m_importMode and passed as is in every
	 * import RPC argument.
	 */
	public static final int COPY_MODE				= 3;
	public static final int DIRECTIVE_ACCESS_MODE	= 4;
	public static final int RECYCLE_MODE			= 5;
	
	/**
	 * Import method values; in this class only getMethodInString reads them.
	 */
	public static final int SAME_BARCODE = 3;
	public static final int DIFF_BARCODE = 4;
	public static final int SLOT = 5;
	               
    /**
     * userObject must be a GuiVirtualDev for the physical library or drive; when its device is a
     * physical tape drive, importTape and getVerifyInfo take the single-drive path. The host comes
     * from the bridge, so a bridge without a GuiSANBridge would fail here.
     */
    public ImportTapeDataSource(GuiNode guiParent, ResourceCreationOptions creationOptions, Object userObject) {
        super(guiParent, creationOptions, userObject);
		setRequestTransaction(false);
		m_xSANBridge = getSANBridge();
		m_guivd = (GuiVirtualDev)userObject;
		m_guiSANBridge = getGuiSANBridge();
		m_sanHost = m_guiSANBridge.getHost();
		if(m_guivd.xvd.isTLEPhysicalTapeDrive()){
			m_importPDrive = true;
		}
		m_dataOption = new DataEncryptionOption(m_guiSANBridge);		
	}

    /**
     * Neither load nor save does any work; both report 0 so the wizard base proceeds.
     */
    public int saveDataSource() { return 0; }
    public int loadDataSource() { return 0; }
    
    /**
     * Returns the label for a mode constant, or null for any other value.
     */
    private String getModeInString(int mode){
    	
    	switch(mode){
    		case COPY_MODE:
    			return CommonWizardStr.lblCopyMode_text;
			case DIRECTIVE_ACCESS_MODE:
				return CommonWizardStr.lblImportTapeDirAcc_text;
			case RECYCLE_MODE:
				return CommonWizardStr.lblImportTapeRecycle_text;
    	}
    	return null;
    }
    
    /**
     * Same mapping for the method constants, with null for unknown values.
     */
    private String getMethodInString(int method){
    	switch(method){
			case SAME_BARCODE:
				return CommonWizardStr.lblSameBarcode_text;
			case DIFF_BARCODE:
				return CommonWizardStr.lblDiffBarcode_text;
			case SLOT:
				return CommonWizardStr.importSlot_text;
			default:
				return null;
    	}
    }
    
	public void setImportMode(int mode){
		m_importMode = mode;
	}
	
	public int getImportMode() {
		return m_importMode;
	}
	
	/**
	 * Each element of tapeVec is an Integer index into m_resourceVector, so getResourceVector must
	 * have run first; for tapeVec [0,2] both arrays get length 2 and hold tapes 0 and 2 with their
	 * vids.
	 */
	public void setPhysicalTape(Vector tapeVec){
		
		// m_selectedPTapeRow keeps vids here, which getResourceVector matches to re-check rows;
		// setSelectedPhysicalTapes later stores row indexes in the same field instead.
		m_importNum = tapeVec.size();
		m_sTapeArray = new TLEPTape[m_importNum];
		m_selectedPTapeRow = new int[m_importNum];
		
		TLEPTape tlePTape = null;
		for(int i = 0; i < tapeVec.size(); i++){
			tlePTape = (TLEPTape)m_resourceVector.elementAt(((Integer)tapeVec.elementAt(i)).intValue());
			m_sTapeArray[i] = tlePTape;
			m_selectedPTapeRow[i] = tlePTape.vid;
		}
	}
	
	/**
	 * True only when every tape chosen through setPhysicalTape has a non-empty barcode; with no
	 * tapes chosen the loop never runs and the result is true.
	 */
	public boolean isSameBarcodeSupported(){
		
		boolean supported = true;
		String strBarCode;
		for(int i = 0; i < m_sTapeArray.length; i++){
			strBarCode = new String(m_sTapeArray[i].barCode);
			if(strBarCode == null ||strBarCode.length() == 0){
				supported = false;
				break;
			}	
		}
		return supported;	
	}
	
	/**
	 * Asks the server for the tapes of the physical device and turns each into a table row of
	 * selected flag, barcode, location label and slot number or drive name, caching the raw
	 * TLEPTape objects by the same index in m_resourceVector. Returns null when the RPC throws,
	 * the reply is null or it lists no tapes.
	 */
	public Vector getResourceVector(){
		m_resourceVector = new Vector();
		TLEGetPTapeInfoArgs args;
		TLEGetPTapeInfoRes res;
		XVirtualDev xvd;
		Vector result = new Vector();
		
		try
		{
			args = new TLEGetPTapeInfoArgs(m_sanHost.getHandle(), m_guivd.xvd.getID());
			res = m_sanHost.getRPCServer().
					SANConsoleRPCTLEGetPTapeInfo_1(args);

			// An empty tape list falls through to the null return, so callers see no tapes the
			// same way as a failure.
			if ((res != null) && (res.tape.length > 0))
			{
				for(int i = 0; i < res.tape.length; i++){
					TLEPTape pTape = res.tape[i];
					m_resourceVector.addElement(pTape);
					Vector row = new Vector();
					
					// A row starts checked when its vid was among those recorded by
					// setPhysicalTape; before any selection all rows start unchecked.
					if(m_selectedPTapeRow!=null&&m_selectedPTapeRow.length>0){
						boolean selected = false;
						for(int j=0;j<m_selectedPTapeRow.length;j++){
							if(m_selectedPTapeRow[j]==pTape.vid){
								selected = true;
							}
						}
						row.add(new Boolean(selected));
					}else{
						row.add(new Boolean(false));	
					}		
					
					row.addElement(new String(pTape.barCode));
				
					// Location 1 is a slot and 2 a drive; a drive location names the virtual
					// device with that ID on the bridge.
					if(pTape.location == 1)
					{
						row.addElement(CommonWizardStr.lblInSlot);
						row.addElement(CommonWizardStr.lblSlotNumber + pTape.locationID);
					}
					else if(pTape.location == 2)
					{
						row.addElement(CommonWizardStr.lblInDrive);
						xvd = null;
						if(m_guiSANBridge != null){
							xvd = m_guiSANBridge.getSANBridge().getVirtualDev(pTape.locationID);
							if(xvd!=null)
							row.addElement(xvd.getName());
						}else
							row.addElement("");
					}
					result.addElement(row);
				}
				return result;
			}
		}
		catch (RPCException rpc)
		{
			Debug.out(2L, "ImportTapeDataSource.getResourceVector ", "rpc exception");
		}
		catch (Exception ex)
		{
			Debug.out(2L, "ImportTapeDataSource.getResourceVector ", "ex exception");
		}

		return null;
	}
		
	/**
	 * Filled once and then reused, so index n in m_vLibs is row n of getDestinationVector and the
	 * row argument of setDestinationDev, setSelectedVLib and getSelectedVLibInTable.
	 */
	void loadVLibs(){
		
		if(m_vLibs==null){
			XVirtualDev xvtl;
			
			m_vLibs = new Vector();
			Enumeration enumVLib = m_guiSANBridge.guilr.guitle.guivtl.xvtls.enumVirtualTapeLibraries();
			while(enumVLib.hasMoreElements()){
				xvtl = (XVirtualDev)enumVLib.nextElement();
				// Libraries with tape caching enabled are left out as import targets.
				if(xvtl.isTapeCachingEnabledVirtualLibrary()) continue;
				m_vLibs.add(xvtl);
			}	
		}
	}
	
	/**
	 * One single-column row (the library name) per entry of m_vLibs, in the same order.
	 */
	public Vector getDestinationVector(){
		loadVLibs();
		XVirtualDev xvtl;
		
		Vector vLibList = new Vector();
		for(int i=0; i<m_vLibs.size(); i++){
			xvtl = (XVirtualDev)m_vLibs.elementAt(i);
			Vector row = new Vector();
			row.add(xvtl.getName());
			vLibList.add(row);
		}
		return vLibList;
	}	
	
	/**
	 * Linear search; a null free-slot array counts as no free slot.
	 */
	boolean isSlotFree(int[] freeSlots, int slot){
		
		if(freeSlots==null)
			return false;
		
		for(int i=0; i<freeSlots.length; i++){
			if(freeSlots[i]==slot)
				return true;
		}
		return false;
	}
	
	/**
	 * A row outside m_vLibs returns false with no message; a slot not in the library's free list
	 * shows an error dialog and leaves the current choice unchanged.
	 */
	public boolean setDestinationDev(Dialog wizardDialog, int row, int slot){
		
		if(row>=0&&row<m_vLibs.size()){
			XVirtualDev vLib = (XVirtualDev)m_vLibs.elementAt(row);
			int[] freeSlots = vLib.getFreeSlots();
			if(isSlotFree(freeSlots, slot)){
				m_vLib = vLib;
				m_vtape_slot = slot;
				return true;
			}else{
				JOptionPane.showMessageDialog(wizardDialog,
				CommonWizardStr.ImportTapeInvalidSlot_text,
				CommonWizardStr.importErrorDialogTitle,
				JOptionPane.ERROR_MESSAGE);
				return false;
			}	}
		return false;
	}
	
	/**
	 * Every requested slot must be free; the first occupied one shows the error and nothing is
	 * stored. On success the caller's array itself is kept in m_slotArray.
	 */
	public boolean setDestinationDev(Dialog wizardDialog, int row, int[] slot){
		
		if(row>=0&&row<m_vLibs.size()){
			XVirtualDev vLib = (XVirtualDev)m_vLibs.elementAt(row);
			int[] freeSlots = vLib.getFreeSlots();	
			
			int length = slot.length;
			if(length > slot.length)
				length = slot.length;
			for(int i =0; i < length; i++){
				if(!isSlotFree(freeSlots, slot[i])){
					JOptionPane.showMessageDialog(wizardDialog,
							CommonWizardStr.ImportTapeInvalidSlot_text,
							CommonWizardStr.importErrorDialogTitle,
							JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}				
			
			m_vLib = vLib;
			m_slotArray = slot;
			return true;	
		}
		return false;
	}
	
	/**
	 * For Directive Access the tape info gets a 10 MB size and type 25; the other modes keep
	 * VirtualTapeInfo's own defaults.
	 */
	CreateTapeWizard createNewTape(Dialog wizardDialog, GuiVirtualTapeLibrary guivtl, int	totalTapes){
		
		VirtualTapeInfo vtInf = new VirtualTapeInfo();
		vtInf.totalTapes = totalTapes;
		if(getImportMode() == DIRECTIVE_ACCESS_MODE){
			vtInf.tapeSizeMB = 10L;
			vtInf.type = 25;
		}
		CreateTapeWizard wzd = new CreateTapeWizard(wizardDialog, guivtl, vtInf, false, false);
		return wzd;
	}
	
	/**
	 * Null until a successful tape-info RPC, so null also means not loaded yet; m_physicalTapes
	 * rows are built from it in the same order.
	 */
	Vector m_pTapesInfo = null;
	int[] m_freeSlots = null;
	Vector m_physicalTapes = new Vector();
	int m_pTapeDrives = 0;
	private TLEPTape[] m_sTapeArray;
	private int[] m_slotArray;
	private int[] m_selectedPTapeRow = null;
	
	private boolean m_sameBarcodeSupported = false;
	
	/**
	 * Returns at once once tapes are loaded; otherwise runs LoadPhysicalTapeInfo as a single task
	 * in a TaskProcessDialog. A failed load leaves m_pTapesInfo null, so the next call tries
	 * again.
	 */
	void loadPhysicalTapeInfo(){
		
		if(m_pTapesInfo!=null)
			return;		
		
		m_loadPTapeInfoList = new TaskInfo[] { new TaskInfo(0, null, "")};
		LoadPhysicalTapeInfo loadPTape = new LoadPhysicalTapeInfo();
		m_loadPTapeInfoDlg = new TaskProcessDialog(Global.frame, CommonWizardStr.IPStorConsoleTitle,
						loadPTape, m_loadPTapeInfoList);
		m_loadPTapeInfoDlg.show();
	}
	
	/**
	 * Returns the server's message code when it is non-zero, otherwise 0; the caller gets only
	 * this code.
	 */
	public Integer loadPhysicalTapeInfoRPC(TLEGetPTapeInfoArgs args, TLEGetPTapeInfoRes res) throws RPCException, IOException

	{
		int ret = 0;
        
		res = m_sanHost.getRPCServer().SANConsoleRPCTLEGetPTapeInfo_1(args);

			if(res != null && res.msgCode != 0){
				return new Integer(res.msgCode);
			}

		return new Integer(ret);
	}		
	
	/**
	 * Task run by the dialog from loadPhysicalTapeInfo; its status goes to slot 0 of
	 * m_loadPTapeInfoList, and any exception becomes -1.
	 */
	class LoadPhysicalTapeInfo implements ITaskProcessor {
		public LoadPhysicalTapeInfo() {
		}
	
		public int processTask(TaskInfo currentTaskInfo) {
			try {
				m_loadPTapeInfoList[0].m_nStatus = loadPhysicalTapeInfoRPC();
				return m_loadPTapeInfoList[0].m_nStatus;
			} catch (Exception ex) {
				ex.printStackTrace();
				return -1;				
			}
		}
		public String getErrorMessage(int i) {
			return "";
		}
		
		/**
		 * Records the drive count of the physical library before the RPC; an RPC exception is
		 * converted to an error code, and a non-zero message code is returned before m_pTapesInfo
		 * is created.
		 */
		public int loadPhysicalTapeInfoRPC()
		{
			int ret = 0;
			m_loadPTapeInfoDlg.setDialogText(CommonWizardStr.LoadPTapeInfoProcess);		
			
			/* 
			 * get physical tape information
			 */
			
			m_pTapeDrives = m_guivd.xvd.getDrivesCountInPhysicalTapeLib();
			
			TLEGetPTapeInfoArgs args = new TLEGetPTapeInfoArgs(m_sanHost.getHandle(),
				m_guivd.xvd.getID());
			
			TLEGetPTapeInfoRes res = null;
			try
			{
				Object[] object = {args, res};
				res = m_sanHost.getRPCServer().SANConsoleRPCTLEGetPTapeInfo_1(args);
			}
			catch (Exception ex)
			{
			ret = IPStorError.getErrorCode(ex);
			return ret;
			}
		
		if(res!=null){
			if(res.msgCode!=0)
			return res.msgCode;
		}
		// Created only after a good reply, which is what marks the information as loaded for
		// loadPhysicalTapeInfo and updateAvailPhysicalTapes.
		m_pTapesInfo = new Vector();
		
		String barcode = null;
		for (int i = 0; i < res.tape.length; i++)
		{
			TLEPTape pTape = res.tape[i];
			// Only tapes in a slot (1) or a drive (2) are offered.
			if(pTape.location != 1 && 
			   pTape.location != 2)
			{
			continue;
			}

			/*
			 * Tapes with "CLN" barcodes are cleaning tapes
			 * and are not shown as options.
			 */
			barcode = new String(pTape.barCode);
			if(barcode.trim().startsWith("CLN"))
				continue;
			
			m_pTapesInfo.add(pTape);
		}
		return ret;
		}
	}
	
	/**
	 * Builds one row per loaded tape with the columns named by the COL_ constants. The virtual
	 * barcode starts as the physical one and the slot as the first free slot. Without a chosen
	 * library and free slots (from setSelectedVLib) no rows are built.
	 */
	void loadPhysicalTapes(){
		
		loadPhysicalTapeInfo();
		
		if(m_pTapesInfo==null||m_pTapesInfo.size()<=0||
			m_vLib==null||m_freeSlots==null)
			return;	
		
		TLEPTape pTape;
		
		for(int i=0; i < m_pTapesInfo.size(); i++){
			
			pTape = (TLEPTape)m_pTapesInfo.elementAt(i);
			if(pTape.location == 1 || 
					   pTape.location == 2){
				Vector row = new Vector();
				row.add(new Boolean(false));
				String barCode = new String(pTape.barCode);
				// Tapes with an empty barcode show a placeholder label in the physical column,
				// while the virtual barcode column keeps the empty string.
				if(barCode.length() == 0)
				{
					row.add(CommonWizardStr.noBarcode_text);
				}
				else
				{
					row.add(barCode);
				}
				String strLocation = "";
				if(pTape.location == 1)
				{
					strLocation = CommonWizardStr.lblInSlot + " " + pTape.locationID;
				}
				else if(pTape.location == 2)
				{
					XVirtualDev xvd = null;
					if(m_guiSANBridge != null){
						xvd = m_guiSANBridge.getSANBridge().getVirtualDev(pTape.locationID);
					}
					strLocation = CommonWizardStr.lblInDrive + " " + ((xvd != null) ? xvd.getName():"");
				}
				row.add(strLocation);
				row.add(barCode);
				// Every row starts with the same first free slot; updateAvailPhysicalTapes then
				// gives each row its own slot.
				row.add(String.valueOf(m_freeSlots[0]));
				
				m_physicalTapes.add(row);	
			}else{
				continue;
			}
		}	
	}
	
	/* update m_physicalTapes barcode and vtape slot
	 */
	void updateAvailPhysicalTapes(){
		
		// Loads the rows on first use, then rewrites every row's virtual barcode from the physical
		// tape, dropping earlier edits, and hands out free slots by row position: free slots {7,9}
		// and three rows give "7", "9" and "".
		if(m_pTapesInfo==null)
			loadPhysicalTapes();	
		
		String freeSlot = null;
		String barCode = null;
		TLEPTape pTape;
		Vector ptRow;
		
		for(int i=0; i < m_physicalTapes.size(); i++){
			ptRow = (Vector)m_physicalTapes.elementAt(i);
			// Row i of m_physicalTapes and entry i of m_pTapesInfo describe the same tape because
			// both are filled in one pass over the same filtered list.
			pTape = (TLEPTape)m_pTapesInfo.elementAt(i);
			barCode = new String(pTape.barCode);
			ptRow.setElementAt(barCode, 3);
			if(i<m_freeSlots.length){
				freeSlot = String.valueOf(m_freeSlots[i]);
			}else{
				freeSlot = "";
			}
			ptRow.setElementAt(freeSlot, 4);
		}			
	}
	
	/**
	 * Column positions of the rows built by loadPhysicalTapes; importTape and setPTapesAndVTapes
	 * read the slot and virtual barcode through them.
	 */
	protected static final int				COL_SELECTION						= 0;
	protected static final int				COL_PTAPE_BARCODE					= 1;
	protected static final int				COL_PTAPE_LOCATION					= 2;
	protected static final int				COL_VTAPE_BARCODE					= 3;
	protected static final int				COL_VLIB_SLOT						= 4;
	
	protected Vector getAvailPhysicalTapes(){
		return m_physicalTapes;
	}

	
	/**
	 * Only the first total entries count, so trailing unused entries of the array cannot match an
	 * index.
	 */
	boolean isSelected(int index, int[] selectedIndexes, int total){
		for(int j=0; j < total; j++){
			if(selectedIndexes[j]==index){
				return true;
			}	
		}
		return false;
	}	
	
	/**
	 * Each element of selectedTapes is a pair of an Integer row index (COL_PTAPE_INDEX) and the
	 * edited row (COL_PTAPE_INFO). The edited rows are cached in m_selectedPTapes and written back
	 * over m_physicalTapes, indexes go to m_selectedPTapeRow, and the creation count is set to the
	 * number of pairs.
	 */
	protected boolean setSelectedPhysicalTapes(Dialog wizardDialog, Vector selectedTapes){
		
		if(m_physicalTapes==null||selectedTapes==null)
			return false;
		
		/*
		 * first cache and merge selected rows
		 */
		m_selectedPTapes = new Vector();
		Vector ptRow;
		int[] selected = new int[selectedTapes.size()];
		int next = 0;
		
		for(int i=0; i<selectedTapes.size(); i++){
			ptRow = (Vector)selectedTapes.elementAt(i);
			m_selectedPTapes.add((Vector)ptRow.elementAt(COL_PTAPE_INFO));
		}
		
		int index;
		m_selectedPTapeRow = new int[selectedTapes.size()];
		
		for(int i=0; i<selectedTapes.size(); i++){
			ptRow = (Vector)selectedTapes.elementAt(i);
			index =	((Integer)ptRow.elementAt(COL_PTAPE_INDEX)).intValue();
			
			// Indexes outside m_physicalTapes are skipped, so next can end up smaller than the
			// number of pairs.
			if(index < 0 || index >= m_physicalTapes.size())
				continue;
			
			m_selectedPTapeRow[next++] = index;
			m_physicalTapes.setElementAt(ptRow.elementAt(COL_PTAPE_INFO), index);
		}
		
		/* if there are unselected items, reset the selection state to false
		 */
		if(selectedTapes.size() < m_physicalTapes.size()){
			for(int i=0; i<m_physicalTapes.size(); i++){
				if(!isSelected(i, m_selectedPTapeRow, next)){
					ptRow = (Vector)m_physicalTapes.elementAt(i);
					ptRow.setElementAt(new Boolean(false), COL_SELECTION);
				}
			}	
		}	
		
		return setTapeCreationParams(wizardDialog, selectedTapes.size());
	}
	
	/**
	 * Same labels as getModeInString, but an unknown mode yields an empty string so it can be
	 * concatenated safely.
	 */
	protected String getImportModeDesc(){
		
		if(getImportMode()==ImportTapeDataSource.COPY_MODE){
			return CommonWizardStr.lblCopyMode_text;
		}else if(getImportMode()==ImportTapeDataSource.DIRECTIVE_ACCESS_MODE){
			return CommonWizardStr.lblImportTapeDirAcc_text;		
		}else if(getImportMode()==ImportTapeDataSource.RECYCLE_MODE){
			return CommonWizardStr.lblImportTapeRecycle_text;		
		}else
			return "";
	}
	
	/**
	 * Needs m_vLib set; the three values are joined with tabs because formatMessage splits its
	 * argument list on the tab character.
	 */
	protected String getSelectedVLibInfo(){
//		 Virtual Tape Library:	VTL1
//		 Import Mode:  			Copy mode
//		 Available free slots:  5	
		String strInf = Util.formatMessage(CommonWizardStr.ImportVLibInfo_text,
						m_vLib.getName() + "\t" + getImportModeDesc() + "\t"
						+ getAvailVLibFreeSlots(), "\t");
		
		if (getImportMode() == DIRECTIVE_ACCESS_MODE) {
//			 Physical tape drives found:  5
			strInf += Util.formatMessage(CommonWizardStr.ImportPTapeDrives_text,
						"" + getAvailPhysicalTapeDrives(), "\t");
		}
		
		return strInf;
	}
	
	/**
	 * Caps the count by the tapes on hand and by the tighter of slots and drives. Directive Access
	 * with 2 drives, 5 free slots and 8 tapes gives min(2,8)=2; copy mode with 5 free slots and 3
	 * tapes gives 3. Returns 0 before tapes are loaded.
	 */
	protected int getMaxPTapes(){
		if(m_pTapesInfo==null)
			return 0;
		
		int maxTapes = m_pTapesInfo.size();
		
		if(getImportMode()==DIRECTIVE_ACCESS_MODE && 
				getAvailPhysicalTapeDrives() < getAvailVLibFreeSlots()){
			return Math.min(getAvailPhysicalTapeDrives(), maxTapes);
		}else
			return  Math.min(getAvailVLibFreeSlots(), maxTapes);
	}
	
	protected int getAvailPhysicalTapeDrives(){
		return m_pTapeDrives;
	}
	
	protected int getAvailVLibFreeSlots(){
		return (m_freeSlots==null)?0:m_freeSlots.length;		
	}
	
	/**
	 * Free slots are worked out only when a different library is chosen; picking the same one
	 * again returns true and keeps the earlier slots and rows. A library with no free slots shows
	 * an error and keeps the previous choice.
	 */
	public boolean setSelectedVLib(Dialog wizardDialog, int row){
		
		if(row>=0&&row<m_vLibs.size()){
			int[] freeSlots = null;		

			XVirtualDev vLib = (XVirtualDev)m_vLibs.elementAt(row);
			if(m_vLib==null||m_vLib!=vLib){
				// With 64K tape support the free-slot query also gets the library's tape list
				// loaded by loadVirtualTapesInLib.
				if( m_guiSANBridge.is64KTapeSupport() == true ){
					freeSlots = vLib.getFreeSlots(m_tapesInVLib, true, false, -1);
				}
				else {
					freeSlots = vLib.getFreeSlots(true);
				}
				if(freeSlots==null||freeSlots.length==0){
					JOptionPane.showMessageDialog(wizardDialog,
					CommonWizardStr.ImportTapeNoFreeSlots_text,
					CommonWizardStr.importErrorDialogTitle,
					JOptionPane.ERROR_MESSAGE);
					return false;
				}
				m_vLib = vLib;
				m_freeSlots = freeSlots;
				// New slots are spread over the rows at once, and m_newVLib tells later pages the
				// library changed until they clear it through setIsNewVLib.
				updateAvailPhysicalTapes();	
				m_newVLib = true;
			}	
			return true;
		}
		return false;	
	}
	
	public int[] getFreeSlots(){
		return m_freeSlots;
	}
	
	protected boolean isNewVLib(){
		return m_newVLib;
	}	
	
	protected void setIsNewVLib(boolean isNew){
		m_newVLib = isNew;
	}
	
	/**
	 * Counts rows whose column 0 flag is true; each row must hold a Boolean there.
	 */
	protected int getSelectedTapes(){
		int count = 0;
		Vector ptRow;
		Boolean isSelected;
		for(int i=0; i<m_physicalTapes.size(); i++){
			ptRow = (Vector)m_physicalTapes.elementAt(i);
			isSelected = (Boolean)ptRow.elementAt(0);
			if(isSelected.booleanValue())
				count ++;
		}
		return count;
	}
	
	
	/**
	 * Called by name through GuiUtil.invokeDefaultTaskProcessor from importTape, so renaming it
	 * breaks that call. The host timeout is raised to 300 for this RPC and put back in finally
	 * even if it throws.
	 */
	public Integer importPDriveToVLibRPC(TLEImportPDriveToVLibArgs args) throws RPCException, IOException
	{
		int ret = -1;
			m_sanHost.setTimeout(300);
			try {
			ret = m_sanHost.getRPCServer().SANConsoleRPCTLEImportPDriveToVLib_1(args);
			} finally {
			m_sanHost.resetTimeout();
			}

		return new Integer(ret);
	}
	
	/**
	 * Same as importPDriveToVLibRPC for the argument type that can carry a decryption key; also
	 * called by name.
	 */
	public Integer importPDriveToVLib2RPC(TLEImportPDriveToVLib2Args args) throws RPCException, IOException
	{
		int ret = -1;
			m_sanHost.setTimeout(300);
			try {
			ret = m_sanHost.getRPCServer().SANConsoleRPCTLEImportPDriveToVLib2_1(args);
			} finally {
			m_sanHost.resetTimeout();
			}

		return new Integer(ret);
	}	
	
	/**
	 * Creates the virtual tapes for the import inside a bridge transaction, then imports either
	 * the single drive's tape or the selected library tapes. Returns false when the transaction
	 * cannot start or too few tapes are created, and true once an import was run, with failures
	 * reported in dialogs.
	 */
	protected boolean importTape(Dialog wizardDialog){
		
		int totalTapes = 0;
		
		// A drive import always moves exactly one tape.
		if(!m_importPDrive)
			totalTapes = getSelectedTapes();
		else
			totalTapes = 1;
		m_xvdTapes = null; 
		
		int ret = m_guiSANBridge.beginTransaction(
							0, true, Global.findTopMostActiveWindow(),
							XmlNodeStr.GuiVirtualDev_title);

		// If the transaction cannot start, nothing has been created yet, so the method just
		// returns.
		if (ret != 0)
				return false;
		
		// Copy and recycle modes use the inherited creation (batch unless custom mode or batch is
		// unsupported); Directive Access uses batch creation with 64K support and the local
		// createDATapes otherwise.
		if( (m_importMode == ImportTapeDataSource.COPY_MODE) || 
		    (m_importMode == ImportTapeDataSource.RECYCLE_MODE) ) {
			if(!isCustomMode() && isBatchModeSupported()){
				createResourcesInBatch(wizardDialog, false);
			}else{
				saveResource(wizardDialog);
			}
			m_xvdTapes = getCreatedResources(); 
		}
		else {		
			if( m_guiSANBridge.is64KTapeSupport() == true ){
				createDATapes64K(wizardDialog);
				m_xvdTapes = getCreatedResources();
			}
			else {
				m_xvdTapes = new Vector();
				createDATapes(wizardDialog, m_xvdTapes);
			}
		}
		
		// Fewer created tapes than required means the import cannot go on. When some tapes exist
		// they are deleted through MultiDeleteTapeProcessor after an info message; a null list
		// means nothing to delete.
		if((m_xvdTapes == null) || 
		   (m_xvdTapes.size() < totalTapes)){
			if(m_xvdTapes != null) {
				JOptionPane.showMessageDialog(wizardDialog,
						CommonWizardStr.DeleteTapesInVaultForImport_Info_text,
						wizardDialog.getTitle(),
						JOptionPane.INFORMATION_MESSAGE);	
				m_deleteTaskInfoList = new TaskInfo[] { new TaskInfo(0, null, "")};
				m_deleteTaskProcessDlg = new TaskProcessDialog(wizardDialog, wizardDialog.getTitle(),
							new MultiDeleteTapeProcessor(m_xvdTapes), m_deleteTaskInfoList);
				m_deleteTaskProcessDlg.show();
			}	
			m_guiSANBridge.endTransaction();
			return false;
		}
		
		int nNextTape = 0;
		
		if(m_importPDrive){
			String xml = null;
			try{

				// Recovers the host from the device's bridge when it was not available at
				// construction.
				if (m_sanHost == null){
					m_guiSANBridge = GuiUtil.getGuiSANBridge(m_guivd);
					m_sanHost = m_guiSANBridge.getHost();
				}		
				// The whole XML configuration travels with the import call; without it the
				// exception path below turns into an error code.
				xml = GuiUtil.getEntireXML(m_guiSANBridge); // xml data
				if (xml == null) throw new Exception();
				
				// The encryption-capable RPC carries the decryption key only when decryption is
				// enabled and takes the job text as a String; the older one takes it as bytes.
				if(supportTapeEncryption()) {
					TLEImportPDriveToVLib2Args args = new TLEImportPDriveToVLib2Args(m_sanHost.getHandle(), m_guivd.xvd.getID(),
						m_vLib.getID(), ((XVirtualDev)m_xvdTapes.elementAt(0)).getID(), m_vTapeBarcode.getBytes(), m_slot, m_importMode,
						"Import Physical Drive to Virtual Library.", xml.getBytes(),
						isDecryptionEnabled() ? getDecryptionKey() : null);
			 
					Object[] object = {args};
					ret = GuiUtil.invokeDefaultTaskProcessor(this, "importPDriveToVLib2RPC", object, CommonWizardStr.IPStorConsoleTitle,
						CommonWizardStr.ImportingProcess);
				}
				else {
					TLEImportPDriveToVLibArgs args = new TLEImportPDriveToVLibArgs(m_sanHost.getHandle(), m_guivd.xvd.getID(),
						m_vLib.getID(), ((XVirtualDev)m_xvdTapes.elementAt(0)).getID(), m_vTapeBarcode.getBytes(), m_slot, m_importMode,
						"Import Physical Drive to Virtual Library.".getBytes(), xml.getBytes());
			 
					Object[] object = {args};
					ret = GuiUtil.invokeDefaultTaskProcessor(this, "importPDriveToVLibRPC", object, CommonWizardStr.IPStorConsoleTitle,
						CommonWizardStr.ImportingProcess);
				}
			}catch(Exception ex){
				ret = IPStorError.getErrorCode(ex);
			}
			// Success commits the transaction. On failure it is aborted, and outside Directive
			// Access the created tape's GUI node is removed too.
			if (ret == 0){
				m_guiSANBridge.commit();
			}
			else{
				m_guiSANBridge.abort();
				if(m_importMode != DIRECTIVE_ACCESS_MODE)
				{
					XVirtualDev xtape = (XVirtualDev)m_xvdTapes.elementAt(nNextTape);
					GuiVirtualDev guiTape = (GuiVirtualDev)xtape.getUserObject();
					if(guiTape!=null)
						guiTape.removeMyself();			
				}
			}
			m_guiSANBridge.endTransaction();

			if (ret != 0){
				new ErrorMessageDialog(Global.frame, XmlNodeStr.IPStorConsole_title, ret);
			}
			// After a successful Directive Access import without 64K support, the new tape is also
			// added under the virtual vault in the GUI.
			if(m_importMode==DIRECTIVE_ACCESS_MODE && ret==0){
			    if( m_guiSANBridge.is64KTapeSupport() == false ) {
					m_guiSANBridge.getGuiVirtualVault().addGuiVirtualTape((XVirtualDev)m_xvdTapes.elementAt(0));
			    }
			}
			return true;
		}
		else {
			// Pairs each selected row, in row order, with the created tape at the same position.
			// The slot column is parsed as an integer here, so every selected row needs a numeric
			// slot.
			TLEPTape[] pTapes = new TLEPTape[totalTapes];
			TLEPTape[] vTapes = new TLEPTape[totalTapes];		
			
			TLEPTape pTape;
			Vector ptRow;
			Boolean isSelected;
			
			for(int i=0; i<m_physicalTapes.size(); i++){
				pTape = (TLEPTape)m_pTapesInfo.elementAt(i);
				ptRow = (Vector)m_physicalTapes.elementAt(i);
				
				isSelected = (Boolean)ptRow.elementAt(COL_SELECTION);
				if(isSelected.booleanValue()){
					pTapes[nNextTape] = pTape;
					vTapes[nNextTape] = new TLEPTape();
					vTapes[nNextTape].locationID = Integer.parseInt((String)ptRow.elementAt(COL_VLIB_SLOT));
					vTapes[nNextTape].barCode = ((String)ptRow.elementAt(COL_VTAPE_BARCODE)).getBytes();
					vTapes[nNextTape].vid = (m_xvdTapes == null)?0:((XVirtualDev)m_xvdTapes.elementAt(nNextTape)).getID();
					nNextTape++;
				}
			}
			
			// Outside Directive Access one task imports every pair in one call. Directive Access
			// gets one task per tape, each labelled with its barcode and library name, so task IDs
			// equal pair positions.
			m_importTaskInfoList = new TaskInfo[] { new TaskInfo(0, null, CommonWizardStr.ImportingProcess)};	
			
			if(m_importMode == DIRECTIVE_ACCESS_MODE){
				m_importTaskInfoList = new TaskInfo[pTapes.length];
				String[] value = new String[2];
				for(int i=0; i<pTapes.length; i++){
					value[0] = new String(vTapes[i].barCode);
					value[1] = m_vLib.getName();
					String content = Util.formatMessage(CommonWizardStr.ImportTapeText, value);
					m_importTaskInfoList[i] = new TaskInfo(i, null, content);
				}	
			}
			
			m_importTaskProcessDlg = new TaskProcessDialog(
					Global.frame, CommonWizardStr.ImportingProcess,
					new MultiImportProcessor(vTapes, pTapes), m_importTaskInfoList);
			m_importTaskProcessDlg.show();
			
			int index = -1;
			// Walks the per-tape results in order: each success without 64K support is added to
			// the vault, and the first failure stops the walk, shows its error and deletes all
			// created tapes.
			if(m_importMode == DIRECTIVE_ACCESS_MODE){
				for(int i=0; i<m_xvdTapes.size(); i++){
					if( (m_importTaskInfoList[i].m_nStatus) != 0){							
						index = i;
						break;
					}else{
						if( m_guiSANBridge.is64KTapeSupport() == false ) {
							m_guiSANBridge.getGuiVirtualVault().addGuiVirtualTape((XVirtualDev)m_xvdTapes.elementAt(i));
						}
					}
				}
				if(index!=-1){
					new ErrorMessageDialog(Global.frame, XmlNodeStr.IPStorConsole_title,
							(m_importTaskInfoList[index].m_nStatus));
					JOptionPane.showMessageDialog(wizardDialog,
							CommonWizardStr.DeleteTapesInVaultForImport_Info_text,
							wizardDialog.getTitle(),
							JOptionPane.INFORMATION_MESSAGE);	
					m_deleteTaskInfoList = new TaskInfo[] { new TaskInfo(0, null, "")};
					m_deleteTaskProcessDlg = new TaskProcessDialog(wizardDialog, wizardDialog.getTitle(),
								new MultiDeleteTapeProcessor(m_xvdTapes), m_deleteTaskInfoList);
					m_deleteTaskProcessDlg.show();
				}	
			}	
			
			m_guiSANBridge.endTransaction();
			return true;
		}

	}

	/**
	 * Task that deletes a given list of created virtual tapes; its status goes to slot 0 of
	 * m_deleteTaskInfoList, which importTape creates before showing the dialog.
	 */
	public class MultiDeleteTapeProcessor implements ITaskProcessor{
		
		Vector m_createdResources = null;	
		public MultiDeleteTapeProcessor(Vector m_createdResources){
			this.m_createdResources = m_createdResources;
		}
		public int processTask(TaskInfo currentTaskInfo) {
			m_deleteTaskInfoList[0].m_nStatus = multiDeleteTape();
			return m_deleteTaskInfoList[0].m_nStatus;
		}	
		
		public String getErrorMessage(int errorCode){
			return "";
		}	
		
		/**
		 * Collects the tape IDs; without 64K support each GUI node is removed first so the XML
		 * sent reflects the deletion. Local configurations are simply saved. Remote ones use one
		 * batch-delete RPC with a timeout of max(3 per tape, default), e.g. 40 tapes and default
		 * 60 give 120.
		 */
		private int multiDeleteTape(){

			SANHost sanHost = m_guiSANBridge.getHost();
			
			m_deleteTaskProcessDlg.setDialogText(CommonWizardStr.DeleteTapesInVaultForImport_text);
			
			int[] id = new int[m_createdResources.size()];
			
			for (int i = 0; i < m_createdResources.size(); i++){
				XVirtualDev xvd = (XVirtualDev)(m_createdResources.elementAt(i));
				GuiVirtualDev guivd = (GuiVirtualDev)(xvd.getUserObject());
				if( m_guiSANBridge.is64KTapeSupport() == false ) {
					guivd.removeMyself(false); // apply changes into memory
					id[i] = guivd.xvd.getID();
				}
				else {
					id[i] = xvd.getID();
				}
			}

			if (!Global.isRemoteXML){
				if (GuiUtil.saveConfiguration(m_guiSANBridge)){
					m_guiSANBridge.commit();
					return 0;
				}
				else{
					m_guiSANBridge.abort();
					return -1;
				}
			}
			
			else{
				int ret = 0;
				int timeout = Math.max(m_createdResources.size() * 3,
						 sanHost.getDefaultTimeout());
				sanHost.setTimeout(timeout); // dynamic timeout
				byte[] xmlData; 
				if( m_guiSANBridge.is64KTapeSupport() == true ) {
					xmlData = "".getBytes();
				}
				else {
					xmlData = GuiUtil.getEntireXML(m_guiSANBridge).getBytes(); // xml data
				}
				BatchDelVirtualDevArgs args = new BatchDelVirtualDevArgs(sanHost.getHandle(), id, xmlData);
				try{
					ret = sanHost.getRPCServer().SANConsoleRPCBatchDelVirtualDev_1(args);
				}catch(Exception ex){
					ex.printStackTrace();
					// Any exception from the delete RPC is reported as code 2, which also aborts
					// the transaction below.
					ret = 2;
				}
				sanHost.resetTimeout();
				
				if (ret != 0){
					m_guiSANBridge.abort();
				}else{
					m_guiSANBridge.commit();
				}
				return ret;
			}
		}			
		
	}
	
	
	/**
	 * Builds m_pTapes and m_vTapes for the summary from the recorded row indexes and the rows
	 * cached by setSelectedPhysicalTapes. Each virtual tape is placed in a slot (location 1), with
	 * vid 0 while no tapes are created.
	 */
	protected void setPTapesAndVTapes(){
		int totalTapes = getSelectedTapes();
		m_pTapes = new TLEPTape[totalTapes];
		m_vTapes = new TLEPTape[totalTapes];			
		
		int nNextTape = 0;	
		TLEPTape pTape;
		Vector ptRow;
	
		for(int i=0; i<totalTapes; i++){
			pTape = (TLEPTape)m_pTapesInfo.elementAt(m_selectedPTapeRow[i]);
			ptRow = (Vector)m_selectedPTapes.elementAt(i);
			m_pTapes[nNextTape] = pTape;
			m_vTapes[nNextTape] = new TLEPTape();
			m_vTapes[nNextTape].location = 1;
			m_vTapes[nNextTape].locationID = Integer.parseInt((String)ptRow.elementAt(COL_VLIB_SLOT));
			m_vTapes[nNextTape].barCode = ((String)ptRow.elementAt(COL_VTAPE_BARCODE)).getBytes();
			m_vTapes[nNextTape].vid = (m_xvdTapes == null)?0:((XVirtualDev)m_xvdTapes.elementAt(nNextTape)).getID();
			nNextTape++;
		}
	}
	
	/**
	 * True at construction and whenever setSelectedVLib switches libraries.
	 */
	private boolean		m_newVLib			= true;
	private TLEPTape[]	m_pTapes;
	private TLEPTape[]	m_vTapes;
	private Vector		m_selectedPTapes;
	
	/**
	 * Icons used by the nodes that getVerifyInfo builds.
	 */
	ImageIcon 			smallIconLibrary	= WizardUtil.getWizardIcon("tree_virtual_tape_library_18.gif");
	ImageIcon 			smallIconDrive		= WizardUtil.getWizardIcon("tree_virtual_tape_drive_18.gif");
	ImageIcon 			smallIconTape		= WizardUtil.getWizardIcon("tree_virtual_tape_18.gif");
	ImageIcon 			smallIconKey		= Gallery.getImageIcon("key18.gif");
	
	/**
	 * Dialogs and status arrays shared with the inner processors, which read and write them by
	 * task index; each is set just before its dialog is shown.
	 */
	TaskProcessDialog m_importTaskProcessDlg = null;
	TaskInfo[] m_importTaskInfoList = null;
	
	TaskProcessDialog m_deleteTaskProcessDlg = null;
	TaskInfo[] m_deleteTaskInfoList = null;
	
	TaskProcessDialog m_loadPTapeInfoDlg;
	TaskInfo[] m_loadPTapeInfoList;
	
	int				m_lastOperation						= Global.OP_CANCELED;
	
	/**
	 * Builds the confirmation tree: a library node, a key node when decryption is on, then one
	 * node per tape with barcodes, mode and slots. The drive path shows a single tape with the
	 * entered barcode and m_slot. m_vLib must be set.
	 */
	public TreeNodeInfoList getVerifyInfo(){
		
		int vid = 0;
		String content = null;
		TreeNodeInfoList vLibInfoList = new TreeNodeInfoList();
		
		TreeNodeInfoList vLibDetailList = new TreeNodeInfoList();
		TreeNodeInfo vLibNode = new TreeNodeInfo(
				   Util.formatMessage(CommonWizardStr.lblImportVLibName, m_vLib.getName(), "\t"),
				   ConsoleFontTable.Dialog_Bold_11, ConsoleFontTable.getFontColor(), smallIconLibrary, vLibDetailList);		
		vLibInfoList.addTreeNodeInfo(vLibNode);
		
		if (supportTapeEncryption() && isDecryptionEnabled()) {
			content = Util.formatMessage(CommonWizardStr.lblDecryptionKey, getImportKeyName(), "\t");
			TreeNodeInfo keyNode = new TreeNodeInfo(content,
					ConsoleFontTable.Dialog_Plain_11, ConsoleFontTable.getFontColor(), smallIconKey, null);
			vLibInfoList.addTreeNodeInfo(keyNode);
		}
		
		if(m_importPDrive){
			TreeNodeInfoList tapeDetailList = new TreeNodeInfoList();
			TreeNodeInfo tapeNode = new TreeNodeInfo(
					CommonWizardStr.lblImportPTapeNode,
					   ConsoleFontTable.Dialog_Bold_11, ConsoleFontTable.getFontColor(), smallIconTape, tapeDetailList);		
			vLibInfoList.addTreeNodeInfo(tapeNode);
			
			TreeNodeInfo tapeNodeVTBarcode = new TreeNodeInfo(
					Util.formatMessage(CommonWizardStr.lblConfirmImportVTapeBarcode, new String(m_vTapeBarcode), "\t"),
					ConsoleFontTable.Dialog_Plain_11, ConsoleFontTable.getFontColor(), null, null);		
			tapeDetailList.addTreeNodeInfo(tapeNodeVTBarcode);
			
			if(m_importMode==COPY_MODE)
				content = Util.formatMessage(CommonWizardStr.lblImportVerifyMode, CommonWizardStr.lblImportCopy, "\t");
			else if(m_importMode==DIRECTIVE_ACCESS_MODE)
				content = Util.formatMessage(CommonWizardStr.lblImportVerifyMode, CommonWizardStr.lblImportDirectiveAccess, "\t");
			else if(m_importMode==RECYCLE_MODE)
				content = Util.formatMessage(CommonWizardStr.lblImportVerifyMode, CommonWizardStr.lblImportRecycle, "\t");			
				
					TreeNodeInfo tapeNodeMode = new TreeNodeInfo(content,
					ConsoleFontTable.Dialog_Plain_11, ConsoleFontTable.getFontColor(), null, null);		
			tapeDetailList.addTreeNodeInfo(tapeNodeMode);
			
			content = Util.formatMessage(CommonWizardStr.lblImportToSlot, Integer.toString(m_slot), "\t");
			TreeNodeInfo tapeNodeTo = new TreeNodeInfo(content,
					ConsoleFontTable.Dialog_Plain_11, ConsoleFontTable.getFontColor(), null, null);	
			
			tapeDetailList.addTreeNodeInfo(tapeNodeTo);
			
			return vLibInfoList;
		}
	

		// The multi-tape arrays are rebuilt on every call, so edits made after an earlier summary
		// show up.
		setPTapesAndVTapes();
		
		for(int i=0; i < m_pTapes.length; i++){

			TreeNodeInfoList tapeDetailList = new TreeNodeInfoList();
			
			TreeNodeInfo tapeNode = new TreeNodeInfo(
					CommonWizardStr.lblImportPTapeNode,
					   ConsoleFontTable.Dialog_Bold_11, ConsoleFontTable.getFontColor(), smallIconTape, tapeDetailList);		
			vLibInfoList.addTreeNodeInfo(tapeNode);
			
			// A null or empty barcode is shown with the placeholder label.
			byte[] pBarcode = m_pTapes[i].barCode;
			TreeNodeInfo tapeNodePTBarcode = new TreeNodeInfo(
					   Util.formatMessage(CommonWizardStr.lblImportPTapeBarcode, 
				            (pBarcode!=null&&pBarcode.length>0)?new String(pBarcode):
					        CommonWizardStr.noBarcode_text, "\t"),
					ConsoleFontTable.Dialog_Plain_11, ConsoleFontTable.getFontColor(), null, null);		
			tapeDetailList.addTreeNodeInfo(tapeNodePTBarcode);
			
			byte[] vBarcode = m_vTapes[i].barCode;
			TreeNodeInfo tapeNodeVTBarcode = new TreeNodeInfo(
					   Util.formatMessage(CommonWizardStr.lblConfirmImportVTapeBarcode, 
				            (vBarcode!=null&&vBarcode.length>0)?new String(vBarcode):
					        CommonWizardStr.noBarcode_text, "\t"),
					ConsoleFontTable.Dialog_Plain_11, ConsoleFontTable.getFontColor(), null, null);		
			tapeDetailList.addTreeNodeInfo(tapeNodeVTBarcode);
			
			if(m_importMode==COPY_MODE)
				content = Util.formatMessage(CommonWizardStr.lblImportVerifyMode, CommonWizardStr.lblImportCopy, "\t");
			else if(m_importMode==DIRECTIVE_ACCESS_MODE)
				content = Util.formatMessage(CommonWizardStr.lblImportVerifyMode, CommonWizardStr.lblImportDirectiveAccess, "\t");
			else if(m_importMode==RECYCLE_MODE)
				content = Util.formatMessage(CommonWizardStr.lblImportVerifyMode, CommonWizardStr.lblImportRecycle, "\t");			
			
			TreeNodeInfo tapeNodeMode = new TreeNodeInfo(content,
					ConsoleFontTable.Dialog_Plain_11, ConsoleFontTable.getFontColor(), null, null);		
			tapeDetailList.addTreeNodeInfo(tapeNodeMode);
			
			content = Util.formatMessage(
							CommonWizardStr.lblImportFromSlot, Integer.toString(m_pTapes[i].locationID), "\t");
			TreeNodeInfo tapeNodeSlotFrom = new TreeNodeInfo(content,
					ConsoleFontTable.Dialog_Plain_11, ConsoleFontTable.getFontColor(), null, null);	
			
			tapeDetailList.addTreeNodeInfo(tapeNodeSlotFrom);
			
			content = Util.formatMessage(CommonWizardStr.lblImportToSlot, Integer.toString(m_vTapes[i].locationID), "\t");
			TreeNodeInfo tapeNodeTo = new TreeNodeInfo(content,
					ConsoleFontTable.Dialog_Plain_11, ConsoleFontTable.getFontColor(), null, null);	
			
			tapeDetailList.addTreeNodeInfo(tapeNodeTo);
		}
		return vLibInfoList;
	}
	
	/**
	 * Runs the import for a pair of parallel arrays of target virtual tapes and source physical
	 * tapes, matched by index.
	 */
	public class MultiImportProcessor implements ITaskProcessor{
		
		TLEPTape[]	vTapes;
		TLEPTape[] pTapes;
		
		public MultiImportProcessor(TLEPTape[] vT, TLEPTape[] pT){
			vTapes = vT;
			pTapes = pT;
		}
								
		/**
		 * In Directive Access each task ID picks one pair and records its own status; in other
		 * modes task 0 imports everything and records the single result.
		 */
		public int processTask(TaskInfo currentTaskInfo) {
			if(m_importMode==DIRECTIVE_ACCESS_MODE){
				m_importTaskInfoList[currentTaskInfo.m_nTaskID].m_nStatus = multiImport(currentTaskInfo.m_nTaskID);
				if((m_importTaskInfoList[currentTaskInfo.m_nTaskID].m_nStatus)!=0)
					return m_importTaskInfoList[currentTaskInfo.m_nTaskID].m_nStatus;
				return 0;
			}else{
				m_importTaskInfoList[0].m_nStatus = multiImport(0);
				return m_importTaskInfoList[0].m_nStatus;
			}
		}	

		public String getErrorMessage(int errorCode){
			return "";
		}	
		
		/**
		 * In a local configuration only the configuration is saved and committed, with no import
		 * RPC. In a remote one the XML is sent with either all pairs or, for Directive Access,
		 * only the pair at index. The transaction is committed or aborted in finally, based on
		 * ret.
		 */
		private int multiImport(int index){
			
			int ret = 0;
			XVirtualDev xvd = null;
			int i = 0;
			// The bridge found here supplies the handle and the commit or abort, while the RPC
			// itself goes through m_sanHost.
			GuiSANBridge guisb = getGuiSANBridge();
			SANHost sanHost = guisb.getHost();
			int size = 0;
			String xml; 
			
			if (!Global.isRemoteXML){
				if (GuiUtil.saveConfiguration(guisb)){
					guisb.commit();
					return 0;
				}
				else{
					guisb.abort();
					return -1;
				}
			}
			
			try{
                
				xml = GuiUtil.getEntireXML(m_guiSANBridge); // xml data
				if(xml==null) throw new Exception();
				if(supportTapeEncryption()) {
					if (m_importMode != DIRECTIVE_ACCESS_MODE) {
						TLEImportPTapeToVLib2Args args = new TLEImportPTapeToVLib2Args(sanHost.getHandle(),
							m_guivd.xvd.getID(), pTapes, m_vLib.getID(), vTapes, m_importMode, CommonWizardStr.ImportTapeJobDecription,
							xml.getBytes(), isDecryptionEnabled() ? getDecryptionKey() : null);
					
						// The 300 timeout applies only to the import call; finally resets it as
						// well, so an exception cannot leave it raised.
						m_sanHost.setTimeout(300);
						ret = m_sanHost.getRPCServer().SANConsoleRPCTLEImportPTapeToVLib2_1(args);
						m_sanHost.resetTimeout();
					}
					else {
						TLEPTape[] vArray = new TLEPTape[1];
						TLEPTape[] pArray = new TLEPTape[1];
					
						pArray[0] = pTapes[index];
						vArray[0] = vTapes[index];
					
						TLEImportPTapeToVLib2Args args = new TLEImportPTapeToVLib2Args(sanHost.getHandle(), m_guivd.xvd.getID(),
							pArray, m_vLib.getID(), vArray, m_importMode, CommonWizardStr.ImportTapeJobDecription,
							xml.getBytes(), isDecryptionEnabled() ? getDecryptionKey() : null);
						
						m_sanHost.setTimeout(300);
						ret = m_sanHost.getRPCServer().SANConsoleRPCTLEImportPTapeToVLib2_1(args);
						m_sanHost.resetTimeout();
					}
				}
				else {
					if (m_importMode != DIRECTIVE_ACCESS_MODE) {		
						TLEImportPTapeToVLibArgs args = new TLEImportPTapeToVLibArgs(sanHost.getHandle(),
							m_guivd.xvd.getID(), pTapes, m_vLib.getID(), vTapes, m_importMode, CommonWizardStr.ImportTapeJobDecription.getBytes(),
							xml.getBytes());
					
						m_sanHost.setTimeout(300);
						ret = m_sanHost.getRPCServer().SANConsoleRPCTLEImportPTapeToVLib_1(args);
						m_sanHost.resetTimeout();	
					}
					else {
						TLEPTape[] vArray = new TLEPTape[1];
						TLEPTape[] pArray = new TLEPTape[1];
					
						pArray[0] = pTapes[index];
						vArray[0] = vTapes[index];
					
						TLEImportPTapeToVLibArgs args = new TLEImportPTapeToVLibArgs(sanHost.getHandle(), m_guivd.xvd.getID(),
							pArray, m_vLib.getID(), vArray, m_importMode, CommonWizardStr.ImportTapeJobDecription.getBytes(),
							xml.getBytes());
					
						m_sanHost.setTimeout(300);
						ret = m_sanHost.getRPCServer().SANConsoleRPCTLEImportPTapeToVLib_1(args);
						m_sanHost.resetTimeout();
					}
				}
				Debug.out(2L, "ImportTapeDataSource--importTape", "ret=" + ret);
			}catch (RPCException rpc){
				ret = IPStorError.getErrorCode(rpc);
			}catch(Exception ex){
				ret = IPStorError.getErrorCode(ex);
			}finally{
				m_sanHost.resetTimeout();
				 if (ret == 0){
					guisb.commit();
				}else{
					guisb.abort();
				}
			}
			return ret;
		}	
	}	
	
	/**
	 * Drive-import settings: m_slot is the target slot and stays -1 until a page sets it;
	 * m_vTapeBarcode must be set before getVerifyInfo or importTape uses it.
	 */
	boolean		m_importPDrive = false; 
	int			m_slot = -1;
	int			m_selectedSlotIndex = -1;
	String		m_vTapeBarcode;
	public void setImportPDrive(boolean importPDrive){
		m_importPDrive = importPDrive;
	}
	public boolean getImportPDrive(){
		return m_importPDrive;
	}
	public void setSelectedSlot(int slot) 
	{
		m_slot = slot;
	}
	public int getSelectedSlot()
	{
		return m_slot;
	}
	
	/**
	 * One single-column row per free slot of the chosen library; setSelectedVLib must have run
	 * first, since m_freeSlots is read without a null check.
	 */
	public Vector getSlotVector(){
		int i = 0;
		Vector slot = new Vector();
		
		for(i = 0; i < m_freeSlots.length; i++){
			Vector row = new Vector();
			row.add(Integer.toString(m_freeSlots[i]));
			slot.add(row);
		}
		return slot;	
	}
	public void setVTapeBarcode(String barcode) 
	{
		m_vTapeBarcode = barcode;
	}
	public String getVTapeBarcode()
	{
		return m_vTapeBarcode;	
	}
	public void setSelectedSlotIndex(int index) {
		m_selectedSlotIndex = index;
	}
	public int getSelectedSlotIndex() {
		return m_selectedSlotIndex;
	}	
	
	/**
	 * Appends " - [ name ]" with the bridge name when a bridge is present; otherwise the plain
	 * title is returned.
	 */
	public String getWizardTitle() {
		
		String strTitle = CommonWizardStr.ImportTapeDescription_text;
		strTitle = strTitle + (getSANBridge()!=null?
				(" - [ " + getSANBridge().getName() + " ]"):"");			
					
		return strTitle;
	}
	
	private XSANBridge							m_xSANBridge				= null;
	private Vector m_resourceVector;
	private GuiVirtualDev	m_guivd;
	private XVirtualDev			m_vLib;
	private GuiSANBridge	m_guiSANBridge;
	private SANHost				m_sanHost;
	private int						m_importMode;
	private int 						m_vtape_slot = 0;
	private Vector m_vLibs = null;
	private XVirtualDev 		m_xvdTape = null;
	
	/**
	 * Tapes created by importTape; entry n is the target of the n-th selected row.
	 */
	private Vector	m_xvdTapes				= null;
	private int					m_importNum				= 0;


	/**
	 * Layout of each pair handed to setSelectedPhysicalTapes: row index first, then the edited
	 * row.
	 */
	static final int						COL_PTAPE_INDEX						= 0;
	static final int						COL_PTAPE_INFO						= 1;
	
	/**
	 * Sets up the inherited creation for totalTapes virtual tapes in m_vLib. Room is the library's
	 * slots minus the tapes it holds: 30 slots and 26 tapes give 4, so no room fails at once and 5
	 * selected tapes fail below. The count, size and type are then fixed so the user cannot change
	 * them.
	 */
	boolean setTapeCreationParams(Dialog wizardDialog, int totalTapes){
		
		XTapeProperties xtp = null; 
		int maxCount = -1;
		int slots = 0;
		int tapeCount = 0;
		int drives = 0;
		int defaultCount = 0;
		
		if (m_vLib.getTapeLibraryProperties() != null) {
			slots = m_vLib.getTapeLibraryProperties().getSlots();
		}
		
		drives = m_vLib.getVirtualTapeDriveCount();
		tapeCount = m_vLib.getVirtualTapeCount(true);
		maxCount = slots - tapeCount;
		if(maxCount <= 0){
			JOptionPane.showMessageDialog(
					wizardDialog,
					Util.formatMessage(
						CreateResourceStr.NotEnoughSlotsForMoreTapes_text,
						slots + "\t" + tapeCount,
						"\t"),
				wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);			
				return false;
		}

		setMaxCount(maxCount);
		getResourceCreationOptions().setMaxCountErrorMessage(
			CreateResourceStr.MaxTapeResourcesAllowed_text);
		getResourceCreationOptions().setMaxCountDescMessage(
				CreateResourceStr.MaxTapeResourceNumDesc_text);		
		
		// Directive Access uses type 25 and the other modes 24; createDATapes builds type 25
		// devices as well.
		setResourceType( (getImportMode() == DIRECTIVE_ACCESS_MODE) ? 
		                 25 : 
		                 24);

		// Capacity-on-demand libraries give an initial and a maximum size; others give one fixed
		// size equal to the maximum tape capacity.
		if (m_vLib.getTapeProperties() != null){
			if (m_vLib.getTapeProperties().getCapacityOnDemand()){
				setDefaultSizeMB(m_vLib.getTapeProperties().getInitialAllocationSizeMB());
				setMaxSizeMB(m_vLib.getTapeProperties().getMaxTapeCapacityMB());
			}
			else{
				setResourceSizeMB(m_vLib.getTapeProperties().getMaxTapeCapacityMB());
			}
		}		
		
		// A count of 0 skips this check.
		if (totalTapes > 0 && totalTapes > maxCount){
			JOptionPane.showMessageDialog(
					wizardDialog,
					Util.formatMessage(
						CreateResourceStr.NotEnoughSlotsForSpecifiedTapes_text,
						(slots + drives) + "\t" + tapeCount + "\t" + defaultCount,
						"\t"),
				wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);			
			return false;
		}
		
		setDefaultCount(totalTapes);
		setBatchModeSupported(true);
		setCanModifyCount(false);
		setCanModifySize(false);
		
		// Server creation is disabled for Directive Access mode when 64K tapes are not supported.
		if( (m_guiSANBridge.is64KTapeSupport() == false) && (getImportMode() == DIRECTIVE_ACCESS_MODE) ) {
				getResourceCreationOptions().setServerCreationSupported(false);
				getResourceCreationOptions().setServerCustomCreationSupported(false);
				getResourceCreationOptions().setServerBatchModeSupported(false);
				getResourceCreationOptions().setRefPDevListSupported(false);
		}
		else {
			getResourceCreationOptions().setServerCreationSupported(
					getSANBridge().supportServerResourceCreation() && Global.supportServerCreation); 
			getResourceCreationOptions().setServerCustomCreationSupported(
					getSANBridge().supportServerBatchCreation() && Global.supportServerCreation);
			getResourceCreationOptions().setServerBatchModeSupported(
					getSANBridge().supportServerBatchCreation() && Global.supportServerBatchCreation);
			getResourceCreationOptions().setRefPDevListSupported(true);
		
			// With 64K tapes in Directive Access mode only batch creation is allowed, not custom mode.
			if( (m_guiSANBridge.is64KTapeSupport() == true) && (getImportMode() == DIRECTIVE_ACCESS_MODE) ) {
				getResourceCreationOptions().setServerCustomCreationSupported(false);
			}
		
			// Validate batch mode configurations
			String strValidateMsg = validateBatchModeConfig(1, true);
			if(strValidateMsg!=null){
				JOptionPane.showMessageDialog(
					wizardDialog, strValidateMsg,
					wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);			
				return false;
			}					
		}
		
		// Created tapes are placed under the chosen library's GUI node.
		setGuiTapeParent((GuiNode)m_vLib.getUserObject());
		return true;
	}
	
	public boolean addToVault(){
		return true;
	}
	
	/**
	 * Creates getDefaultCount Directive Access tapes locally, each with an ID offset by 6000000
	 * from the bridge's next device ID and a name made unique. It stops at the first failed
	 * creation and returns that code; tapes made so far stay in xvdTapes. With a count of 3 and a
	 * failure on the second, the list holds 1 tape and importTape deletes it.
	 */
	public int createDATapes(Dialog wizardDialog, Vector xvdTapes) {
		int ret = 0;
		GuiSANBridge guisb = getGuiSANBridge();
		XSANBridge xsb = guisb.xsb;
		XTapeLibraryEmulation xtle = xsb.getTapeLibraryEmulation();
		if( (xtle==null) || (xtle.getVirtualTapes() == null) ) {
			return -1;
		}
		GuiVirtualVault guiParent = (GuiVirtualVault) xtle.getXVirtualTapes()
				.getUserObject();
		ResourceCreationOptions resourceCreationOptions = getResourceCreationOptions();
		int[] vids = new int[resourceCreationOptions.getDefaultCount()];
		XLogicalResources xlr = xsb.getLogicalResources();
		for (int i = 0; i < vids.length; i++) {
			XVirtualDev xvdRes = new XVirtualDev();
			xvdRes.setType(25);
			xvdRes.setID(6000000 + SANResourceUtil.getNextVDevID(guisb.xsb));
			// The device ID counter is advanced for each tape so the next loop pass gets a new ID.
			xlr.increaseVDevID();
			String resourceName = XmlUtil.makeResourceName(
					XmlUtil.getDefaultResourceName(25, 0, 1), xvdRes.getID());
			resourceName = XmlUtil.resolveDuplicateResourceName(guisb.xsb,
					resourceName);
			ret = createResource(guisb, guiParent, resourceCreationOptions,
					null, null, null, null,
					resourceName, 0L, null, xvdRes);
			if (ret != 0) {
				break;
			}
			if (xvdTapes != null) {
				xvdTapes.addElement(xvdRes);
			}
		}
		return ret;
	}

	protected void setResourceType(int nType){
		super.setResourceType(nType);
	}	
	
	/**
	 * True only when the library's inquiry vendor and product IDs, trimmed, equal one fixed vendor
	 * string and one of two fixed product strings.
	 */
	protected boolean isSel3583or3584VLib(){
		boolean is3583or3584Lib = false;
		if(m_vLib!=null&&m_vLib.getInquiryString()!=null){
			String vendorID = m_vLib.getInquiryString().getVendorID();
			String productID = m_vLib.getInquiryString().getProductID();
			is3583or3584Lib = vendorID.trim().equals("IBM")&&(productID.trim().equals("ULT3583-TL") || productID.trim().equals("03584L32"));			
		}
		return is3583or3584Lib;
	}
	
	/**
	 * Skips the creation-method pages: outside advanced mode, or always for Directive Access with
	 * 64K support, the panel chosen by super is refreshed and stepped past, and so is
	 * InputBatchModeInfoPanel when it comes next. Returns null when the controller or a panel
	 * cannot be found.
	 */
	public String redirectPanelForCreateMethod(WizardController controller,
			boolean bBackward) {
		if (controller == null)
			return null;

		String rtnPanel = super.redirectPanelForCreateMethod(controller,
				bBackward);
		
		// With 64K tapes, Directive Access mode changes the flow regardless of advanced mode.
		if( (m_guiSANBridge.is64KTapeSupport() == true) && (getImportMode() == DIRECTIVE_ACCESS_MODE) ) {
			if (rtnPanel == null) {
				return rtnPanel;
			}
		}else {
			if(isAdvancedMode() || (rtnPanel == null)){
				return rtnPanel;
			}
		}

		ActionPanel cmPanel = controller.findActionPanel(rtnPanel);
		if (cmPanel == null)
			return null;
		cmPanel.refreshData(bBackward);		
		String nextPanel = (bBackward) ? cmPanel.goBack() : cmPanel.goNext();
			
		if(nextPanel.equalsIgnoreCase("InputBatchModeInfoPanel")){
			cmPanel = controller.findActionPanel(nextPanel);
			if (cmPanel == null)
				return null;
			cmPanel.refreshData(bBackward);		
			nextPanel = (bBackward) ? cmPanel.goBack() : cmPanel.goNext();		
		}
		
		return nextPanel;
	}
		
	/**
	 * The host's setting wins; the global flag is used only when no host is known.
	 */
	protected boolean isAdvancedMode(){
		if(m_sanHost!=null){
			return m_sanHost.isAdvancedTapeCreation();
		}else
			return Global.isAdvancedMode;		
	}
	
	/* Key management for tape encryption */
	DataEncryptionOption m_dataOption = null;

	/**
	 * The encryption and key methods below all delegate to the DataEncryptionOption created in the
	 * constructor, so they keep one shared key choice.
	 */
	protected boolean supportTapeEncryption()
	{
		return m_dataOption.supportTapeEncryption();
	}
	
	// return true if Tape Encryption node is shown in the tree view
	protected boolean isTapeEncryptionVisible()
	{
		return GuiUtil.isTapeEncryptionVisible(m_guiSANBridge);
	}

	protected boolean hasTapeEncryptionLicense(Dialog wizardDlg)
	{
		// The licence check goes through the bridge with a fixed licence id and the wizard dialog
		// as owner of any message.
		return m_guiSANBridge.checkLicense3(52, true, wizardDlg, wizardDlg.getTitle(), false);
	}
	
	boolean isDecryptionEnabled()
	{
		return m_dataOption.isOptionEnabled();
	}
	
	protected boolean getDefaultDecryptDataOption(Dialog wizardDlg)
	{
		return m_dataOption.getDefaultDataOption(wizardDlg);
	}
	
	protected Vector getKeyNames(Dialog wizardDlg)
	{
		return m_dataOption.getKeyNames(wizardDlg);
	}
	
	protected String getImportKeyName()
	{
		return m_dataOption.getKeyName();
	}	
	
	protected boolean setImportKeyInfo(Dialog wizardDialog, boolean decryptData, String keyName)
	{
		return m_dataOption.setKeyInfo(wizardDialog, decryptData, keyName);
	}
	
	public ISKey getDecryptionKey()
	{
		return m_dataOption.getSelectedKey();
	}	
	/**
	 * Row must be a valid index into m_vLibs, so loadVLibs must have run.
	 */
	public XVirtualDev getSelectedVLibInTable(int row){
		return (XVirtualDev)m_vLibs.elementAt(row);
	}
	Vector m_tapesInVLib = null;	
	/**
	 * Fetches the library's tapes by name through the task processor, then replaces the list with
	 * converted XVirtualDev objects, which setSelectedVLib passes to the 64K free-slot query.
	 */
	public void loadVirtualTapesInLib(GuiVirtualTapeLibrary guivtl) {
		Object[] obj = { guivtl };
		GuiUtil.invokeDefaultTaskProcessor(this, "loadVirtualTapesInLibRPC",
				obj, XmlNodeStr.ChangeLibPropertiesTitle,
				XmlNodeStr.LoadingTapeInfo_text);

		Vector tapesOldFormat = new Vector();
		for (int i = 0; i < m_tapesInVLib.size(); i++) {
			XVirtualDev xvd = BVTapeUtil.convertBVTtoXVD(
					(BVirtualTape) m_tapesInVLib.elementAt(i), guivtl);
			tapesOldFormat.addElement(xvd);
		}
		m_tapesInVLib = tapesOldFormat;
	}

	/**
	 * Called by name from loadVirtualTapesInLib; it just collects the tapes under the node and
	 * reports 0.
	 */
	public int loadVirtualTapesInLibRPC(GuiVirtualTapeLibrary guivtl) {
		int ret = 0;
		m_tapesInVLib = BVTapeUtil.getBVTapesUnderNode(guivtl)
				.getVirtualTapes();

		return ret;
	}
	/**
	 * With 64K support, Directive Access tapes use the same batch creation as copy mode.
	 */
	public void createDATapes64K( Dialog wizardDialog ) {
		createResourcesInBatch(wizardDialog, false);
	}
}
