/*
 * Builds a modal dialog that lists unused physical tape libraries or tape drives and assigns the
 * ticked ones to the chosen tape node, in one batch. The constructor uses the node's type to
 * decide whether libraries or drives are listed, and whether ACSLS drive IDs are needed. It then
 * collects the candidate physical devices into table rows and shows them. Pressing Assign
 * validates any ACSLS IDs, copies the ticked rows into m_assignList and runs MultiAssignProcessor
 * once per row inside a TaskProcessDialog. For each row, assignPLibOrDrive prepares the device if
 * needed, creates a direct resource, and connects it to the node inside a transaction. Devices
 * that succeed are gathered in m_succeedList and listed in a summary box at the end.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.DataTableModel;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.widget.SimpleTaskProcessDialog;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.rpc.PDriveSerialNumber;
import com.rennonix.ipsan.rpc.TLEGetPDriveSerialNumberArgs;
import com.rennonix.ipsan.rpc.TLEGetPDriveSerialNumberRes;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.IPhysicalTapeContainer;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XPhysicalResources;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlConfigConst;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * <p>Title: AssignPTapeLibNDriveDialog.java</p>
 *
 * <p>Description: The dialog is used to assign multi physical tape 
 * libraries or drives.</p>
 */

public class AssignPTapeLibNDriveDialog extends FSJDialog {
	
	static final int SINGLE_RESOURCE_TIMEOUT = 30;
	static final int SMALL_ICON_WIDTH	= 8;
	static final int SMALL_ICON_HEIGHT  = 8;
	
	static final int DELETE_TAPE		= 1;
	static final int MOVE_TAPE			= 0;
	static final int NO_TAPE			= -1;
	
	
	int DEFAULT_MARGIN = 30;
	
	Frame 		m_parent 		= null;
		
	JButton AssignButton = new JButton(XmlNodeStr.assign_text);
	JButton cancelButton = new JButton(XmlNodeStr.cancel_text);
	JButton btnSelectAll = new JButton();
	JButton btnDeSelectAll = new JButton();
	JCheckBox chkBtnShowAll = new JCheckBox();
	
	DataTable dataTable = null;
	GuiNode m_guiNode 	= null;						// Current GUI node

	SelectionCellEditor cellEditorSelection 			= null;
	DataTable.SelectionCellRenderer cellRendererSelection 	= null;
	MultiSelectionCheckBox	m_chkboxSelection = null;    
	Color selectionBk_hasFocus		= null;
	Color selectionBk_hasNoFocus	= null;
	
	JScrollPane scrollPane=null;
	
	BevelBorder   bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	EtchedBorder  etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	//assign Phy tape library or drive task
	TaskProcessDialog   m_assignTaskProcessDlg      = null;
	TaskInfo[]          m_assignTaskInfoList        = null;
	
	int  m_lastOperation	= Global.OP_CANCELED;
	/**
	 * Count of ticked rows. It drives setButtonStatus and is kept by the select-all and
	 * deselect-all handlers and by SelectionCellEditor.getCellEditorValue, not recomputed from the
	 * table.
	 */
	int  m_nSelected        = 0;	
	boolean isGetPLibs      = false;
	GuiSANBridge  m_guisb	= null;
	 
	/**
	 * Existing direct virtual resources of the matching kind: libraries when the node is the
	 * library container, tape devices otherwise. getDirectResource searches it to find which
	 * resource already uses a physical device.
	 */
	Vector pLibOrDriveList = null;
	/**
	 * The same vector object that getAvailPDevice appends to and returns. It holds every candidate
	 * row, whether or not the show-all filter hides it.
	 */
	Vector<Vector> m_availList = new Vector<Vector>();
	/**
	 * Pairs of [XPhysicalDev, existing XVirtualDev or null] taken from the ticked rows.
	 * processTask reads one pair per iteration by index.
	 */
	Vector m_assignList = new Vector();
	/**
	 * Physical devices whose assignment returned 0. showResults picks its success or failure
	 * message from whether this is empty.
	 */
	Vector m_succeedList = new Vector();
		
	/**
	 * True only when the dialog was opened on a virtual device that is an ACSLS library. It adds
	 * the drive ID column, its editor and the format check before assigning.
	 */
	boolean isAssignToACSLSLib = false;
	
	FSTextField txtFldPDriveID = new FSTextField();
	FSTextField txtFldPDriveIDValue = new FSTextField();
	PDriveIDCellEditor cellEditorPDriveID = null;
	DataTable.FSTextFieldCellRenderer cellRendererPDriveID = null;
	TableColumn acslsDriveIDCol = null;
	
	AccessibilityPackage m_accPkg = 
		((ConsoleFrame)Global.frame).getAccessibilityPackage();
	
	/**
	 * Set as a side effect of isAssignPDrive2PLib when the node's virtual device is a tape
	 * library. getTableData uses it for the serial-number RPC.
	 */
	XVirtualDev  m_xplib = null;
	/**
	 * Rows of drives that belong to m_xplib, cached after the first successful RPC, so unticking
	 * Show All again does not repeat the RPC.
	 */
	private Vector<Vector>    m_drivesInPLib = null;

