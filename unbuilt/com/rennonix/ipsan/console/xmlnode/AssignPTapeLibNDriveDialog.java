/*
 * Lets the user pick online physical tape libraries or tape drives and assign them to the GUI node
 * the dialog was opened on, with one transaction for each device. The constructor chooses library
 * or drive mode from that node, builds the candidate rows and shows the modal dialog. Assign
 * copies the checked rows into m_assignList and hands them to a TaskProcessDialog, whose
 * MultiAssignProcessor handles one row per iteration and fills m_succeedList for the closing
 * summary. For a drive bound for an ACSLS library, an extra editable column takes a four-part
 * drive ID, which is checked, stored by SCSI address in deviceIDList and parsed again at
 * assignment time. The checked-row count m_nSelected controls which buttons are enabled.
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
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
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
import java.util.Vector;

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
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * A dialog shows Library/Drive table to support <i>assign physical tape library/drive</i> operation in Admin Resource<i>Physical Tape Library/Physical Tape Drive/Storage Virtual Tape Library</i> of IPStor configuration tree.
 * 
 */
public class AssignPTapeLibNDriveDialog extends FSJDialog 
{
    static final int SINGLE_RESOURCE_TIMEOUT = 30;

    static final int SMALL_ICON_WIDTH = 8;

    static final int SMALL_ICON_HEIGHT = 8;

    static final int DELETE_TAPE = 1;
    
    static final int MOVE_TAPE = 0;
    static final int NO_TAPE = -1;

    int DEFAULT_MARGIN = 30;

    // Frame of parent
    Frame m_parent = null;

    // components in dialog
    JButton AssignButton = new JButton( XmlNodeStr.assign_text );
    
    JButton cancelButton = new JButton( XmlNodeStr.cancel_text );

    JButton btnSelectAll = new JButton();
    JButton btnDeSelectAll = new JButton();

    // table for available resources
    DataTable dataTable = null;

    // assigned GUI node
    GuiNode m_guiNode = null;

    SelectionCellEditor cellEditorSelection = null;
    DataTable.SelectionCellRenderer cellRendererSelection = null;

    // selection check box for table
    MultiSelectionCheckBox m_chkboxSelection = null;

    // backgrounds for selected devices
    Color selectionBk_hasFocus = null;

    Color selectionBk_hasNoFocus = null;

    // scroll pane of Table
    JScrollPane scrollPane = null;

    // border of table components
    BevelBorder bevelBorderLowered = new BevelBorder( BevelBorder.LOWERED );

    EtchedBorder etchedBorderLowered = new EtchedBorder( EtchedBorder.LOWERED );

    // assign task list
    TaskProcessDialog m_assignTaskProcessDlg = null;
    TaskInfo[] m_assignTaskInfoList = null;
    
    // last operation state 
    int m_lastOperation = Global.OP_CANCELED;

    /**
     * Number of rows whose checkbox is ticked; Select All, Deselect All and SelectionCellEditor
     * keep it current, and setButtonStatus reads it.
     */
    int m_nSelected = 0;

    /**
     * True when the dialog was opened on the physical tape libraries node; it switches the texts,
     * the icons, the device filter and the way devices are assigned.
     */
    boolean isGetPLibs = false;
    
    GuiSANBridge m_guisb = null;
    
    /**
     * Existing direct virtual resources of the matching kind, scanned by getDirectResource to find
     * whether a physical device already has one.
     */
    Vector pLibOrDriveList = null;
    
    // data info
    Vector m_availList = new Vector();
    Vector m_assignList = new Vector();
    Vector m_succeedList = new Vector();
    
    /**
     * Set only in drive mode, when the target node is a virtual device for an ACSLS library; it
     * adds the drive ID column, its validation and the extra assignment arguments.
     */
    boolean isAssignToACSLSLib = false;
    
	FSTextField txtFldPDriveID 		= new FSTextField();
	FSTextField txtFldPDriveIDValue = new FSTextField();
	PDriveIDCellEditor cellEditorPDriveID = null;			
	DataTable.FSTextFieldCellRenderer cellRendererPDriveID = null;
	
	TableColumn acslsDriveIDCol = null;
	
    // AccessibilityPackage
    AccessibilityPackage m_accPkg = ((ConsoleFrame) Global.frame)
            .getAccessibilityPackage();
    
    
    
