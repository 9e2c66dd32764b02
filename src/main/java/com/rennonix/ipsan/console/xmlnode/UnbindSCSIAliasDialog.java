/*
 * Builds a modal dialog that lists SCSI device aliases in a checkbox table and unbinds the checked
 * ones. The rows come either from one physical device or from every aliased, non-virtual physical
 * device with fsid reliance enabled. OK first asks the SAN bridge whether the configuration
 * changed, then runs a single task whose processor calls unbindSCSIAlias. That method splits
 * aliases off into new XPhysicalDev entries in the XML model, pushes the change to the server
 * inside a transaction, and adds the new devices to the GUI collection only when the server call
 * returns 0. Each change to the checkboxes goes through enableOK, which keeps OK and the Select
 * All and Deselect All buttons consistent with the number of checked rows.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.SCSIAlias;
import com.rennonix.ipsan.rpc.UnbindSCSIAliasArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XDeviceAlias;
import com.rennonix.ipsan.xmlconfig.XInquiryString;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XPhysicalDevs;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.ipsan.xmlconfig.XSCSIAliasing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

/**
 * Dialog state is filled in by one of the two constructors and then by initDialog; m_guipd is
 * non-null only when the dialog was opened for a single device.
 */
public class UnbindSCSIAliasDialog extends FSJDialog
{
   
    static final int    PD_AVAILABLE   	    	= 0;
    static final int    ASSIGNED_TO_OTHER_POOL	= 10001;
    static final int 	NOT_VIRTUALIZED			= 10002;
    
    static final int SMALL_ICON_WIDTH 	= 8; 
    static final int SMALL_ICON_HEIGHT = 8;
    
    /**
     * Left and right inset, in pixels, shared by the subtitle, description, table and button rows
     * in createDeviceTable.
     */
    int DEFAULT_MARGIN = 30;
   