	/**
	 * Builds, fills and shows the dialog. Because super is called with modal true, the final
	 * setVisible(true) blocks until Assign or Cancel hides the dialog.
	 */
	public AssignPTapeLibNDriveDialog(Frame parent,
                                      GuiNode guiNode) {
		super(parent, XmlNodeStr.AssignPTapeLibNDriveDialogTitle, true);
		m_parent        = parent;        
        m_guiNode       = guiNode;
        m_guisb         = GuiUtil.getGuiSANBridge(m_guiNode);        
        // Only the physical tape library container lists libraries; any other node lists drives.
        // The ACSLS check is made only in the drive case, so it stays false for libraries.
        if(m_guiNode instanceof GuiPhysicalTapeLibraries){
        	isGetPLibs = true;
        	pLibOrDriveList = getDirectPLibResources();
        } else {
        	pLibOrDriveList = getDirectPDriveResources();
        	this.setTitle(XmlNodeStr.AssignPTapeDrive_title);
        	isAssignToACSLSLib = assignToACSLSLib();
        }
        // Must run after pLibOrDriveList and isAssignToACSLSLib are set, because the rows it
        // builds depend on both.
        m_availList = getAvailPDevice();
        // With no candidates, an error box is shown and the constructor returns before any layout
        // is built, so the dialog itself is never made visible.
        if(m_availList.size()==0){
        	JOptionPane.showMessageDialog(this, 
					isGetPLibs?XmlNodeStr.NoAvailablePLib_text: XmlNodeStr.NoAvailablePDrive_text, 
					this.getTitle(), JOptionPane.ERROR_MESSAGE);
        	return;
        }
        // Create the GUI
        AssignButton.setMnemonic((int) XmlNodeStr.AssignPTapeLibNDriveDialog_Mnemonic_AssignButton.charAt(0));
        // Stays disabled until setButtonStatus sees at least one ticked row.
        AssignButton.setEnabled(false);
        cancelButton.setMnemonic((int) XmlNodeStr.DeleteDrivesDialog_Mnemonic_cancelButton.charAt(0));
        		        
        JPanel titlePanel     = new JPanel() {
                                    public Insets getInsets() {
                                        return new Insets(10, 5, 10, 5);
                                    }
                                };
        JPanel tablePanel    = new JPanel();
		JPanel btnPanel      = new JPanel();
		JPanel optPanel		  = new JPanel();
				
		titlePanel.setLayout(new GridBagLayout());
		titlePanel.setOpaque(true);
        titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
        titlePanel.setBorder(BorderFactory.createEtchedBorder());
        
        String instr = 
        	isGetPLibs ? XmlNodeStr.AssignMultiPLibNDrivesInstruction : XmlNodeStr.AssignMultiPDrivesInstruction; 
        JLabel title = new JLabel(instr);
        String iconStr = isGetPLibs? "tree_physical_tape_library.gif" : "tree_physical_tape_drive.gif";
        title.setIcon(Gallery.getImageIcon(iconStr));
        
        titlePanel.add(title, new GridBagConstraints(
				0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
		        new Insets(0, 0, 0, 0), 0, 0));
        
        // For ACSLS libraries, an extra text area under the title shows the expected drive ID
        // format.
        if(isAssignToACSLSLib){

            String acsmsg = XmlNodeStr.txtAreaACSLSDriveIDFormat_text;
        	JTextArea txtAreaACSLSDriveIDFormat = new JTextArea(acsmsg);
        	txtAreaACSLSDriveIDFormat.setFont(ConsoleFontTable.Dialog_Plain_11);
            titlePanel.add(txtAreaACSLSDriveIDFormat, 
				new GridBagConstraints(0, 1, 0, 1, 1.0, 
						0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
						new Insets(4, 25, 0, 0), 0, 0));
        }
                
        btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));        
        btnPanel.add(AssignButton);
        btnPanel.add(cancelButton);
        
		tablePanel.setLayout(new GridBagLayout());
		tablePanel.setBorder(etchedBorderLowered);
        
        // initDataTable creates both dataTable and scrollPane, so it has to run before scrollPane
        // is added to the panel just below.
        initDataTable();
        
    	tablePanel.add(scrollPane, new GridBagConstraints(
				0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, 
				new Insets(8, 10, 0, 10), 0, 0));
    	tablePanel.add(optPanel, new GridBagConstraints(
				0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, 
				new Insets(8, 10, 10, 10), 0, 0));
		btnSelectAll.setText(CommonStr.Select_All_text);
		btnDeSelectAll.setText(CommonStr.Deselect_All_text);
		chkBtnShowAll.setText(XmlNodeStr.ShowAllDrives_text);
		chkBtnShowAll.setSelected(false);
		optPanel.setLayout(new GridBagLayout());
		 optPanel.add(btnSelectAll, new GridBagConstraints(
					0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
					new Insets(0, 0, 0, 0), 0, 0));
		 optPanel.add(btnDeSelectAll, new GridBagConstraints(
					1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
					new Insets(0, 4, 0, 0), 0, 0));
		 // The Show All Drives box appears only when adding drives to a tape library. It starts
		 // ticked for 3494 libraries, so their list is not narrowed by the serial-number query.
		 if(isAssignPDrive2PLib()){
			 if(m_xplib != null && m_xplib.isPLib3494()){
				 chkBtnShowAll.setSelected(true);
			 }
			 optPanel.add(chkBtnShowAll, new GridBagConstraints(
						2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, 
						new Insets(0, 4, 0, 0), 0, 0));
		 }
        // Configure our content pane
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(titlePanel, BorderLayout.NORTH);
        getContentPane().add(tablePanel, BorderLayout.CENTER);
        getContentPane().add(btnPanel, BorderLayout.SOUTH);

        // Setup listeners        
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        
        btnSelectAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // isSelectable returns true for every row, so m_nSelected ends equal to the row
                // count. For example, 5 rows give 5, which disables Select All and enables
                // Deselect All and Assign.
                m_nSelected = 0;
                int count = dataTable.getRowCount();
                for (int i = 0; i<count; i++) {                	
                    if (m_chkboxSelection.isSelectable(i)) {
                    	m_nSelected++;
                        dataTable.setValueAt(Boolean.TRUE,
                                i,
                                dataTable.getColumnIndex
                                (XmlNodeStr.PhysicalDeviceTableColumn_PDSelected));
                    }                                        
                }
                setButtonStatus();
            }
        });

        btnDeSelectAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                int count = dataTable.getRowCount();
                for (int i = 0; i<count; i++) {                	
                    if (m_chkboxSelection.isSelectable(i)) {                    	
                        dataTable.setValueAt(Boolean.FALSE,
                                i, 
                                dataTable.getColumnIndex
                                (XmlNodeStr.PhysicalDeviceTableColumn_PDSelected));
                    }                    
                }
                // The counter is reset after the loop rather than decremented per row, since every
                // row is cleared anyway.
                m_nSelected = 0;
                setButtonStatus();
            }
        });
        // Rebuilds the table from m_availList with the new filter. Rows keep their own Boolean, so
        // ticks survive the toggle.
        chkBtnShowAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	Vector devList = getTableData(m_availList, chkBtnShowAll.isSelected());
                dataTable.initDataTable(devList);
                setButtonStatus();
            }
        });
        
        AssignButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	// An invalid ACSLS ID leaves the dialog open with an error shown, and nothing is
            	// assigned.
            	if(isAssignToACSLSLib){// validate ACSLS Drive ID format
            		if(!validateACSLSDriveID())
            			return;
            	}
            	assignAction();
                setVisible(false);
            }
        });
        // Enter triggers Assign, but only while the button is enabled.
        getRootPane().setDefaultButton(AssignButton);
        //Setup focus traversal policy - DataTable
        dataTable.requestFocus();
        
        // Tab moves only through the table, Assign and Cancel. The select buttons and the Show All
        // box are left out of the cycle.
        FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();
        // Only let these three components get focus
        focusPolicy.setFirstCustomFocusableComponent(dataTable);
        focusPolicy.setNextCustomFocusableComponent(AssignButton);
        focusPolicy.setNextCustomFocusableComponent(cancelButton);
        setFocusTraversalPolicy(focusPolicy);
        
		setResizable(true);
        pack();
        Util.centerWindow(m_parent, this);
        // Fill out the table
        Vector devList = getTableData(m_availList, chkBtnShowAll.isSelected());
        dataTable.initDataTable(devList);
        setButtonStatus();
        // Display this dialog
        setVisible(true);
	}
	/**
	 * Given n rows and k ticked: Select All is enabled while k < n, and Deselect All and Assign
	 * while k > 0. For example, n=3 and k=0 enables only Select All.
	 */
	private void setButtonStatus(){
        int size = dataTable.getRowCount();
        btnSelectAll.setEnabled(m_nSelected < size);
        btnDeSelectAll.setEnabled(m_nSelected > 0);
        AssignButton.setEnabled(m_nSelected > 0);
	}
	
	/**
	 * Walks every row and takes the hidden device objects from the ticked ones. It runs the batch
	 * in a progress dialog and then reports the outcome. For ACSLS, it also records each ticked
	 * row's drive ID, keyed by SCSI address.
	 */
	private void assignAction(){
        int nRows = dataTable.getRowCount();
        for(int i = 0; i<nRows; i++){
        	Boolean bSelected = (Boolean) dataTable.getValueAt(i, 
        			dataTable.getColumnIndex(
        					XmlNodeStr.PhysicalDeviceTableColumn_PDSelected));            
            if(bSelected.booleanValue()){
            	XPhysicalDev xpd = (XPhysicalDev)dataTable.getValueExAt(
            			i, dataTable.getColumnIndex(
        						XmlNodeStr.PhysicalDeviceTableColumn_PD));
                // Null when no direct resource uses this physical device yet. assignPLibOrDrive
                // then creates one.
                Object xvd =
                    dataTable.getValueExAt(i, dataTable.getColumnIndex(
            						XmlNodeStr.PhysicalDeviceTableColumn_VD));
            	Vector item = new Vector();
                item.add(xpd);
                item.add(xvd);
                m_assignList.add(item);
                if(isAssignToACSLSLib){
                	String deviceID = (String)dataTable.getValueExAt(
                			i, dataTable.getColumnIndex(
                					XmlNodeStr.SANDevColumn_ACSLSDeviceID));
                	// The key is the SCSI address string. assignPhysicalLibProc looks up the same
                	// key when it calls the ACSLS assignment.
                	setACSLSDeviceIDVal(xpd.getSCSIAddressStr(), deviceID);
                }
            }                        
        }
        // One task whose iteration count equals the number of ticked rows, so the progress dialog
        // calls processTask that many times.
        m_assignTaskInfoList = new TaskInfo[] {
                new TaskInfo(0,
                             null,
                             "",
                             m_assignList.size()) };	                           
        m_assignTaskProcessDlg = new TaskProcessDialog(this,
				this.getTitle(), 
				new MultiAssignProcessor(), 
				m_assignTaskInfoList);
		// showResults reads m_succeedList, which processTask fills while the progress dialog runs.
		m_assignTaskProcessDlg.show();		
		showResults();
	}
	/**
	 * Handles one ticked row per iteration. It updates the progress text, runs the assignment,
	 * remembers successes, and writes a per-device status line to the console log.
	 */
	public class MultiAssignProcessor implements ITaskProcessor {
		/**
		 * <p>Method processTask performs one iteration of the tasks defined
		 * in this task process.  The TaskProcessDialog calls this method once
		 * for each iteration of this task. </p>
		 * ATTENTION: task should take almost the same time on every iteration
		 * in order for the progress bar display to work proper.
		 * @return status - always 0; per-device errors are reported in the
		 * status info.
		 */
		public int processTask(TaskInfo currentTaskInfo) { 
			int status = -1;
			// Guards against iterations past the end of m_assignList. Those do nothing and still
			// return 0.
			if (currentTaskInfo.m_currentIteration < m_assignList.size()) {
				Vector item = (Vector) m_assignList.elementAt(currentTaskInfo.m_currentIteration);				
				XPhysicalDev xpd = (XPhysicalDev) item.elementAt(0);
				m_assignTaskProcessDlg.setDialogText(Util.formatMessage(
									isGetPLibs ? XmlNodeStr.assignPLibProcess_text :XmlNodeStr.assignPDriveProcess_text, 
											(xpd.getName() +"\t" + xpd.getSCSIAddressStr()), "\t"));
				status = assignPLibOrDrive(item);
				if (status == 0) {
					m_succeedList.add(xpd);
				}
				// A nonzero return is turned into readable text by IPStorError.getRPCError. A zero
				// return uses the success string.
				String statusStr = XmlNodeStr.AssignPLibOrDriveSuccessful_text;
				if(status!=0){
					statusStr = IPStorError.getRPCError(status);
				}
				// The last argument is the status level: 0 for success and 2 for failure.
				Global.addStatusInfo(m_guisb,
						Util.formatMessage(isGetPLibs ? XmlNodeStr.AssignPLibStatus_text :XmlNodeStr.AssignPDriveStatus_text, 
								(xpd.getName() +"\t" + xpd.getSCSIAddressStr() + "\t" + statusStr), "\t"),										
										status == 0 ? 0 : 2);
			}
			return 0;
		}

		public String getErrorMessage(int errorCode) {
			return "";
		}
	}

	/**
	 * Assigns one physical device inside a SAN bridge transaction. If no direct resource exists,
	 * it prepares the device (only when unassigned), creates a resource and connects it. If a
	 * resource already exists, it connects that resource directly. Every failure after
	 * beginTransaction returns the error code after endTransaction.
	 */
	private int assignPLibOrDrive(Vector item){
		int ret = 0;
		XPhysicalDev xpd = (XPhysicalDev) item.elementAt(0);
		XVirtualDev xvd = null;
		Object obj = item.elementAt(1);
		if(obj != null && obj instanceof XVirtualDev){
			xvd = (XVirtualDev)obj;
		}
		// If the transaction cannot be opened, its code is returned at once and endTransaction is
		// not called.
		ret = m_guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(),getTitle());
		if(ret != 0)
			return ret;
		// if no existing resource
		if(xvd == null){
			// if the physical device is still unassigned, prepare it first
			if(xpd.isUnassigned()) {
				// Readies the device as a direct device first. A nonzero result ends the row
				// before any resource is created.
				ret = preparePhysicalDevProc(xpd);
				if(ret != 0){
					m_guisb.endTransaction();
					return ret;
				}
				// create direct resource
				xvd = new XVirtualDev();
				// Fills the new XVirtualDev in place. assignPhysicalLibProc then connects that
				// same object.
				ret = createDirectResourceProc(xpd, xvd);
				if(ret != 0){
					m_guisb.endTransaction();
					return ret;
				}
				ret = assignPhysicalLibProc(xpd,xvd);
			}else{
				// create direct resource
				xvd = new XVirtualDev();
				ret = createDirectResourceProc(xpd, xvd);
				if(ret != 0){
					m_guisb.endTransaction();
					return ret;
				}
				ret = assignPhysicalLibProc(xpd,xvd);
			}	
		} else{	// assign to existing resource anyway
			ret = assignPhysicalLibProc(xpd,xvd);
		}
		// When SAN resources are disabled and the assignment fails, the GUI node of the virtual
		// device is removed. This happens whether that device was created in this call or already
		// existed.
		if(Global.isSANResourcesEnabled==false 
						&& ret != 0 
								&& xvd!=null){
			GuiVirtualDev guivd = (GuiVirtualDev)xvd.getUserObject();
			if(guivd!=null){
				guivd.removeMyself();
			}
		}
		m_guisb.endTransaction();
		return ret;
	}
	/**
	 * Returns -1 when the physical device has no GUI node attached. Otherwise it returns
	 * prepareDisk's code.
	 */
	protected int preparePhysicalDevProc(XPhysicalDev xpd){
		   GuiPhysicalDev guipd = (GuiPhysicalDev)xpd.getUserObject();
		   if( guipd == null )
			   return -1;
		   return guipd.prepareDisk(XNode.sDIRECT_DEVICE, false,false,false);
	}
	/**
	 * Copies the physical device's name, GUID, type, geometry, SCSI address, category and pool
	 * into a PhysicalDevice. It creates a direct resource with the next free virtual device ID and
	 * returns that call's result code.
	 */
	protected int createDirectResourceProc(XPhysicalDev xpd, XVirtualDev xvdNew){
		int vid = SANResourceUtil.getNextVDevID( m_guisb.xsb );
		String strDevName = xpd.getName();
		String strDevId = xpd.getGuid();
		String strDevType = xpd.getDeviceTypeString();
		int nSectorSize = xpd.getSectorSize();
		int SCSIAdapter = xpd.getAdapter();
		int SCSIID = xpd.getSCSI();
		int SCSILUN = xpd.getLUN();
		XSCSIAddress xa = xpd.getSCSIAddress();
		int SCSIChannel = xa.getChannel();
		int nCategory = xpd.getCategory();
		long first = xpd.getGeometry().getStartingSector();
		long last = xpd.getGeometry().getEndingSector();
		PhysicalDevice pDev = new PhysicalDevice( strDevName, 
			new Long(first), new Long(last),  new Integer(nSectorSize), 
			strDevType,      strDevId,		  new Integer(SCSIAdapter), 
			new Integer(SCSIChannel), new Integer(SCSIID), new Integer(SCSILUN), new Integer(nCategory), xpd.getStoragePoolName());
		// The name is the default prefix combined with the new ID, then passed through
		// resolveDuplicateResourceName against the existing configuration.
		String defaultResourceNamePrefix = XmlUtil.getDefaultResourceName( 1, xpd );
		String resourceName = XmlUtil.resolveDuplicateResourceName( m_guisb.xsb,
			XmlUtil.makeResourceName(defaultResourceNamePrefix, vid));

		int ret = Resources.createDirectResource( m_guisb.xsb,
			1,
			resourceName, xvdNew, pDev);		
		return ret;
	}
	/**
	 * Sets the resource's parent ID from the current node, then connects the resource. Library
	 * container nodes use addVirtualDevConnection. ACSLS libraries use assignACSLSDrive with the
	 * parsed drive ID. Any other drive container uses the IPhysicalTapeContainer connection.
	 */
	protected int assignPhysicalLibProc(XPhysicalDev xpd, XVirtualDev xvd){
		int ret = -1;
		setParentVID(xvd, m_guiNode);
		if(isGetPLibs){
			ret = ((GuiPhysicalTapeLibraries)m_guiNode).addVirtualDevConnection(xvd, 2,
					true, false);			
		}else{
			if(isAssignToACSLSLib){				
				int acsID = -1;
				int lsmID = -1;
				int panelID = -1;
				int deviceID = -1;
				// With no recorded ID, all four values stay -1 and are passed as-is.
				String driveID = (String)getACSLSDeviceIDList().get(xpd.getSCSIAddressStr());
				//format: <acsID>,<lsmID>,<panelID>,<driveID>
				if(driveID != null && driveID.length()>0){
					// The text splits on commas by position. For example, "1,2,3,4" gives acsID 1,
					// lsmID 2, panelID 3 and deviceID 4. validateACSLSDriveID has already required
					// four non-negative integers.
					String tokens[] = Util.getTokens(driveID, ",");
					acsID = Integer.parseInt(tokens[0]);
					lsmID = Integer.parseInt(tokens[1]);
					panelID = Integer.parseInt(tokens[2]);
					deviceID = Integer.parseInt(tokens[3]);
				}
				ret = ((GuiVirtualDev)m_guiNode).assignACSLSDrive(xvd, 2, 
						acsID, lsmID, panelID, deviceID);				
			}else
				ret = ((IPhysicalTapeContainer)m_guiNode).addVirtualDevConnection(xvd,2,false);
		}
		return ret;
	}
	/**
	 * The library container gives the fixed libraries parent ID. A virtual device under the
	 * library container gives that device's own ID. The drive container gives the fixed drives
	 * parent ID. Any other node leaves the parent ID unchanged.
	 */
	private void setParentVID(XVirtualDev xvd, GuiNode guiParent){
		if(guiParent instanceof GuiPhysicalTapeLibraries){
			xvd.setParentVID(XmlConfigConst.VID_PHYSICAL_TAPE_LIBRARIES);
		} else if(guiParent instanceof GuiVirtualDev && 
				(guiParent.getParent() instanceof GuiPhysicalTapeLibraries)){
			xvd.setParentVID(((GuiVirtualDev)guiParent).xvd.getID());
		} else if(guiParent instanceof GuiPhysicalTapeDrives){
			xvd.setParentVID(XmlConfigConst.VID_PHYSICAL_TAPE_DRIVES);
		}
	}
	// physical tape libraries
	private Vector getDirectPLibResources() {
		// Keeps tape library resources except 3494 and ACSLS libraries. Physical libraries whose
		// only resource is one of those are therefore treated as having no resource.
		Vector libs = new Vector();		
		for (Enumeration enumIS = m_guisb.xsb.getLogicalResources()
				.getSANResources().enumVirtualDevs(); enumIS
				.hasMoreElements();) {
			XVirtualDev xvd = (XVirtualDev) enumIS.nextElement();
			if (xvd.isTapeLibrary() && !xvd.isPLib3494() && !xvd.isPLibACSLS())
				libs.addElement(xvd);
		} // for
		return libs;
	}	
	// physical tape drives
	private Vector getDirectPDriveResources() {
		// Every tape device resource counts, whatever its parent.
		Vector drives = new Vector();
		for (Enumeration enumIS = m_guisb.xsb.getLogicalResources()
				.getSANResources().enumVirtualDevs(); enumIS.hasMoreElements();) {
				XVirtualDev xvd = (XVirtualDev) enumIS.nextElement();
				if (xvd.isTapeDevice() )
					drives.addElement(xvd);
		} // for
		return drives;
	}
	/**
	 * Appends one row to m_availList for each online physical device of the wanted kind that is
	 * not a hosted backup device and is either unused by a direct resource or used by one not
	 * assigned to the TLE client. It returns m_availList itself, so calling it twice would
	 * duplicate rows.
	 */
	public Vector<Vector> getAvailPDevice(){
		XPhysicalResources xpr = m_guisb.xsb.getPhysicalResources();
		Enumeration enumPDevs = xpr.enumPhysicalDevs();
		XPhysicalDev xpd = null;		
		while(enumPDevs.hasMoreElements()){
			xpd = (XPhysicalDev) enumPDevs.nextElement();
			// Offline and hosted-backup devices are never offered.
			if(xpd.isOffline()||xpd.isHostedBackupDevice())
				continue;
			if((isGetPLibs && xpd.isTapeLibrary())||
					(!isGetPLibs &&	xpd.isTapeDrive())){
				// check if it has been assigned to PLibresource
				XVirtualDev xvd = getDirectResource(xpd);
				if(xvd ==null || isNotAssignToTLE(xvd)){ // no plib/pdrive resource uses this pdevice, or that resource is not assigned to the TLE client
					// Row layout: selection flag, name, SCSI address, optional ACSLS ID prompt,
					// then the XPhysicalDev and the XVirtualDev. This gives 5 entries, or 6 with
					// ACSLS, matching the columns added in initDataTable.
					Vector pdRow = new Vector();
					pdRow.add(new Boolean(false));
					pdRow.add(xpd.getName());
					pdRow.add(xpd.getSCSIAddressStr());
					// The prompt text is the initial cell value. Until the user types over it, it
					// fails the ID format check if the row is ticked.
					if(isAssignToACSLSLib){
						pdRow.add(XmlNodeStr.promptEnterDriveID_text);
					}
					// These last two entries fill the two hidden columns, which assignAction reads
					// back with getValueExAt.
					pdRow.add(xpd);
					pdRow.add(xvd);
					m_availList.add(pdRow);
				}
			}
		}
		return m_availList;
	}
	/**
	 * Returns the first resource in pLibOrDriveList that contains the device's GUID, or null when
	 * none does.
	 */
	private XVirtualDev getDirectResource(XPhysicalDev xpd) {
		XVirtualDev xvd = null;
		for (int i = 0; i < pLibOrDriveList.size(); i++) {
			xvd = (XVirtualDev) pLibOrDriveList.elementAt(i);
			if (xvd.containsGuid(xpd.getGuid()))
				return xvd;
		}
		return null;
	}
	/**
	 * Returns false when there is no TLE client. In that case only devices without any direct
	 * resource become candidates.
	 */
	private boolean isNotAssignToTLE(XVirtualDev xvd) {
		XSANClient xsc = m_guisb.xsb.getTLEClient();
		if (xsc == null)
			return false;
		else
			return !xsc.isVirtualDevAssigned(xvd);
	}
	
	/**
	 * Drive IDs entered for ACSLS assignment, keyed by SCSI address string. Empty or null IDs are
	 * never stored.
	 */
	Hashtable deviceIDList = new Hashtable();
	/**
	 * True only for a virtual-device node whose device is an ACSLS library. Container nodes and
	 * nodes without a device give false.
	 */
	public boolean assignToACSLSLib() {
		boolean ret = false;
		if((m_guiNode!=null&& m_guiNode instanceof GuiVirtualDev)){
			XVirtualDev xvd = ((GuiVirtualDev)m_guiNode).xvd;
			if(xvd!=null){
				ret = xvd.isPLibACSLS();
			}
		}
		return ret;
	}
	/**
	 * Blank IDs are skipped, so the later lookup returns null and the drive is assigned with all
	 * IDs at -1.
	 */
	protected void setACSLSDeviceIDVal(String acsl, String deviceID) {
		if(deviceID == null || deviceID.length()<1)
			return;
		deviceIDList.put(acsl, deviceID);
	}
	protected Hashtable getACSLSDeviceIDList() {		
		return deviceIDList;
	}	
	/**
	 * Defines the columns, builds the table and its scroll pane, and installs the checkbox editor
	 * and renderer and the icon renderer for the name column. For ACSLS it also adds the editable
	 * drive ID column. Column order must match the row layout built in getAvailPDevice.
	 */
	public void initDataTable(){
		DataTableColumns dataColumn = new DataTableColumns();
		dataColumn.addColumn( XmlNodeStr.PhysicalDeviceTableColumn_PDSelected,       String.class,
				 2, 18, 18);
		dataColumn.addColumn( XmlNodeStr.PhysicalDeviceTableColumn_DeviceName,           String.class,
						 0, 120,120);
		dataColumn.addColumn( XmlNodeStr.PhysicalDeviceTableColumn_SCSIADDRESS,           String.class,
						 0, 50, 50);    
		if(isAssignToACSLSLib){
			dataColumn.addColumn( XmlNodeStr.SANDevColumn_ACSLSDeviceID,           String.class,
					 0,65, 65); 
		}
		dataColumn.addColumn( XmlNodeStr.PhysicalDeviceTableColumn_PD,           String.class,
						 0, 100,100);
		dataColumn.addColumn( XmlNodeStr.PhysicalDeviceTableColumn_VD,           String.class,
						 0, 100,100);
		// Only the leading columns are shown. The final two, holding the physical and virtual
		// device objects, stay hidden but remain readable through getValueExAt.
		dataColumn.setVisibleColumns( dataColumn.size()-2);
		DataTableInfo tableInfo4Devices = new DataTableInfo( new Dimension( 512, 118), 4, 1, dataColumn, 0);
		dataTable = new DataTable( tableInfo4Devices, new ResourceDataTableModel( dataColumn));
    	dataTable.setBorder( bevelBorderLowered);
		scrollPane = new JScrollPane(dataTable);
		dataTable.setRowHeight(19);
		// Both calls use the no-highlight color. The returned colors are handed to the checkbox
		// renderer below for focused and unfocused painting.
		selectionBk_hasFocus = dataTable.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(),true);
		selectionBk_hasNoFocus = dataTable.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(),false);
        // Create a data table check box to handle group select/unselect
        m_chkboxSelection =
            new MultiSelectionCheckBox(dataTable,
						              dataTable.getColumnIndex("*")) {
                //make this selection work for all rows from 0
                public boolean isSelectable(
                    int row) {
                    return true;
                }
            };

        // Edits in the checkbox column go through SelectionCellEditor, which keeps m_nSelected and
        // the buttons in step.
        cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
        dataTable.setColumnCellEditor
            (dataTable.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected), 
					cellEditorSelection);
        // Add the check box listener to the cell editor
        m_chkboxSelection.addMultiSelectionListener();
                
        cellRendererSelection = dataTable.createSelectionCellRenderer(new JCheckBox());
        dataTable.setColumnRenderer
            (dataTable.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected),
		             cellRendererSelection);
        String iconStr = isGetPLibs ? "tree_ipsan_tape_library_18.gif" : "tree_ipsan_tape_drive_18.gif";
		//iconCellRenderer
       	dataTable.setColumnRenderer(dataTable.getColumnIndex(
       			XmlNodeStr.PhysicalDeviceTableColumn_DeviceName), 
		   		dataTable.getDefaultDataTableRenderer(iconStr));
	    
        // One click toggles the checkbox instead of the default double click.
        cellEditorSelection.setClickCountToStart(1);
  		TableColumnModel tcm = dataTable.getColumnModel();
        // Keep the checkbox column at a fixed narrow width
        tcm.getColumn
            (dataTable.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected)).setMinWidth(18);
        tcm.getColumn
            (dataTable.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected)).setMaxWidth(18);
        // When not selected, make row background color match table
        dataTable.setSelectionForeground(dataTable.getForeground());
        // Selection colors match the normal table colors, so a selected row looks like any other.
        dataTable.setSelectionBackground(dataTable.getBackground());

        // Tell the custom selection cell renderer how to paint individual
        // elements
        cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus,
                                            selectionBk_hasNoFocus);
        // Config PDriveIDCellEditor start
		if (isAssignToACSLSLib) {
			// Losing focus ends the drive ID edit, so text typed just before clicking Assign is
			// written into the table before validation reads it.
			txtFldPDriveID.addFocusListener(new PDriveIDFocusListener(
					txtFldPDriveID));
			txtFldPDriveIDValue.addFocusListener(new PDriveIDFocusListener(
					txtFldPDriveIDValue));
			cellEditorPDriveID = new PDriveIDCellEditor(txtFldPDriveID);
			dataTable.setColumnCellEditor(dataTable.getColumnIndex(
					XmlNodeStr.SANDevColumn_ACSLSDeviceID), cellEditorPDriveID);
			cellRendererPDriveID =
					dataTable.createFSTextFieldCellRenderer(txtFldPDriveIDValue);
			dataTable.setColumnRenderer(
					dataTable.getColumnIndex(
							XmlNodeStr.SANDevColumn_ACSLSDeviceID),
			cellRendererPDriveID);

			// A single click opens the drive ID cell for editing.
			cellEditorPDriveID.setClickCountToStart(1);
			
			acslsDriveIDCol = tcm.getColumn(
					dataTable.getColumnIndex(
							XmlNodeStr.SANDevColumn_ACSLSDeviceID));
			// Fixing both minimum and maximum width pins the ID column at 120 pixels.
			acslsDriveIDCol.setMinWidth(120);
			acslsDriveIDCol.setMaxWidth(120);
		}
        // Config PDriveIDCellEditor end
    }
	/**
	 * Checkbox cell editor that, each time the table asks for the edited value, moves m_nSelected
	 * by one in the direction of the new checkbox state and refreshes the buttons.
	 */
	class SelectionCellEditor extends DefaultCellEditor {
    	JCheckBox m_chkbox = null;
        public SelectionCellEditor(JCheckBox chkbox) {
            super(chkbox);
            addCellEditorListener(new SelectionEditorListener());
            m_chkbox = chkbox;
        }
        /**
         * Assumes one call per finished edit. A tick adds one and an untick subtracts one before
         * the Boolean is returned to the table.
         */
        public Object getCellEditorValue() {        	
            if(m_chkbox.isSelected())
            	m_nSelected++;
            else
            	m_nSelected--;
            setButtonStatus();
            return new Boolean(m_chkbox.isSelected());
        }
    }

    /**
     * Registered by SelectionCellEditor but does nothing on either event.
     */
    class SelectionEditorListener implements CellEditorListener {
        public void editingStopped(ChangeEvent e) { }
        public void editingCanceled(ChangeEvent e) { }
    }
    /**
     * Lists each successful device as name followed by SCSI address in parentheses, in a scrolling
     * list of up to 10 visible rows. When nothing succeeded, an error box is shown instead.
     */
    private void showResults(){
    	if(m_succeedList.size()>0){
    		// to list devices
    		Vector nameList = new Vector();
    		for(int i=0;i<m_succeedList.size();i++){
    			XPhysicalDev xpd = (XPhysicalDev)m_succeedList.elementAt(i);
    			nameList.add(xpd.getName() + "("+xpd.getSCSIAddressStr()+")"); 
    		}
    		JList devList =  new JList(nameList);
    		devList.setVisibleRowCount(10);
    		devList.setRequestFocusEnabled(false);            		
    		JScrollPane devPane = new JScrollPane(devList){
    			public Insets getInsets(){
    				return  new Insets(5,5,5,5);
    			}
    		};
    		JPanel resultPanel = new JPanel();
    		resultPanel.setLayout(new BorderLayout());
    		String dspStr = isGetPLibs ? XmlNodeStr.ResultAssignPLibsDisplayInfo_text :XmlNodeStr.ResultAssignPDrivesDisplayInfo_text;
			JLabel txtInfo = new JLabel(dspStr);
			resultPanel.add(txtInfo, BorderLayout.NORTH);
    		resultPanel.add(devPane, BorderLayout.CENTER);
    		JOptionPane.showMessageDialog(this, 
    				resultPanel,
    				this.getTitle(), JOptionPane.INFORMATION_MESSAGE);
    	}else {
			JOptionPane.showMessageDialog(this, 
					isGetPLibs?XmlNodeStr.FailedAssignAllPLibs_text: XmlNodeStr.FailedAssignAllPDrives_text, 
					this.getTitle(), JOptionPane.ERROR_MESSAGE);
		}		
    }// showResults()
    /**
     * Table model that makes the ACSLS drive ID cell editable only in ticked rows. All other cells
     * follow DataTableModel.
     */
    class ResourceDataTableModel extends DataTableModel {
        public ResourceDataTableModel(DataTableColumns dataTableColumns) {
            super(dataTableColumns);
        }
        /**
         * Reads the selection flag of the same row with getValueExAt.
         */
        public boolean isCellEditable(int nRow, int nColumn) {
            Boolean isSelected = (Boolean) dataTable.getValueExAt(nRow,
							dataTable.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected));
			if (isAssignToACSLSLib
			    && (nColumn == dataTable.getColumnIndex(XmlNodeStr.SANDevColumn_ACSLSDeviceID))) {
			    	// An unticked row's ID cannot be edited, so IDs are entered only for drives
			    	// that will be assigned.
			    	return isSelected;
			}
			return super.isCellEditable(nRow, nColumn);
        }
    }	
	// ACSLS drive ID text field editing
	class PDriveIDFocusListener implements FocusListener {
		/**
		 * Stored but never read. The listener acts through cellEditorPDriveID.
		 */
		FSTextField m_txtFld = null;
		int m_clickCount = 1;
		public PDriveIDFocusListener(FSTextField txtField) {
			m_txtFld = txtField;
		}
		public void focusGained(FocusEvent e) {
		}
		/**
		 * Commits the current ID edit whenever either drive ID field loses focus.
		 */
		public void focusLost(FocusEvent e) {
			cellEditorPDriveID.stopCellEditing();
		}
	}
	/**
	 * Text-field editor for the ACSLS drive ID column. It remembers the cell being edited so
	 * stopCellEditing can write the text back to that exact row and column.
	 */
	class PDriveIDCellEditor extends AbstractCellEditor implements
			TableCellEditor {
		FSTextField m_txtFld = null;
		int m_clickCount = 1;
		int m_row =0;
		int m_col=0;
		JTable m_table;
		public PDriveIDCellEditor(FSTextField txtFld) {
			m_txtFld = txtFld;
		}
		public Object getCellEditorValue() {
			return m_txtFld.getText();
		}
		/**
		 * Records the cell, selects its row, and loads the current value into the shared text
		 * field.
		 */
		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int row, int column) {
			m_row = row;
			m_col = column;
			m_table =  table;
			// Selecting the edited row keeps the highlighted row the same as the one being edited.
			table.setRowSelectionInterval(row, row);
			m_txtFld.setText((String)value);
			m_txtFld.repaint();
			return m_txtFld;
		}
		/**
		 * Writes the text straight into the table, tells the listeners (the table, which removes
		 * the editor) that editing stopped and always accepts it; the format is checked only when
		 * Assign is pressed.
		 */
		public boolean stopCellEditing() {
			m_table.setValueAt(m_txtFld.getText(), m_row, m_col);
			return super.stopCellEditing();
		}
		public Component getComponent() {
			return m_txtFld;
		}
		public int getClickCountToStart() {
			return m_clickCount;
		}
		public void setClickCountToStart(int clickCount) {
			m_clickCount = clickCount;
		}
	}
	// format: acsID,lsmID,panelID,driveID
	private boolean validateACSLSDriveID(){
		// Checks only ticked rows. Each must split into exactly four comma-separated integers that
		// are zero or more. For example, "0,1,2,3" passes, while "0,1,2" or "0,-1,2,3" fail. On
		// the first bad row the search stops, a single error box is shown, and false is returned.
		boolean ret = true;		
		int i = 0;
        int nRows = dataTable.getRowCount();
        for(i = 0; i<nRows; i++){
        	Boolean bSelected = (Boolean) dataTable.getValueExAt(i, 
        			dataTable.getColumnIndex(
        					XmlNodeStr.PhysicalDeviceTableColumn_PDSelected));            
            if(bSelected.booleanValue()){
            	String deviceID = (String)dataTable.getValueExAt(
            			i, dataTable.getColumnIndex(
            					XmlNodeStr.SANDevColumn_ACSLSDeviceID));
                String tokens[] = Util.getTokens(deviceID, ",");
                // A token count other than four fails at once, without parsing.
                if (tokens.length != 4){
                	ret = false;
                	break;
                }
                // A parse failure counts as invalid in the same way as a negative value.
                for (int j = 0; j < 4; j++) {
                	try {
                		int val = Integer.parseInt(tokens[j]);
                		if (val < 0) {
                			ret = false;
                		}
                	} catch (Exception e) {
                		ret = false;
                	}
                	if (!ret) {
                		break;
                	}
                }
                if (!ret) {
                    break;
                }                
            }                
        }
        if(!ret)
        	JOptionPane.showMessageDialog(this, 
            		XmlNodeStr.invalidACSLSDriveID_text,
        		this.getTitle(), JOptionPane.ERROR_MESSAGE);
        return ret;
	}
	/**
	 * True when the node is a virtual device that is a tape library. It also stores that device in
	 * m_xplib, which is why the constructor and getTableData call it before using m_xplib.
	 */
	private boolean isAssignPDrive2PLib(){
		if((m_guiNode!=null&& m_guiNode instanceof GuiVirtualDev)){
			XVirtualDev xvd = ((GuiVirtualDev)m_guiNode).xvd;
			if(xvd!=null && xvd.isTapeLibrary()){
				m_xplib = xvd;
				return true;
			}
		}
		return false;
	}
	/**
	 * Asks the server for the serial numbers of drives in the given library. It returns null when
	 * the bridge has no host or when the RPC throws; the stack trace is printed.
	 */
	public TLEGetPDriveSerialNumberRes getPDriveSerialNoRPC(XVirtualDev xplib) {		
		TLEGetPDriveSerialNumberRes res = null;
		SANHost sanHost = m_guisb.getHost();
		if (sanHost == null)
			return res;
		TLEGetPDriveSerialNumberArgs args = new TLEGetPDriveSerialNumberArgs(
				sanHost.getHandle(), xplib.getID());
		try{
			res =  sanHost.getRPCServer()
				.RPCGetPDriveSerialNumber_1(args);
		} catch(Exception ex){
			ex.printStackTrace();
		}
		return res;
	}	
	/**
	 * Returns the rows to display. When drives are being added to a library and Show All is off,
	 * only rows whose physical drive serial matches a serial reported for that library are kept.
	 * In every other case all available rows are returned unchanged.
	 */
	private Vector<Vector> getTableData(Vector<Vector> availPDevs, boolean showAll){
		Vector<Vector> retList = null;			
		if(isAssignPDrive2PLib() && m_xplib != null && (!showAll)){
			// A cached result is reused, so the serial-number RPC runs at most once after it first
			// succeeds.
			if(m_drivesInPLib!=null){
				return m_drivesInPLib;
			}
			final XVirtualDev xplib = m_xplib;
			// The RPC runs through a SimpleTaskProcessDialog that shows progress text while it
			// waits. getResult supplies the call's return value.
			TLEGetPDriveSerialNumberRes res =  
				new SimpleTaskProcessDialog<TLEGetPDriveSerialNumberRes>(this,
					this.getTitle(), XmlNodeStr.getPDriveSerialNumsProcess_text,new Callable<TLEGetPDriveSerialNumberRes>() {
						public TLEGetPDriveSerialNumberRes call(){								
							return getPDriveSerialNoRPC(xplib);
						}
					}).getResult();
						
			retList = new Vector<Vector>();
			// A null result or a nonzero rc leaves the list empty and uncached, so the table shows
			// no rows and the next call tries the RPC again.
			if(res!=null){
				if(res.rc==0){
					for(PDriveSerialNumber drive: res.drive){
						XPhysicalDev xpd = null; 
						Iterator it = availPDevs.iterator();
						while(it.hasNext()){
							Vector row = (Vector)it.next();
			                // The physical device is always the second-to-last entry, whether the
			                // row has 5 entries (index 3) or 6 with the ACSLS column (index 4).
			                xpd = (XPhysicalDev)row.elementAt(row.size()-2);
			                if(xpd.getSerial().equals(drive.serialNo)){
			                	retList.add(row);
			                }
						}	
					}
					// Caching happens only after a successful reply. A reply with no matches
					// caches an empty list.
					m_drivesInPLib = retList ;
				} 
			}
			return retList;
			
		}
		// Show All on, or not a library node: every available row is shown.
		return availPDevs;
	}
}// AssignPTapeLibNDriveDialog.java