    /**
     * Construct a Assign Physical Tape Library or Drive dialog.
     * 
     * @param parent
     *            The parent frame of this dialog.
     * @param guiNode
     *            The GUI Physical Tape Container node.
     */
    public AssignPTapeLibNDriveDialog( Frame parent, GuiNode guiNode )
    {
        // The final true makes the dialog modal, so the setVisible(true) at the end of the
        // constructor blocks until the dialog is hidden.
        super( parent, XmlNodeStr.AssignPTapeLibNDriveDialogTitle, true );
        m_parent = parent;
        m_guiNode = guiNode;
        m_guisb = GuiUtil.getGuiSANBridge( m_guiNode );
        // Library mode compares devices against existing direct library resources other than 3494
        // and ACSLS ones. Drive mode compares them against all tape-device resources and also
        // checks for an ACSLS target. isAssignToACSLSLib must be set before getAvailPDevice and
        // initDataTable run, because both add the extra column only when it is true.
        if( m_guiNode instanceof GuiPhysicalTapeLibraries ){
        	isGetPLibs = true;
        	pLibOrDriveList = getDirectPLibResources();
        } else {
        	pLibOrDriveList = getDirectPDriveResources();
        	setTitle( XmlNodeStr.AssignPTapeDrive_title );
        	isAssignToACSLSLib = assignToACSLSLib();
        }
    	
       
        // getAvailPDevice appends to m_availList and returns that same Vector, so this assignment
        // keeps the object that already holds the rows.
        m_availList = getAvailPDevice();
        // With no candidates, the user sees an error and the constructor returns before it builds
        // any component or makes the dialog visible.
        if( m_availList.size() == 0 ){
            JOptionPane
                    .showMessageDialog( AssignPTapeLibNDriveDialog.this,
                    		isGetPLibs ? XmlNodeStr.NoAvailablePLib_text : XmlNodeStr.NoAvailablePDrive_text, 
                                getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }

        
        // init buttons
        AssignButton.setMnemonic((int)XmlNodeStr.AssignPTapeLibNDriveDialog_Mnemonic_AssignButton.charAt(0));
        // Starts disabled until setButtonStatus runs near the end of the constructor.
        AssignButton.setEnabled( false );
        cancelButton.setMnemonic((int) XmlNodeStr.DeleteDrivesDialog_Mnemonic_cancelButton.charAt(0) );

        // init components
        JPanel titlePanel = new JPanel(){
            public Insets getInsets(){
                return new Insets(10,5,10,5);
            }
        };
        JPanel tablePanel = new JPanel();
        JPanel btnPanel = new JPanel();
        JPanel optPanel = new JPanel();

        // set content pane
        titlePanel.setLayout(new GridBagLayout());
        titlePanel.setOpaque( true );
        titlePanel.setBackground( m_accPkg.getDialogTitleBackgroundColor() );
        titlePanel.setBorder( BorderFactory.createEtchedBorder() );

        String instr = isGetPLibs ? XmlNodeStr.AssignMultiPLibNDrivesInstruction : XmlNodeStr.AssignMultiPDrivesInstruction;
        JLabel title = new JLabel(instr);
        String iconStr = isGetPLibs ? "tree_physical_tape_library.gif" : "tree_physical_tape_drive.gif";
        title.setIcon(Gallery.getImageIcon(iconStr)); 
        
        titlePanel.add( title, 
        		new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
        				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
        				new Insets(0,0,0,0), 0, 0) );
        
        // In ACSLS mode, a second line under the title explains the drive ID format that
        // validateACSLSDriveID checks.
        if(isAssignToACSLSLib){
        	JTextArea txtAreaACSLSDriveIDFormat = new JTextArea(XmlNodeStr.txtAreaACSLSDriveIDFormat_text);
	        txtAreaACSLSDriveIDFormat.setFont(ConsoleFontTable.Dialog_Plain_11);
	        titlePanel.add( txtAreaACSLSDriveIDFormat, 
	        		new GridBagConstraints(0, 1, 0, 1, 1.0, 0.0, 
	        				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
	        				new Insets(4,25,0,0), 0, 0) );
        }
        btnPanel.setLayout( new FlowLayout(FlowLayout.RIGHT) );
        btnPanel.add( AssignButton );
        btnPanel.add( cancelButton );
        tablePanel.setLayout(new GridBagLayout());
        tablePanel.setBorder(etchedBorderLowered);

        // init JTable
        initDataTable();
        tablePanel.add( scrollPane, 
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 
                        GridBagConstraints.WEST, GridBagConstraints.BOTH, 
                        new Insets(8,10,0,10), 0, 0) );
        tablePanel.add( optPanel, 
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 
                        GridBagConstraints.WEST, GridBagConstraints.BOTH, 
                        new Insets(8,10,10,10), 0, 0) );
        
        btnSelectAll.setText( CommonStr.Select_All_text );
        btnDeSelectAll.setText( CommonStr.Deselect_All_text );
        optPanel.setLayout( new GridBagLayout() );
        optPanel.add( btnSelectAll, 
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                        new Insets(0,0,0,0), 0, 0) );
        optPanel.add( btnDeSelectAll, 
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                        new Insets(0,4,0,0), 0, 0) );
        
        // init Data Table
        dataTable.initDataTable( m_availList );
        
        // add widgets to content pane
        getContentPane().setLayout( new BorderLayout() );
        getContentPane().add( titlePanel, BorderLayout.NORTH );
        getContentPane().add( tablePanel, BorderLayout.CENTER );
        getContentPane().add( btnPanel, BorderLayout.SOUTH );

        // set listeners
        // cancel button listener 
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) 
            {
                // Cancel only hides the dialog; nothing has been queued or assigned at this point.
                AssignPTapeLibNDriveDialog.this.setVisible( false );
            }
        });
        
        // select all button listener
        btnSelectAll.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // The count is rebuilt from scratch, not incremented, so pressing Select All twice
                // still gives the row count. Every row is selectable because isSelectable always
                // returns true.
                m_nSelected = 0;
                int count = dataTable.getRowCount();
                for( int i = 0; i< count; i++ )
                {
                    if( m_chkboxSelection.isSelectable( i ) )
                    {
                        m_nSelected++;
                        dataTable.setValueAt(Boolean.TRUE
                                , i, dataTable.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected));
                    }
                }
                setButtonStatus();
            }
        });

        // deselect all button listener
        btnDeSelectAll.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                int count = dataTable.getRowCount();
                for( int i = 0; i< count; i++ )
                {
                    if( m_chkboxSelection.isSelectable( i ) )
                    {
                        dataTable.setValueAt(Boolean.FALSE, i, 
                                dataTable.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected));
                    }
                }
                // The count is reset after the loop. setValueAt goes around SelectionCellEditor,
                // so the counter has to be kept in step by hand here, just as in Select All.
                m_nSelected = 0;
                setButtonStatus();
            }
        });
        
        // assign button listener
        AssignButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
            	// Bad ACSLS drive IDs stop the action and leave the dialog open for correction;
            	// validateACSLSDriveID has already shown the error.
            	if( isAssignToACSLSLib && !validateACSLSDriveID() )
            		return;
            	
                assignAction();
                // Reached only after the task progress dialog and the results message have closed.
                AssignPTapeLibNDriveDialog.this.setVisible(false);
            }
        });

        // set default states of buttons
        setButtonStatus();
        
        // Pressing Enter triggers Assign, which remains disabled while no row is checked.
        getRootPane().setDefaultButton( AssignButton );

        dataTable.requestFocus();

        // set tab order
        FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();
        // Tab order runs from the table to Assign to Cancel; the select buttons are not in this
        // custom cycle.
        focusPolicy.setFirstCustomFocusableComponent(dataTable);
        focusPolicy.setNextCustomFocusableComponent(AssignButton);
        focusPolicy.setNextCustomFocusableComponent(cancelButton);
        setFocusTraversalPolicy(focusPolicy);

        setResizable( true );
        
        pack();
        Util.centerWindow( m_parent, this );
        // Blocks here because the dialog is modal; the constructor returns only after Cancel or
        // Assign hides the dialog.
        setVisible(true);
    }

    /**
     * Updates the states of buttons from the current selection count.
     */
    private void setButtonStatus(){
        // Example: with 3 rows and 2 checked, all three buttons are enabled; with 3 checked,
        // Select All turns off; with 0 checked, only Select All stays on.
        int size = dataTable.getRowCount();
        btnSelectAll.setEnabled( m_nSelected < size );
        btnDeSelectAll.setEnabled( m_nSelected > 0 );
        AssignButton.setEnabled( m_nSelected > 0 );
    }
    
    /*
     * Do the assign
     */
    private void assignAction(){
        
        // Scans every row and queues each checked one as a pair of device and resource. The hidden
        // columns are read with getValueExAt, which gives the stored objects rather than display
        // text.
        int nRows = dataTable.getRowCount();
        for (int i = 0; i < nRows; i++) 
        {
            Boolean bSelected = (Boolean)dataTable.getValueAt(i,
            	dataTable.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected));
            if( bSelected.booleanValue() )
            {
            	XPhysicalDev xpd = (XPhysicalDev)dataTable.getValueExAt(i, 
                        dataTable.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PD));
            	
            	// This is null when the device has no direct resource yet; assignPLibOrDrive then
            	// creates one.
            	Object xvd = (Object)dataTable.getValueExAt(i, 
                      dataTable.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_VD));
            	
            	Vector item = new Vector();
            	item.add( xpd );
            	item.add( xvd );
            	
                m_assignList.add( item );
                
                // The typed drive ID is stored under the device's SCSI address string, which is
                // where assignPhysicalLibProc looks it up later. An empty ID is not stored.
                if( isAssignToACSLSLib ){
    	        	String deviceID = (String)dataTable.getValueExAt(i, 
    	                    dataTable.getColumnIndex(XmlNodeStr.SANDevColumn_ACSLSDeviceID));
    	        	
    	        	setACSLSDeviceIDVal( xpd.getSCSIAddressStr(), deviceID );    	        	
    	        }
            }
        }

        // A single TaskInfo whose last argument is the number of queued rows. processTask uses
        // m_currentIteration as the index into m_assignList.
        m_assignTaskInfoList = new TaskInfo[]{
                new TaskInfo( 0, null, "", m_assignList.size() )
        };
            
        m_assignTaskProcessDlg = new TaskProcessDialog( this,
                getTitle(), new MultiAssignProcessor(),
                m_assignTaskInfoList );
        // Shows the progress dialog, which drives MultiAssignProcessor. showResults then reports
        // what m_succeedList holds once it returns.
        m_assignTaskProcessDlg.show();

        showResults();               
    }
    
    /**
     * Task callback that assigns one queued row for each call, logs its result to the console
     * status area and records successes.
     */
    public class MultiAssignProcessor implements ITaskProcessor{
        
        public int processTask( TaskInfo currentTaskInfo ){
            int status = -1;
            
            // Indexes past the end of m_assignList are ignored, which bounds the work to the
            // queued rows.
            if (currentTaskInfo.m_currentIteration < m_assignList.size() ) 
            {            	
            	Vector item = (Vector)m_assignList.elementAt( currentTaskInfo.m_currentIteration );
            	
                // set task dialog text to show the task information
            	XPhysicalDev xpd = (XPhysicalDev) item.elementAt(0);
                
                // The message arguments are passed as one string split on tabs, so the name and
                // the SCSI address fill separate placeholders.
                m_assignTaskProcessDlg.setDialogText( Util.formatMessage( (isGetPLibs ? XmlNodeStr.assignPLibProcess_text : XmlNodeStr.assignPDriveProcess_text), 
                		xpd.getName() + "\t" + xpd.getSCSIAddressStr(), 
                		"\t") 
                		);

                status = assignPLibOrDrive( item );
                
               // Only a zero status counts as success; anything else is turned into an RPC error
               // text for the status line, logged at level 2 rather than 0.
               if( status == 0 )
                   m_succeedList.add( xpd );
                
               String statusStr = XmlNodeStr.AssignPLibOrDriveSuccessful_text;
               if( status != 0 )
                   statusStr = IPStorError.getRPCError( status );
               
                Global.addStatusInfo( m_guisb,  
                        Util.formatMessage( (isGetPLibs ? XmlNodeStr.AssignPLibStatus_text : XmlNodeStr.AssignPDriveStatus_text), 
                                xpd.getName() + "\t" + xpd.getSCSIAddressStr() + "\t" + statusStr, 
                                "\t"),
                        status == 0 ? 0 : 2
                        );
            }
            
            // Always returns 0, even when the assignment fails. Failures are reported only through
            // the status log and their absence from m_succeedList.
            return 0;
        }  
        
        /**
         * Runs one assignment inside a GuiSANBridge transaction and returns the first non-zero
         * code or the code of the final connect. For example, an unassigned device with no
         * resource goes through prepare, create and connect. An assigned device without a resource
         * skips prepare. A device that already has a resource only connects.
         */
        private int assignPLibOrDrive( Vector item ){
            int ret = 0;
            
            XPhysicalDev xpd = (XPhysicalDev)item.elementAt( 0 );
            XVirtualDev xvd = null;
            
            Object obj = (Object)item.elementAt( 1 );
            // The second element is null for devices without a direct resource, so it is used only
            // when it really is an XVirtualDev.
            if( obj != null && (obj instanceof XVirtualDev) )
                xvd = (XVirtualDev)obj;
            
            ret = m_guisb.beginTransaction( 0, 
                    true, Global.findTopMostActiveWindow(), 
                    getTitle() );
            // When the transaction cannot begin, the method returns at once without calling
            // endTransaction.
            if( ret != 0 )
                return ret;

            if( xvd == null ){
                if( xpd.isUnassigned() ){
                    ret = preparePhysicalDevProc( xpd );
                    // Each early failure ends the transaction before returning, so the bridge is
                    // not left inside a transaction.
                    if( ret != 0 ){
                        m_guisb.endTransaction();
                        return ret;
                    }
                    
                    xvd = new XVirtualDev();
                    ret = createDirectResourceProc( xpd, xvd );
                    if( ret != 0 ){
                        m_guisb.endTransaction();
                        return ret;
                    }
                    
                    ret = assignPhysicalLibProc( xpd, xvd );
                    
                } else {
                    xvd = new XVirtualDev();
                    ret = createDirectResourceProc( xpd, xvd );
                    if( ret != 0 ){
                        m_guisb.endTransaction();
                        return ret;
                    }
                    
                    ret = assignPhysicalLibProc( xpd, xvd );
                }
            } else {
                ret = assignPhysicalLibProc( xpd, xvd );
            }
            
            // When SAN resources are disabled and the connect step fails, the GUI node of the
            // virtual device, if it has one, is removed. In the create paths that is the node for
            // the resource made moments earlier.
            if( !Global.isSANResourcesEnabled && ret != 0 && xvd != null ){
                GuiVirtualDev guivd = (GuiVirtualDev)xvd.getUserObject();
                if( guivd != null )
                    guivd.removeMyself();
            }            
            
            m_guisb.endTransaction();
            return ret;            
        }
        
        public String getErrorMessage( int errorCode ){
            return "";
        }
        
    }
    
    /**
     * Returns -1 when the physical device has no GUI node; otherwise it returns the code from
     * prepareDisk, which prepares the device as a direct device.
     */
    protected int preparePhysicalDevProc( XPhysicalDev xpd ){
        GuiPhysicalDev guipd = (GuiPhysicalDev)xpd.getUserObject();
        if( guipd == null )
            return -1;
        
        int ret = guipd.prepareDisk( XNode.sDIRECT_DEVICE, false, false, false );
        
        return ret;
    }

    /**
     * Creates a direct virtual resource for the whole physical device and fills xvdNew. The next
     * free virtual device ID becomes part of the default name, and the name is then made unique
     * against existing resources. The PhysicalDevice carries the device's geometry, sector size,
     * SCSI address, category and storage pool.
     */
    protected int createDirectResourceProc( XPhysicalDev xpd, XVirtualDev xvdNew ){
        // Find the next virtual device ID for this create operation.
        int vid = SANResourceUtil.getNextVDevID( m_guisb.xsb );

        // Physical device created the direct resource
        String strDevName = xpd.getName();
        String strDevId = xpd.getGuid();

        // get device type
        String strDevType = xpd.getDeviceTypeString();

        int nSectorSize = xpd.getSectorSize();

        int SCSIAdapter = xpd.getAdapter();
        int SCSIID = xpd.getSCSI();
        int SCSILUN = xpd.getLUN();
        XSCSIAddress xa = xpd.getSCSIAddress();
        int SCSIChannel = xa.getChannel();
        int nCategory = xpd.getCategory();
        
        // The starting and ending sectors come straight from the device geometry, so the new
        // resource covers the same range.
        long first = xpd.getGeometry().getStartingSector();
        long last = xpd.getGeometry().getEndingSector();        
        PhysicalDevice pDev = new PhysicalDevice( strDevName, new Long( first ), new Long( last ),
        		new Integer(nSectorSize), strDevType, strDevId, new Integer(SCSIAdapter),
        		new Integer(SCSIChannel), new Integer(SCSIID), new Integer(SCSILUN),
        		new Integer(nCategory), xpd.getStoragePoolName() );
              
        // Create resource using default name.
        String defaultResourceNamePrefix = XmlUtil.getDefaultResourceName(1, xpd);
        String resourceName = XmlUtil.resolveDuplicateResourceName(m_guisb.xsb, 
                XmlUtil.makeResourceName( defaultResourceNamePrefix, vid ));
        int ret = Resources.createDirectResource( m_guisb.xsb, 
                1, 
                resourceName, xvdNew, pDev);
        
        return ret;
    }
    
    /**
     * Connects the resource to the dialog's node: to the tape libraries node in library mode, to
     * an ACSLS library with its drive coordinates, or otherwise to the physical tape container.
     * setParentVID runs first so that the resource records its parent.
     */
    protected int assignPhysicalLibProc( XPhysicalDev xpd, XVirtualDev xvd ){
        int ret = -1;
        
        setParentVID( xvd, m_guiNode );
        
        if( isGetPLibs )
            ret = ((GuiPhysicalTapeLibraries)m_guiNode).addVirtualDevConnection( xvd, 
                    2, true, false );
        else{
        	if(isAssignToACSLSLib){
            	
            	int acsID = -1;
            	int lsmID = -1;
            	int panelID = -1;
            	int deviceID = -1;
    	        // The stored ID is split on commas into ACS, LSM, panel and drive numbers. For
    	        // example, "0,1,10,3" gives acsID 0, lsmID 1, panelID 10 and deviceID 3. Without a
    	        // stored ID, all four stay -1. Four tokens are present because
    	        // validateACSLSDriveID enforced that before assignAction ran.
    	        String driveID = (String)getACSLSDeviceIDList().get( xpd.getSCSIAddressStr() );
    	        if( driveID != null && driveID.length() > 0 ){
    	        	String[] tokens = Util.getTokens( driveID, "," );
    	        	acsID = Integer.parseInt( tokens[0] );
    	        	lsmID = Integer.parseInt( tokens[1] );
    	            panelID = Integer.parseInt( tokens[2] );
    	            deviceID = Integer.parseInt( tokens[3] );
    	        }
    	        
        		ret = ( (GuiVirtualDev)m_guiNode ).assignACSLSDrive( xvd, 
                        2, 
                        acsID, lsmID, panelID, deviceID );
        	} else {
        		ret = ((IPhysicalTapeContainer)m_guiNode
        				).addVirtualDevConnection(xvd, 2, false);
        	}
        }
        
        return ret;
    }
    
    // set the parent virtual device ID from the parent GUI node
    private void setParentVID( XVirtualDev xvd, GuiNode guiParent ){
        
        if( guiParent instanceof GuiPhysicalTapeLibraries )
            xvd.setParentVID( XmlConfigConst.VID_PHYSICAL_TAPE_LIBRARIES );
        else if( guiParent instanceof GuiVirtualDev 
                && guiParent.getParent() instanceof GuiPhysicalTapeLibraries ){
            xvd.setParentVID( ((GuiVirtualDev)guiParent).xvd.getID() );
        } else if( guiParent instanceof GuiPhysicalTapeDrives )
            xvd.setParentVID( XmlConfigConst.VID_PHYSICAL_TAPE_DRIVES );
        
    }
    
    /**
     * Collects SAN virtual devices that are tape libraries, leaving out 3494 and ACSLS libraries.
     */
    private Vector getDirectPLibResources(){        
        Vector libs = new Vector();   
        Enumeration enumIS = m_guisb.xsb.getLogicalResources().getSANResources().enumVirtualDevs();
        while( enumIS.hasMoreElements() )
        {
            XVirtualDev xvd = (XVirtualDev)enumIS.nextElement();
            if( xvd.isTapeLibrary() && !xvd.isPLib3494() 
                    && !xvd.isPLibACSLS() )
                libs.addElement( xvd );
        }
        return libs;
    }
    
    /**
     * Collects every SAN virtual device that is a tape device.
     */
    private Vector getDirectPDriveResources(){
        Vector drives = new Vector();   
        Enumeration enumIS = m_guisb.xsb.getLogicalResources().getSANResources().enumVirtualDevs();
        while( enumIS.hasMoreElements() )
        {
            XVirtualDev xvd = (XVirtualDev)enumIS.nextElement();
            if( xvd.isTapeDevice() )
                drives.addElement( xvd );
        }
        return drives;
    }

    /**
     * Builds a table row for each physical device that is online, not a hosted backup device and
     * of the kind the mode wants. It also has to be either without a direct resource, or have one
     * that the TLE client exists and has not assigned. Example: a drive whose resource exists
     * while there is no TLE client is left out, because isNotAssignToTLE returns false.
     */
    public Vector getAvailPDevice() {
        
        XPhysicalResources xpr = m_guisb.xsb.getPhysicalResources();
        Enumeration enumPDevs = xpr.enumPhysicalDevs();
        XPhysicalDev xpd = null;
        while (enumPDevs.hasMoreElements()) {

            xpd = (XPhysicalDev) enumPDevs.nextElement();
            if (!xpd.isOffline() && !xpd.isHostedBackupDevice() &&
            		(( isGetPLibs && xpd.isTapeLibrary() ) 
                    || ( !isGetPLibs && xpd.isTapeDrive() ))) {
                XVirtualDev xvd = getDirectResource( xpd );
                if( xvd == null || isNotAssignToTLE( xvd ) ){
                    Vector pdRow = new Vector();
                    pdRow.add(new Boolean(false));
                    pdRow.add(xpd.getName());
                    pdRow.add(xpd.getSCSIAddressStr());
                    // The ACSLS drive ID cell starts with prompt text, so the row keeps the same
                    // column order as the table built in initDataTable.
                    if(isAssignToACSLSLib)
                    	pdRow.add(XmlNodeStr.promptEnterDriveID_text);
                    pdRow.add(xpd);
                    pdRow.add(xvd);
                    m_availList.add(pdRow);                	
                }
            } 
        }
        return m_availList;
    }
    
    /**
     * Returns the first existing resource that contains the device's GUID, or null when there is
     * none.
     */
    private XVirtualDev getDirectResource( XPhysicalDev xpd ){
        XVirtualDev xvd = null;
        
        for( int i=0; i < pLibOrDriveList.size(); i++ ){
            xvd = (XVirtualDev)pLibOrDriveList.elementAt( i );
            if( xvd.containsGuid( xpd.getGuid() ) )
                return xvd;            
        }
        
        return null;
    }
    
    private boolean isNotAssignToTLE( XVirtualDev xvd ){
        XSANClient xsc = m_guisb.xsb.getTLEClient();
        // With no TLE client, a device that already has a resource counts as unavailable.
        if( xsc == null )
            return false;
        
        return !xsc.isVirtualDevAssigned( xvd );
    }
    
    // Physical tape device SCSI address -> ACSLS drive ID
    Hashtable deviceIDList = new Hashtable();
    /**
     * True only when the node is a virtual device whose XVirtualDev is an ACSLS library; in every
     * other case it is false.
     */
    public boolean assignToACSLSLib() {
        boolean ret = false;
        
        if( m_guiNode != null && m_guiNode instanceof GuiVirtualDev ){
            XVirtualDev xvd = ((GuiVirtualDev)m_guiNode).xvd;
            if( xvd != null ){
                ret = xvd.isPLibACSLS();
            }
        }
        
        return ret;
    }
    
    
    /**
     * A null or empty ID is skipped, which also keeps a null value out of the Hashtable, because
     * Hashtable rejects null.
     */
    protected void setACSLSDeviceIDVal( String acsl, String deviceID ) {
    	if( deviceID == null || deviceID.length() < 1 )
    		return;
    		
    	deviceIDList.put(acsl, deviceID );
    }

    protected Hashtable getACSLSDeviceIDList(){    	
    	return deviceIDList;
    }
    
	/**
	 * Builds the columns in the same order getAvailPDevice fills each row, with the optional ACSLS
	 * column fourth. The last two columns carry the device objects and are hidden. It wires up the
	 * checkbox editor and renderer, the icon renderer for names and, in ACSLS mode, the text
	 * editor for drive IDs.
	 */
	public void initDataTable() {
	    DataTableColumns dataColumn = new DataTableColumns();
	    dataColumn.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected, String.class, 
	            SwingConstants.LEFT, 18, 18);
	    dataColumn.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_DeviceName, String.class, 
	            SwingConstants.CENTER, 120, 120);
	    dataColumn.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_SCSIADDRESS, String.class, 
	            SwingConstants.CENTER, 50, 50);
	    if(isAssignToACSLSLib)
	    	dataColumn.addColumn(XmlNodeStr.SANDevColumn_ACSLSDeviceID, String.class, 
	            SwingConstants.CENTER, 65, 65);	    
	    dataColumn.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_PD, String.class, 
	            SwingConstants.CENTER, 100, 100);
	    dataColumn.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_VD, String.class, 
	            SwingConstants.CENTER, 100, 100);
	    
	    // the last two columns hold the device objects and stay hidden
	    dataColumn.setVisibleColumns( dataColumn.size() - 2);
	    
	    DataTableInfo tableInfo4Devices = new DataTableInfo(new Dimension(512,118), 
	            4, 1, dataColumn, 0);
	    
	    dataTable = new DataTable(tableInfo4Devices,
	            new ResourceDataTableModel(dataColumn));
	    dataTable.setBorder(bevelBorderLowered);
	    scrollPane = new JScrollPane(dataTable);
	    
	    dataTable.setRowHeight( 19 );
	    
	    selectionBk_hasFocus = dataTable.setSelectionBackground(m_accPkg
	            .getDataTableNoHighlightColor(), true);
	    selectionBk_hasNoFocus = dataTable.setSelectionBackground(m_accPkg
	            .getDataTableNoHighlightColor(), false);

	    /*
	     * Set the checkbox in column of PDSelected.
	     */
	    m_chkboxSelection = new MultiSelectionCheckBox(dataTable, dataTable
	            .getColumnIndex("*")) {
	        
	        // Every row can be checked; Select All and Deselect All rely on this through
	        // isSelectable.
	        public boolean isSelectable( int row ) {
	            return true;
	        }
	    };
	    cellEditorSelection = new SelectionCellEditor(m_chkboxSelection );
	    dataTable.setColumnCellEditor(dataTable
	            .getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected),
	            cellEditorSelection);
	    m_chkboxSelection.addMultiSelectionListener();
	    cellRendererSelection = dataTable.createSelectionCellRenderer(new JCheckBox());
	    dataTable.setColumnRenderer(dataTable
	            .getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected),
	            cellRendererSelection);
	    
	    String iconStr = isGetPLibs ? "tree_ipsan_tape_library_18.gif" : "tree_ipsan_tape_drive_18.gif";
	    dataTable.setColumnRenderer(dataTable
	            .getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_DeviceName),
	            dataTable.getDefaultDataTableRenderer(iconStr));
	    // A single click toggles the checkbox instead of the default double click.
	    cellEditorSelection.setClickCountToStart(1);
	    TableColumnModel tcm = dataTable.getColumnModel();
	    // Setting the minimum and maximum to 18 together fixes the width of the checkbox column.
	    tcm.getColumn(
	            dataTable
	                    .getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected))
	            .setMinWidth(18);
	    tcm.getColumn(
	            dataTable
	                    .getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected))
	            .setMaxWidth(18);
	    // Making the selection colors match the normal colors hides the row highlight; the
	    // checkbox renderer gets the two backgrounds captured above instead.
	    dataTable.setSelectionForeground(dataTable.getForeground());
	    dataTable.setSelectionBackground(dataTable.getBackground());
	    cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus,
	            selectionBk_hasNoFocus);
	    
	    if(isAssignToACSLSLib){
	        // Losing focus on either text field ends the drive ID edit, so a typed value is
	        // written back to the table even when the user clicks elsewhere.
	        txtFldPDriveID.addFocusListener(new PDriveIDFocusListener(txtFldPDriveID));
	        txtFldPDriveIDValue.addFocusListener(new PDriveIDFocusListener(txtFldPDriveIDValue));
	        
	        // The editor and the renderer use separate text fields, so painting other cells does
	        // not overwrite the text being typed.
	        cellEditorPDriveID = new PDriveIDCellEditor( txtFldPDriveID );
		    dataTable.setColumnCellEditor( dataTable.getColumnIndex(XmlNodeStr.SANDevColumn_ACSLSDeviceID),
		    		cellEditorPDriveID );
		    cellRendererPDriveID = dataTable.createFSTextFieldCellRenderer( txtFldPDriveIDValue );	    
		    dataTable.setColumnRenderer(dataTable.getColumnIndex(XmlNodeStr.SANDevColumn_ACSLSDeviceID),
		    		cellRendererPDriveID);  
		    
		    cellEditorPDriveID.setClickCountToStart(1);
		    acslsDriveIDCol = tcm.getColumn(
		            dataTable.getColumnIndex(XmlNodeStr.SANDevColumn_ACSLSDeviceID) );
		    // These limits fix the ACSLS column at 120 pixels, overriding the width of 65 given
		    // when the column was defined.
		    acslsDriveIDCol.setMinWidth(120);
	        acslsDriveIDCol.setMaxWidth(120);
	    }
	}

    /**
     * Checkbox editor that also keeps m_nSelected current. Each time getCellEditorValue is called,
     * the count moves by one in the direction of the box's new state, then the buttons are
     * refreshed.
     */
    class SelectionCellEditor extends DefaultCellEditor {
        
        JCheckBox m_chkbox = null;

        public SelectionCellEditor(JCheckBox chkbox) {
            super( chkbox );
            addCellEditorListener(new SelectionEditorListener());
            m_chkbox = chkbox;
        }

        public Object getCellEditorValue() {
            if (m_chkbox.isSelected())
                m_nSelected++;
            else
                m_nSelected--;
            setButtonStatus();
            return new Boolean(m_chkbox.isSelected());
        }
    }
    
    /**
     * Registered by SelectionCellEditor, but both handlers do nothing.
     */
    class SelectionEditorListener implements CellEditorListener {
        public void editingStopped(ChangeEvent e) {
        }

        public void editingCanceled(ChangeEvent e) {
        }
    }
    
    /**
     * Show the result messages to the users.
     */
    private void showResults(){
        
        if( m_succeedList.size() > 0 ){
            Vector nameList = new Vector();
            for( int i=0; i < m_succeedList.size(); i++ ){
                XPhysicalDev xpd = (XPhysicalDev)m_succeedList.elementAt( i );
                nameList.add( xpd.getName() + "(" + xpd.getSCSIAddressStr() + ")" );
            }
            
            JList devList = new JList( nameList );
            devList.setVisibleRowCount( 10 );
            devList.setRequestFocusEnabled( false );
	        JScrollPane devPane = new JScrollPane( devList ) {
	            public Insets getInsets() {
	                return new Insets( 5, 5, 5, 5 ); 
	            }	            
	        };
	        
            JPanel resultPanel = new JPanel();
            resultPanel.setLayout(new BorderLayout());
            String dspStr = isGetPLibs ? XmlNodeStr.ResultAssignPLibsDisplayInfo_text : XmlNodeStr.ResultAssignPDrivesDisplayInfo_text;
            JLabel txtInfo = new JLabel( dspStr );
            resultPanel.add(txtInfo, BorderLayout.NORTH);
            resultPanel.add(devPane, BorderLayout.CENTER);
            
            JOptionPane.showMessageDialog( AssignPTapeLibNDriveDialog.this, resultPanel,                    
                    getTitle(), JOptionPane.INFORMATION_MESSAGE );
        }else{
            JOptionPane.showMessageDialog( AssignPTapeLibNDriveDialog.this, 
                    isGetPLibs ? XmlNodeStr.FailedAssignAllPLibs_text : XmlNodeStr.FailedAssignAllPDrives_text, 
                            getTitle(), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Makes the ACSLS drive ID cell editable only while its row is checked; all other cells defer
     * to the base model.
     */
    class ResourceDataTableModel extends DataTableModel {
        
        public ResourceDataTableModel(DataTableColumns dataTableColumns) {
            super( dataTableColumns );
        }

        public boolean isCellEditable(int nRow, int nColumn) {            
        	Boolean isSelected = (Boolean)dataTable.getValueExAt( 
        			nRow, dataTable.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected) );
            
            if( isAssignToACSLSLib 
            		&& nColumn == dataTable.getColumnIndex(XmlNodeStr.SANDevColumn_ACSLSDeviceID) ){
                return isSelected.booleanValue();
            }

            return super.isCellEditable(nRow, nColumn);
        }
        
    }
    
    /**
     * Closes the drive ID edit when either text field loses focus, through stopCellEditing on the
     * shared editor.
     */
    class PDriveIDFocusListener implements FocusListener {
        FSTextField m_txtFld = null;
        int m_clickCount = 1;

        public PDriveIDFocusListener(FSTextField txtField) {
            m_txtFld = txtField;
        }
        public void focusGained(FocusEvent e) {
        	// do nothing
        }
        public void focusLost(FocusEvent e) {
            cellEditorPDriveID.stopCellEditing();
        }
    }

    /**
     * Text editor for the ACSLS drive ID column. It remembers the table, row and column it is
     * editing, so that stopCellEditing can store the text itself.
     */
    class PDriveIDCellEditor extends AbstractCellEditor implements TableCellEditor {
        FSTextField m_txtFld = null;
        int m_clickCount = 1;

        int m_row = 0;
        int m_col = 0;
        JTable m_table;

        /**
         * Create a cell editor for a string
         */
        public PDriveIDCellEditor(FSTextField txtFld) {
            super();
            m_txtFld = txtFld;
        }
        
        public Object getCellEditorValue() {
            return (Object) m_txtFld.getText();
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            m_row = row;
            m_col = column;
            m_table = table;

            // Selects the row being edited and loads the cell's current text into the shared text
            // field.
            table.setRowSelectionInterval(row, row);
            m_txtFld.setText((String)value);
            m_txtFld.repaint();
            return m_txtFld;
        }
        
        /**
         * Writes the text straight into the remembered cell through setValueAt and always reports
         * success; the focus listeners call this as well.
         */
        public boolean stopCellEditing(){
            m_table.setValueAt( m_txtFld.getText(), m_row, m_col );
            return true;
        }

        /**
         * Return the editor component
         */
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
    
    /**
     * For every checked row, the drive ID must split on commas into exactly four tokens, each a
     * non-negative integer. Example: "0,1,10,3" passes, while "0,1,-2,3", "0,1,3" and "0,a,1,2"
     * fail. Checking stops at the first bad row and shows one error message; unchecked rows are
     * not checked.
     */
    private boolean validateACSLSDriveID(){      
        boolean ret = true;
        int i = 0;
        
        int nRows = dataTable.getRowCount();
        for (i = 0; i < nRows; i++) 
        {
            Boolean bSelected = (Boolean)dataTable.getValueExAt(i,
                dataTable.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected));
            if( bSelected.booleanValue() )
            {
            	String deviceID = (String)dataTable.getValueExAt(i, 
                        dataTable.getColumnIndex(XmlNodeStr.SANDevColumn_ACSLSDeviceID));
            	
            	String[] tokens = Util.getTokens( deviceID, "," );
            	if( tokens.length != 4 ){
            		ret = false;
            		break;
            	}
            	int val = -1;
            	for( int j=0; j<4; j++ ){            		
            		try{
            			// Any parse error, including a blank token, counts as invalid, just like a
            			// negative value.
            			val = Integer.parseInt( tokens[j] );
            			if( val < 0 )
            				ret = false;
            		}catch( Exception e ){
            			ret = false;
            		}
            		if( !ret )
            			break;
            	}
            	if( !ret )
            		break;
            }
        }
        
        if( !ret )
        	JOptionPane.showMessageDialog( AssignPTapeLibNDriveDialog.this, 
                    XmlNodeStr.invalidACSLSDriveID_text, 
                            getTitle(), JOptionPane.ERROR_MESSAGE);
        
        return ret;
    }
    
}