	static final int ERROR_CONFIG_CHANGED	= 1;
	static final int ERROR_BEGIN_TRANSACTION= 2;
	static final int END_PROCESSING			= 3;

    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED );
    EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED );
    Frame m_parent = null;    

    //================================== First Task Panel Component Declaration =================================    
    JButton OkButton                 = new JButton(CommonStr.btnOk_text);
    JButton cancelButton             = new JButton(CommonStr.btnCancel_text);
	int m_nSelected = 0;
    
    JButton btnSelectAllDevices      = new JButton();
    JButton btnDeSelectAllDevices    = new JButton();
	JLabel lblSubtitle = new JLabel();
	JTextArea txtAreaDesc            = new JTextArea();
  
    JCheckBox chkboxRestartServer    = new JCheckBox();    
   
          
    /**
     * Created in createDeviceTable; every other method that touches the table assumes it already
     * exists.
     */
    DataTable tableDevices   = null;
        
    /**
     * Cache of table rows built once by getDeviceList; show() refuses to open the dialog when it
     * is null or empty.
     */
    Vector m_deviceList = null;
    
    SelectionCellEditor       cellEditorSelection    = null;
    DataTable.SelectionCellRenderer    cellRendererSelection  = null;
    JCheckBox m_chkboxSelectionValue = new JCheckBox();
    /**
     * Checkbox used only by the cell editor, kept apart from m_chkboxSelectionValue, which the
     * renderer paints with, so that editing one cell does not change how the other rows are drawn.
     */
    JCheckBox m_chkboxSelection = null;
    
     
    Color selectionBk_hasFocus = null;
    Color selectionBk_hasNoFocus = null;
    
    /**
     * Device collection whose xpds XML list is both read for rows and changed by the unbind
     * methods.
     */
    GuiPhysicalDevs m_guipds = null;   
    /**
     * Resolved from m_guipds in initDialog; it supplies the transaction, host, config-change check
     * and restart calls.
     */
    GuiSANBridge    m_guisb  = null;
    GuiPhysicalDev  m_guipd  = null;
        
    TaskProcessDialog m_taskProcessDlg = null;
    TaskInfo[]        m_taskInfoList   = null;

    int               m_lastOperation  = Global.OP_CANCELED;    
    
    String            m_strTitle = "";
       
    /**
     * Field initializers run before the constructor body, so Global.frame must already be a
     * ConsoleFrame when this dialog is built.
     */
    AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();
                       
    /********************************************************************* 
    // Method name: Constructor
    //
    // Arguments: GuiPhysicalResources guipr: GUI Physical Resources
    // Return Values: -
    // Description: This is the UnbindSCSIAliasDialog Constructor
    *********************************************************************/
	 public UnbindSCSIAliasDialog(Frame parentFrame, GuiPhysicalResources guipr)
    {
	    	super(parentFrame, XmlNodeStr.UnbindSCSIAliasDialog_title, true);

	    	// The device collection is reached through the user object attached to the XML
	    	// physical-devices node.
	    	XPhysicalDevs xpds = guipr.xpr.getPhysicalDevs();
	    	m_guipds = (GuiPhysicalDevs)xpds.getUserObject();	         
	    	initDialog(parentFrame);	    
	    }
	/********************************************************************* 
    // Method name: Constructor
    //
    // Arguments: GuiPhysicalDev guipd: GUI Physical Device
    // Return Values: -
    // Description: This is the UnbindSCSIAliasDialog Constructor
    *********************************************************************/
	 public UnbindSCSIAliasDialog(Frame parentFrame, GuiPhysicalDev guipd)
	{
		 super(parentFrame, XmlNodeStr.UnbindSCSIAliasDialog_title, true);
        m_guipd = guipd;
        // The device's parent is either the collection itself or one level below it, so the
        // grandparent is used in the second case.
        m_guipds = (m_guipd.getParent() instanceof GuiPhysicalDevs) ?  (GuiPhysicalDevs)m_guipd.getParent() : (GuiPhysicalDevs)m_guipd.getParent().getParent();
        initDialog(parentFrame);
		
	}
	
	/**
	 * Order matters here: the table must exist before getDeviceList fills it and before enableOK
	 * reads its row count.
	 */
	void initDialog(Frame parentFrame)
	{
		m_parent = parentFrame;
        // If no collection was found, m_guisb stays null and show() then displays nothing.
        if( m_guipds != null ) m_guisb = GuiUtil.getGuiSANBridge(m_guipds);
		
		m_strTitle = XmlNodeStr.UnbindSCSIAliasDialog_title;
		setTitle( m_strTitle );

    	OkButton.setMnemonic( (int)XmlNodeStr.UnbindSCSIAliasDialog_Mnemonic_OkButton.charAt(0) );
    	cancelButton.setMnemonic( (int)XmlNodeStr.UnbindSCSIAliasDialog_Mnemonic_cancelButton.charAt(0) );

    	JPanel mainPanel = new JPanel()
        {
            public Insets getInsets()
            {
                return new Insets( 10, 5, 10, 5 );
            }
        };

        JPanel tablePanel = new JPanel();
        JPanel btnPanel = new JPanel();                
    	
    	btnPanel.setLayout( new FlowLayout(FlowLayout.RIGHT) );
    	btnPanel.add(OkButton);
    	btnPanel.add(cancelButton);

    	tablePanel.setLayout(new GridBagLayout());
    	tablePanel.setBorder(etchedBorderLowered);     	        
		createDeviceTable(tablePanel);
		// Builds and caches m_deviceList; show() later tests that same field to decide whether to
		// open.
		Vector tableRows = getDeviceList();
		if(tableRows!=null)
			this.tableDevices.initDataTable(tableRows);
		// All rows start unchecked, so OK and Deselect All start disabled, and Select All is
		// enabled only when there is at least one row.
		enableOK();
		
    	getContentPane().setLayout(new BorderLayout());
    	getContentPane().add(tablePanel, BorderLayout.CENTER);
    	getContentPane().add(btnPanel, BorderLayout.SOUTH);

            //add action buttons' action listener
    	cancelButton.addActionListener(new ActionListener()	{
    		public void actionPerformed( ActionEvent e ) {
    			endDialog();
    		}});                    
    
    	OkButton.addActionListener(new ActionListener()	{
    		public void actionPerformed( ActionEvent e )	{
    			// When the bridge reports that the configuration changed, the dialog closes
    			// without unbinding anything.
    			if( m_guisb.isConfigChanged( UnbindSCSIAliasDialog.this )) {
		    			endDialog();
		    			return;
					}
		    	processSCSIAliasUnbinding();
    		}});                    
    
    	getRootPane().setDefaultButton(OkButton); 
                                        
        setResizable(true);                                           
        pack();
	}
    /********************************************************************* 
    // Method name: endDialog
    //
    // Arguments: -
    // Return Values: -
    // Description: this method is used to end dialog
    *********************************************************************/
    void endDialog()
    {
       	setVisible(false);
        dispose();
    }
    /********************************************************************* 
    // Method name: createDeviceTable
    //
    // Arguments: JPanel parentPanel: panel the table is added to
    // Return Values: -
    // Description: this method is used to create physical device table
    *********************************************************************/
     public void createDeviceTable(JPanel parentPanel)
	{
		// create subtitle and description
        int row = 0;
        
    	// Gridwidth 0 is GridBagConstraints.REMAINDER, so the subtitle and description each take a
    	// full row.
    	lblSubtitle.setText(XmlNodeStr.UnbindSCSIAliasSubtitle_text);
    	lblSubtitle.setFont(ConsoleFontTable.Dialog_Bold_12);
    	parentPanel.add(lblSubtitle, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, DEFAULT_MARGIN, 0, 0), 0, 0));
		Util.setTextAreaProperties( txtAreaDesc,XmlNodeStr.UnbindSCSIAliasDesc_text, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor());
		parentPanel.add(txtAreaDesc, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, DEFAULT_MARGIN + 10, 0, DEFAULT_MARGIN), 0, 0));
	
	
	    DataTableColumns columnsPhysicalDevices = new DataTableColumns();
	
		// Column order must match the order in which addDeviceAliasToList adds values to each row:
		// selection flag, name, ACSL string, size in MB, sectors, sector size, device object,
		// alias object.
		columnsPhysicalDevices.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected, String.class, 2, 18, 18);
		columnsPhysicalDevices.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_DeviceName, String.class, 0, 120, 120);	
		columnsPhysicalDevices.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_SCSIADDRESS, String.class, 0, 60, 60);
		columnsPhysicalDevices.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_Size, Long.class, 0, 70, 70);
		columnsPhysicalDevices.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_Sectors,Long.class, 0, 70, 70);
		columnsPhysicalDevices.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_SectorSize, Integer.class, 0, 40, 40);
		columnsPhysicalDevices.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_PD, String.class, 0, 90, 90);
		columnsPhysicalDevices.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_PDAlias, String.class, 0, 90, 90);	
		
		// The count of 6 matches the six leading display columns; the device and alias columns
		// after them are read back by unbindSCSIAlias through getValueExAt.
		columnsPhysicalDevices.setVisibleColumns(6);
	
		DataTableInfo tableDevicesInfo = new DataTableInfo(new Dimension(512, 200), 4, 1, columnsPhysicalDevices, 0);
		tableDevices = new DataTable(tableDevicesInfo);
		
		tableDevices.setBorder(bevelBorderLowered);
	 	JScrollPane spaneAvailPhysicalDevices = new JScrollPane( tableDevices );
	    parentPanel.add(spaneAvailPhysicalDevices, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
		
	tableDevices.setColumnRenderer(
		    tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_DeviceName),
		    tableDevices.getDefaultDataTableRenderer("tree_physical_device_18.gif"));
	    		
  	// The colors returned here are handed to the checkbox renderer at the end of this method, so
  	// the selection column keeps its own focus and no-focus backgrounds.
  	selectionBk_hasFocus = tableDevices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
  	selectionBk_hasNoFocus = tableDevices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);
  	int nIndexSelection = tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected);
  	
  	m_chkboxSelection = new JCheckBox();
	cellEditorSelection = new SelectionCellEditor( m_chkboxSelection );
	tableDevices.setColumnCellEditor(nIndexSelection, cellEditorSelection);
	
	cellRendererSelection = tableDevices.createSelectionCellRenderer(m_chkboxSelectionValue);
	tableDevices.setColumnRenderer(nIndexSelection, cellRendererSelection);
	
	// A single click toggles the checkbox instead of the default double click.
	cellEditorSelection.setClickCountToStart(1);
	TableColumnModel tcm = tableDevices.getColumnModel();
	// Equal minimum and maximum widths fix the checkbox column at 18 pixels, matching its declared
	// width.
	tcm.getColumn(nIndexSelection).setMinWidth(18);
	tcm.getColumn(nIndexSelection).setMaxWidth(18);
	
		  // Setting the selection colors to the normal table colors makes a selected row look
		  // unselected, so the checkbox is the only visible mark of a choice.
		  tableDevices.setSelectionForeground(tableDevices.getForeground());
      tableDevices.setSelectionBackground(tableDevices.getBackground());
	
	cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus );
	            
		btnSelectAllDevices.setText(XmlNodeStr.Select_All_text);
		btnDeSelectAllDevices.setText(XmlNodeStr.Deselect_All_text);
		OptAction optAction = new OptAction();
		btnSelectAllDevices.addActionListener(optAction);
		btnDeSelectAllDevices.addActionListener(optAction);
        // Both buttons share one grid row; the Deselect All cell has weightx 1.0, so it absorbs
        // the extra width and both buttons stay at the left.
        parentPanel.add(btnSelectAllDevices, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, DEFAULT_MARGIN, 4, 0), 0, 0));
    	parentPanel.add(btnDeSelectAllDevices, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 4, DEFAULT_MARGIN), 0, 0));        


	}
    /********************************************************************* 
   // Method name: show
   //
   // Arguments: -
   // Return Values: -
   // Description: this method is used to show dialog
   *********************************************************************/
    public void show()
    {
    	
    	if( m_guipds == null || m_guisb == null ) {
    	}else{ 
    		if(m_deviceList == null || m_deviceList.size() == 0) {
    			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.NoPhysicalDevcesToBeUnbinded_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
    			return;
    		}    	
    		super.show();                
    	}    	
    }
    
    /**
     * Returns true when bit 0x80000000 is set in the value that Util.int2long produces from the
     * code.
     */
    boolean isServerError(int err) {
    	if( (Util.int2long(err) & 0x80000000) == 0x80000000) return true;
    	return false;
    }
    
    /********************************************************************* 
    // Method name: processSCSIAliasUnbinding
    //
    // Arguments: -
    // Return Values: -
    // Description: this method is used to unbind SCSI alias
    *********************************************************************/
	void processSCSIAliasUnbinding ()
	{
		m_taskInfoList = new TaskInfo[1];
        m_taskInfoList[0] = new TaskInfo(0, null, XmlNodeStr.UnbindingSCSIAliases_text);				
		UnbindAliasProcessor taskProcessor = new UnbindAliasProcessor();
        
		// The owner is this dialog when it lists the whole collection, and the parent frame when
		// it was opened for a single device.
		if(m_guipd==null)
			m_taskProcessDlg = new TaskProcessDialog(this, m_strTitle, taskProcessor, m_taskInfoList);
		else
			m_taskProcessDlg = new TaskProcessDialog(m_parent, m_strTitle, taskProcessor, m_taskInfoList);				
		
		m_taskProcessDlg.show();
	
		// A nonzero status shows the RPC error text and adds a level-2 status entry, and this
		// dialog stays open; success adds a level-0 entry instead.
		if( m_taskInfoList[0].m_nStatus != 0) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.updateConfiguration4UnbindingError_text + " " + IPStorError.getRPCError(m_taskInfoList[0].m_nStatus), m_strTitle, JOptionPane.ERROR_MESSAGE );
				((IConsoleFrame)Global.frame).addStatusInfo(m_guisb, XmlNodeStr.StatusMsg_FailToUnbindSCSIAlias_text, 2 );
			return;
		}
		
		((IConsoleFrame)Global.frame).addStatusInfo(m_guisb, XmlNodeStr.StatusMsg_UnbindSCSIAliasSuccessful_text, 0 );
        // After a successful unbind the user is offered a server restart, and the dialog closes
        // whichever answer is given.
        int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), XmlNodeStr.restartIPStorServer4SCSIAliasUnbinding_text, m_strTitle,
		        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (reply == JOptionPane.YES_OPTION) {
			m_guisb.restartIPStor(false, true);
		}
		endDialog();
	}
	
	/**
	 * True only when all four parts of the alias address equal the device's own SCSI address,
	 * which marks the alias as the device's main address.
	 */
	boolean isSameACSL(XPhysicalDev xpd, int adapter, int channel, int id, int lun) {
		if(xpd.getSCSIAddress().getAdapter() == adapter &&
		   xpd.getSCSIAddress().getChannel() == channel &&
		   xpd.getSCSIAddress().getID() == id && 
		   xpd.getSCSIAddress().getLUN() == lun )
		return true;
		return false;
	}
	/********************************************************************* 
   // Method name: unbindMainDevice
   //
   // Arguments: -
   // Return Values: -
   // Description: this method is used to unbind main device
   *********************************************************************/
	XPhysicalDev unbindMainDevice(XPhysicalDev xpd, XDeviceAlias xda){
		// The selected alias is taken off the device. If other aliases remain, a new device is
		// cloned at the address of the first remaining alias and given that alias's inquiry
		// string. The original device always loses its aliasing and fsid reliance. When no alias
		// remains, the result is null and nothing is added.
		XSCSIAliasing xsa = xpd.getXSCSIAliasing();
		xpd.removeDeviceAlias(xda);
		// The count is read after the removal, so it counts only the remaining aliases. For
		// example, a device at A with aliases A, B and C that unbinds A leaves 2, and the clone
		// moves to B's address with B's inquiry string.
		int aliasCount = xsa.getDeviceAliasCount();
		XDeviceAlias firstAlias = null;
		XPhysicalDev xpdNew = null;
		if(aliasCount > 0) {
			firstAlias = xsa.getDeviceAliasAt(0);
			xpdNew = XPhysicalDev.cloneAttributes(xpd);
			xpdNew.setSCSIAddress(createSCSIAddress(firstAlias));
			xpdNew.setInquiryString(new XInquiryString(firstAlias.getInquiry()));
		}
		xpd.setFsidRelianceEnabled(false);
		xpd.setXSCSIAliasing(null);
		if(aliasCount > 0 && xpdNew != null) {
			// With 2 or more remaining aliases, the clone takes over the aliasing object; with
			// exactly 1, which is the clone's own new address, aliasing is cleared from it.
			if(aliasCount > 1) {
				xpdNew.setXSCSIAliasing(xsa);	
			}else{
				xsa.removeAllDeviceAliases();
				xpdNew.setXSCSIAliasing(null);
			}
		}
		if(xpdNew!=null) {
			// The clone goes into the XML device list at once, but it reaches the GUI collection
			// only after the server call succeeds in unbindSCSIAlias.
			xpdNew.setParent(m_guipds.xpds);
			m_guipds.xpds.addPhysicalDevSorted(xpdNew);
		}
		return xpdNew;	
	}
	
	/**
	 * Copies the adapter, channel, ID and LUN of the alias into a new address object.
	 */
	private XSCSIAddress createSCSIAddress(XDeviceAlias xda){
		XSCSIAddress newSCSI = new XSCSIAddress();
		newSCSI.setAdapter(xda.getAdapter());
		newSCSI.setChannel(xda.getChannel());
		newSCSI.setID(xda.getID());
		newSCSI.setLUN(xda.getLUN());
		return newSCSI;
	}
	/********************************************************************* 
   // Method name: unbindDeviceAlias
   //
   // Arguments: -
   // Return Values: -
   // Description: this method is used to unbind device alias
   *********************************************************************/
	XPhysicalDev unbindDeviceAlias(XPhysicalDev xpd, XDeviceAlias xda) {
		XSCSIAliasing xsa = xpd.getXSCSIAliasing();
		xpd.removeDeviceAlias(xda);

		XPhysicalDev xpdNew = XPhysicalDev.cloneAttributes(xpd);
		xpdNew.setInquiryString(new XInquiryString(xda.getInquiry()));
		xpdNew.setSCSIAddress(createSCSIAddress(xda));
		xpdNew.setXSCSIAliasing(null);
		xpdNew.setFsidRelianceEnabled(false);
		xpdNew.setParent(m_guipds.xpds);
		m_guipds.xpds.addPhysicalDevSorted(xpdNew);
		
		return xpdNew;
	}
	
	/**
	 * Pushes the edited model to the server inside a bridge transaction. If beginTransaction
	 * returns nonzero, that code is returned at once and endTransaction is not called. With local
	 * XML, the whole configuration is saved; otherwise one RPC sends the ACSL of every unbound
	 * alias together with the entire XML as bytes. An exception from the RPC is turned into an
	 * error code, so the busy flag is always cleared and endTransaction always runs.
	 */
	int unbindSCSIAliasOnServer(Vector unbindList){
		int ret = m_guisb.beginTransaction(0, true, m_parent, m_strTitle);
		if(ret != 0) return ret;
		SANHost sanHost = m_guisb.getHost();
		if(!Global.isRemoteXML) {
			ret = GuiUtil.saveServerConfiguration(m_guisb);
		}else{
			((IConsoleFrame)Global.frame).setBusy(true);
			SCSIAlias[] alias = new SCSIAlias[unbindList.size()];
			for(int i=0; i<unbindList.size(); i++) {
				XDeviceAlias xda = (XDeviceAlias)unbindList.elementAt(i);
				alias[i] = new SCSIAlias(xda.getAdapter(), xda.getChannel(), xda.getID(), xda.getLUN());
			}
			UnbindSCSIAliasArgs args = new UnbindSCSIAliasArgs( sanHost.getHandle(), alias, GuiUtil.getEntireXML(m_guisb).getBytes());
			try {
				ret = sanHost.getRPCServer().SANConsoleRPCUnbindSCSIAlias_1(args);
			}catch(Exception e) {
				ret = IPStorError.getErrorCode(e);
			}
			((IConsoleFrame)Global.frame).setBusy(false);
		}
		m_guisb.endTransaction();
		return ret;
	}
           
    /********************************************************************* 
   // Method name: unbindSCSIAlias
   //
   // Arguments: -
   // Return Values: -
   // Description: this method is used to unbind SCSI alias
   *********************************************************************/
	int unbindSCSIAlias(){
		
		int ret = 0;
		Vector newXPDList = new Vector();
		Vector mainXPDList = new Vector();
		Vector mainAliasList=new Vector();
		Vector unbindList = new Vector();
		
		XPhysicalDev xpd = null, xpdNew = null;
		XDeviceAlias xda = null;
		 
		int rows = tableDevices.getRowCount();
		for(int i=0; i<rows; i++) {
			Boolean isSelected = (Boolean)tableDevices.getValueAt(i, tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected));
			if(isSelected) {
				
				xpd = (XPhysicalDev)tableDevices.getValueExAt(i, tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PD));
				xda = (XDeviceAlias)tableDevices.getValueExAt(i, tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDAlias));
				
				if(isSameACSL(xpd, xda.getAdapter(), xda.getChannel(), xda.getID(), xda.getLUN())) {
					mainXPDList.add(xpd);
					mainAliasList.add(xda);
				}else{
					xpdNew = unbindDeviceAlias(xpd, xda);
					if(xpdNew != null)
						newXPDList.add(xpdNew);
				}
				// Every checked alias, main or not, goes into the list sent to the server.
				unbindList.add(xda);
			}			
		}

		if(mainXPDList.size() > 0) {
			for(int i=0; i<mainXPDList.size(); i++) {
				xpd = (XPhysicalDev)mainXPDList.elementAt(i);
				xda = (XDeviceAlias)mainAliasList.elementAt(i);
				xpdNew = unbindMainDevice(xpd, xda);
				if(xpdNew != null)
					newXPDList.add(xpdNew);
			}
		}
		
		// Clears aliasing from any device left with exactly one alias. For example, a device at A
		// with aliases A and B that unbinds only B keeps just A and loses its aliasing here.
		for(Enumeration enumPDs=m_guipds.xpds.enumPhysicalDevs(); enumPDs.hasMoreElements(); ){
			xpd = (XPhysicalDev)enumPDs.nextElement();
			if( xpd.hasDeviceAlias() && xpd.getDeviceAliasCount() == 1) {
				xpd.setXSCSIAliasing(null);
			}
		}
		
		// New devices enter the GUI collection only when the server returns 0; the return value
		// becomes the task status.
		ret = unbindSCSIAliasOnServer(unbindList);
		if(ret == 0) {
			for(int i=0; i<newXPDList.size(); i++) {
				xpdNew = (XPhysicalDev)newXPDList.elementAt(i);
				m_guipds.addPhysicalDev(xpdNew);
			}
		}
		
		return ret;
	}
	
   /**
    * Task processor that runs the whole unbind in processTask and stores the result in the task's
    * m_nStatus; getErrorMessage returns an empty string, and m_errorCode is never changed from 0.
    */
   public class UnbindAliasProcessor implements ITaskProcessor
   {
       int m_errorCode = 0;
       public int processTask( TaskInfo currentTaskInfo )
       {
    	   currentTaskInfo.m_nStatus = unbindSCSIAlias();
    	   return currentTaskInfo.m_nStatus;
       }

       public String getErrorMessage( int errorCode )
       {
           return "";
       }

       public int getErrorCode()
       {
           return m_errorCode;
       }
   }
   
   /**
    * Writes the flag into the selection column of every row. It does not update the buttons
    * itself; both callers follow it with enableOK.
    */
   void SelectAll(boolean bSelect)
    {    		
    	for(int i=0; i<tableDevices.getRowCount(); i++)		
    		tableDevices.setValueAt(new Boolean(bSelect), i, tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected));
    }
		
	/**
	 * Counts rows whose selection cell holds Boolean true; that value is unboxed, so each cell
	 * must hold a Boolean.
	 */
	int getSelectedDeviceCount()
    {
    	int count = 0;							
    	for(int i=0; i<tableDevices.getRowCount(); i++) {
    		Boolean selected= (Boolean)tableDevices.getValueAt(i, tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected));
    		if(selected) count++;
    	}
    	return count;
    }
	
	/**
	 * Formats the address as adapter:channel:id:lun, for example 0:0:3:1.
	 */
	String getACSLStr(XSCSIAddress scsiAddr) {
		return ""+scsiAddr.getAdapter()+":"+scsiAddr.getChannel()+":"+scsiAddr.getID()+":"+scsiAddr.getLUN();
	}
	String getACSLStr(XDeviceAlias xda) {
		return ""+xda.getAdapter()+":"+xda.getChannel()+":"+xda.getID()+":"+xda.getLUN();
	}    
	/********************************************************************* 
    // Method name: addDeviceAliasToList
    //
    // Arguments: -
    // Return Values: -
    // Description: this method is used to add device alias to list
    *********************************************************************/
	private void addDeviceAliasToList(XPhysicalDev xpd, Vector deviceList){
		XSCSIAliasing xsa = xpd.getXSCSIAliasing();
		for(Enumeration enumSA = xsa.enumDeviceAliases(); enumSA.hasMoreElements(); ){
			XDeviceAlias xda = (XDeviceAlias)enumSA.nextElement();
			Vector row = new Vector();
			row.add(new Boolean(false));
			row.add(xpd.getName());
			row.add(getACSLStr(xda));
			row.add(new Long(Util.toMB(xpd.getSize())));
			row.add(new Long(xpd.getSectors()));
			row.add(new Integer(xpd.getSectorSize()));
			row.add(xpd);
			row.add(xda);
			deviceList.add(row);
		}
	}
	/********************************************************************* 
    // Method name: getDeviceList
    //
    // Arguments: -
    // Return Values: Vector deviceList
    // Description: this method is used to get device List
    *********************************************************************/
	private Vector getDeviceList() {
		if(m_deviceList != null) return m_deviceList;
		
		m_deviceList = new Vector();
		
			if(m_guipd != null) {
				addDeviceAliasToList(m_guipd.xpd, m_deviceList);
			}else{
		   		for(Enumeration enumPD=m_guipds.xpds.enumPhysicalDevs(); enumPD.hasMoreElements() ; ) {		   		    
					XPhysicalDev xpd = (XPhysicalDev)enumPD.nextElement();
					if( xpd != null && !xpd.isVirtualDevice() && xpd.hasDeviceAlias() &&
						xpd.getFsidRelianceEnabled() ) {
						addDeviceAliasToList(xpd, m_deviceList);
					}		
				}
			}
		
		return m_deviceList;
	}
	
	/**
	 * Returns the editor checkbox state as a Boolean, which is the type getSelectedDeviceCount and
	 * unbindSCSIAlias cast the cell value to.
	 */
	class SelectionCellEditor extends DefaultCellEditor
	{
		JCheckBox m_chkbox = null;	   
	
	   public SelectionCellEditor( JCheckBox chkbox )
	   {
	      super( chkbox );
	      addCellEditorListener( new SelectionEditorListener() );
	      m_chkbox = chkbox;
	   }
	
	   public Object getCellEditorValue()
	   {
	   	return new Boolean( m_chkbox.isSelected() );
	   }  
	}
	
	/**
	 * Re-evaluates the buttons whenever a checkbox edit is committed; a cancelled edit changes
	 * nothing.
	 */
	class SelectionEditorListener implements CellEditorListener
	{
	   public void editingStopped( ChangeEvent e )
	   {
	   	enableOK();
	   }
	
	   public void editingCanceled( ChangeEvent e ) { }
	}
	
	/**
	 * One listener serves both buttons and dispatches on the event source.
	 */
	class OptAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();
            if(object == btnSelectAllDevices)
                btnSelectAllDevices_actionPerformed(event);
            else
         	   if(object == btnDeSelectAllDevices)
         		   btnDeSelectAllDevices_actionPerformed(event);           
        }
    }
	
	void btnSelectAllDevices_actionPerformed(ActionEvent event) {
		SelectAll(true);
		enableOK();
	}
	
	void btnDeSelectAllDevices_actionPerformed(ActionEvent event) {
		SelectAll(false);
		enableOK();
	}
	
	/**
	 * For example, with 5 rows and 2 checked, all three buttons are enabled; with 5 of 5 checked,
	 * Select All is disabled; with 0 checked, OK and Deselect All are disabled.
	 */
	private void enableOK() {
		 int nCount = getSelectedDeviceCount();
		 btnSelectAllDevices.setEnabled(  nCount < tableDevices.getRowCount() );
		 btnDeSelectAllDevices.setEnabled( nCount > 0 );
		 OkButton.setEnabled( nCount > 0 );
	}	
	
}
