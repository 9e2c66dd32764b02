/*
 * Modal dialog that lists the SCSI aliases of one physical device in a checkbox table and deletes
 * the checked ones. The constructor builds the table with createAliasesTable, then fills it from
 * getDevicesInfo, which also builds m_SCSIAliasList in the same order, so table row N always
 * describes list entry N. The checkbox editor keeps a running count that enables the Delete
 * button. On Delete, the checkbox states are copied back into the list and, after confirmation,
 * deleteSCSIAlias runs once per checked alias, each in its own SAN bridge transaction, before the
 * server view is refreshed.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.rpc.RemoveSCSIAliasArgs;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.xmlconfig.XDeviceAlias;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSCSIAliasing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

public class DeleteSCSIAliasesDialog extends JDialog{
	JButton deleteButton = new JButton(XmlNodeStr.delete_text);
	JButton cancelButton = new JButton(XmlNodeStr.cancel_text);
    JPanel titlePanel = new JPanel();
    /**
     * Each element is a two-item Vector holding the XDeviceAlias at index 0 and its Boolean
     * checked flag at index 1. It stays null when the device has no aliases other than its own.
     */
    Vector  m_SCSIAliasList = null;
    
	int DEFAULT_MARGIN = 30;
	DataTable           tableAliases = null;
	SelectionCellEditor cellEditorSelection = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;
	
	// check box used by the renderer of the selection column
	JCheckBox m_chkboxSelectionValue = new JCheckBox();
	JCheckBox m_chkboxSelection = null;
	int m_nSelectedCount=0;
	
	Color       selectionBk_hasFocus = null;
	Color       selectionBk_hasNoFocus = null;
    JScrollPane scrollPaneAliases = null;
    Vector      deleteList = new Vector();
    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    /**
     * Running count of checkbox edits, raised when an edit ends checked and lowered when it ends
     * unchecked; Delete is enabled only while it is above zero.
     */
    int m_nSelected = 0;
	private XPhysicalDev m_xpd = null;
	GuiPhysicalDev       m_gpd = null;
	/**
	 * The alias entry whose address equals the device's own, which is kept out of the table and
	 * removed only together with the last remaining alias.
	 */
	private XDeviceAlias m_xda_itself = null;

	/**
	*	CTOR 
	*/
	public DeleteSCSIAliasesDialog (Frame frame, GuiPhysicalDev gpd) {
		// The true argument makes the dialog modal, so the setVisible(true) call at the end of
		// this constructor blocks until Cancel or Delete hides the dialog.
		super (frame, XmlNodeStr.DeleteSCSIAliasesTitle_text, true);
		m_gpd = gpd;
		m_xpd = (XPhysicalDev)gpd.getXNode();
		deleteButton.setMnemonic(XmlNodeStr.DeleteSCSIAliasesDialog_Mnemonic_deleteButton.charAt(0));
		// Delete stays disabled until the selection editor has counted at least one checked row.
		deleteButton.setEnabled(false);
		cancelButton.setMnemonic(XmlNodeStr.DeleteSCSIAliasesDialog_Mnemonic_cancelButton.charAt(0));

		JPanel mainPanel = new JPanel();
		JPanel buttonPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());

        titlePanel.setLayout(new BorderLayout());
        titlePanel.setOpaque(true);
        titlePanel.setBackground(Color.white);
        titlePanel.setBorder(BorderFactory.createEtchedBorder());
        JLabel label = new JLabel(XmlNodeStr.DeleteSCSIAliasesInstruction_text);
		label.setIcon(Gallery.getImageIcon("tb_login_o.gif"));
        titlePanel.add(label, BorderLayout.CENTER);
        
        // Control (Delete, Cancel)
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(deleteButton);
		buttonPanel.add(cancelButton);
		
		// Create & fill in the table
        createAliasesTable();
        // The table must already exist here, because initDataTable fills tableAliases; a null
        // result, meaning there are no other aliases, leaves the table empty.
        Vector v = getDevicesInfo((XPhysicalDev)gpd.getXNode());
        if(v != null)
            tableAliases.initDataTable(v);

        // scrollPane & table
        mainPanel.add(scrollPaneAliases, BorderLayout.CENTER);
        mainPanel.add(buttonPanel,      BorderLayout.SOUTH);
		// setup a dialog box
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(titlePanel, BorderLayout.NORTH);
		getContentPane().add(mainPanel, BorderLayout.CENTER);

		// listen for it 
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		deleteButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Copy the selection state of each row into the alias list
				int rowCount = tableAliases.getRowCount();
				// The flags are read from the table model and not from the editor, because the
				// table holds the committed value of every row.
				int col = tableAliases.getColumnIndex("*");
				for(int row= 0; row<rowCount;row++) {
					Boolean bSelected = (Boolean)tableAliases.getValueAt(row, col);
					Vector  v         = (Vector)m_SCSIAliasList.elementAt(row);
					v.setElementAt(bSelected, 1);//Modified
				}//end-for
				
				// Ask for confirmation
                if(JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
                								 XmlNodeStr.DeleteSCSIAliasesConfirmation_text,
                								 XmlNodeStr.DeleteSCSIAliasesTitle_text,
                								 JOptionPane.YES_NO_OPTION,
                								 JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION)
                    return;
                // Perform the deletion
				for(int row=0; row<m_SCSIAliasList.size();row++) {
					Vector  v         = (Vector)m_SCSIAliasList.elementAt(row);
					XDeviceAlias xda  = (XDeviceAlias)v.elementAt(0);
					boolean  bChecked = ((Boolean)v.elementAt(1)).booleanValue();
					if(bChecked) {
					    // rowCount is decremented once for each checked alias, so it reaches zero
					    // only when every row is checked and this is the last one. With 3 rows all
					    // checked it goes 2, 1, 0 and only the third call passes true; with 2 of 3
					    // checked it stops at 1.
					    deleteSCSIAlias(xda, --rowCount==0);
					}					
				}//end-for
                // Close this dialog
				setVisible(false);
				// Refresh SAN to show deleted SCSIAlias
				GuiUtil.getGuiSANBridge(m_gpd).refreshIPStorServer(true);
			}
		});
		// Pressing Enter triggers Delete, but only while the button is enabled.
		getRootPane().setDefaultButton(deleteButton);
		pack();
		Util.centerWindow(frame, this);
		// make it visible
		setVisible(true);
	}

	/**
	 * An alias whose adapter, channel, ID and LUN all equal the device's own adapter, channel,
	 * SCSI ID and LUN is treated as the device itself and stored in m_xda_itself. Every other
	 * alias becomes an unchecked list entry. The returned rows pair that flag with an address
	 * string; for example, adapter 0, channel 1, ID 3 and LUN 2 gives "0:1:3:2". The method
	 * returns null when nothing but the device itself was found.
	 */
	public Vector getDevicesInfo(XPhysicalDev xpd){ 
	    // Get aliasing list of the device
	    XSCSIAliasing xsa  = xpd.getXSCSIAliasing();
	    // Get all device aliases from SCSIAliasing 
	    Enumeration e     = xsa.enumDeviceAliases();
	    XDeviceAlias xda_Temp = null;
	    while(e.hasMoreElements()) {
	        xda_Temp = (XDeviceAlias)e.nextElement();
	        if(xda_Temp.getAdapter()==xpd.getAdapter() && 
	            xda_Temp.getChannel()==xpd.getChannel() && 
	            xda_Temp.getID()==xpd.getSCSI() && 
	            xda_Temp.getLUN()==xpd.getLUN()) {
	            m_xda_itself=xda_Temp;
	        } else {
	            Vector v = new Vector();
	            v.add(xda_Temp);
	            v.add(new Boolean(false)); // By default is not selected
	            if(m_SCSIAliasList == null)
	                m_SCSIAliasList = new Vector();
	            m_SCSIAliasList.add(v);
	        }
	    }
	    xda_Temp = null;
	    // Build the table rows: selection flag and A:C:S:L address of each alias
        Vector vLUN = null;
        if(m_SCSIAliasList != null) {
        	vLUN = new Vector();
			// The loop variable is named col, but it indexes rows of the alias list.
			for(int col=0; col<m_SCSIAliasList.size();col++) {
				Vector    v                       = (Vector)m_SCSIAliasList.elementAt(col);
				XDeviceAlias xda = (XDeviceAlias)v.elementAt(0);
				Boolean     isChecked           = (Boolean)v.elementAt(1);
        		Vector  vColumn = new Vector();
        		vColumn.add(isChecked);
        		vColumn.add(new String(xda.getAdapter()+":"+xda.getChannel()
				+":"+xda.getID()+":"+xda.getLUN()));
        		vLUN.add(vColumn);
        	}//end-for
        }//end-if
        return vLUN;
	}

	/**
	 * Builds a two-column table: an 18-pixel Boolean "*" column with a dedicated checkbox editor
	 * and renderer, and an "A:C:S:L" text column. It then wraps the table in scrollPaneAliases,
	 * which the constructor places in the dialog.
	 */
	public void createAliasesTable() {
		DataTableColumns columns = new DataTableColumns();
        columns.addColumn("*",             Boolean.class,       2, 18, 18);
        columns.addColumn("A:C:S:L",    String.class,             0,   80, 80);

		DataTableInfo tableInfo = new DataTableInfo(
													  new Dimension(300,118),
		                                              4,
		                                              1,
		                                              columns,
		                                              0);

		tableAliases = new DataTable(tableInfo);
	    tableAliases.setBorder(bevelBorderLowered);
        scrollPaneAliases = new JScrollPane(tableAliases);
		tableAliases.setRowHeight(19);
		// The colors returned by these calls are kept and handed to the selection renderer at the
		// end of this method.
		selectionBk_hasFocus   = tableAliases.setSelectionBackground(Color.white, true);
		selectionBk_hasNoFocus = tableAliases.setSelectionBackground(Color.white, false);
	    
	    // Specific renderer and editor for selection column
	    m_chkboxSelection = new JCheckBox();
	    m_chkboxSelection.setBackground(Color.white);
		cellEditorSelection = new SelectionCellEditor(this, this.m_chkboxSelection);
		tableAliases.setColumnCellEditor(tableAliases.getColumnIndex("*"),cellEditorSelection);
		cellRendererSelection = tableAliases.createSelectionCellRenderer(m_chkboxSelectionValue);
		tableAliases.setColumnRenderer(tableAliases.getColumnIndex("*"),cellRendererSelection);
		// A single click starts the edit, so each click toggles the checkbox and commits a value
		// through getCellEditorValue.
		cellEditorSelection.setClickCountToStart(1);
		
		TableColumnModel colModel = tableAliases.getColumnModel();
		// Equal minimum and maximum widths pin the checkbox column at 18 pixels.
		colModel.getColumn(tableAliases.getColumnIndex("*")).setMinWidth(18);
		colModel.getColumn(tableAliases.getColumnIndex("*")).setMaxWidth(18);
	    
		// Making the selection colors equal to the normal colors hides row highlighting, so the
		// checkbox alone shows what will be deleted.
		tableAliases.setSelectionForeground(tableAliases.getForeground());
		tableAliases.setSelectionBackground(tableAliases.getBackground());
		
		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);
	}
	/**
	 * Delete the given SCSI alias.
	 * @param xda_Toberemoved alias to be deleted.
	 * @param bIsLastOne true if no other alias remains, so the device's own alias is removed too.
	 */
	private boolean deleteSCSIAlias(XDeviceAlias xda_Toberemoved, boolean bIsLastOne) {
		if(xda_Toberemoved == null)
			return(false);
		
		int adapter = xda_Toberemoved.getAdapter();
		int channel = xda_Toberemoved.getChannel();
		int scsi    = xda_Toberemoved.getID();
		int lun     = xda_Toberemoved.getLUN();
	
		GuiSANBridge gSANBridge          = GuiUtil.getGuiSANBridge(m_gpd);		
		GuiPhysicalDev gPhysicalDeviceToBeRemoved = null;
		// Begin Transaction
		if (gSANBridge.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.DeleteSCSIAliasesTitle_text) != 0) {
			return(false);
		}//end-if

		// The target is first removed from the alias lists of the other aliased devices, then from
		// this device's own list.
		updateAllAliases(gSANBridge,xda_Toberemoved, m_xpd);
		// Get XML configuration
        XSCSIAliasing xsa = m_xpd.getXSCSIAliasing();
		if(xsa.getDeviceAliasCount()>0) {
            //remove alias from both list of its master and aliases
			xsa.removeDeviceAlias(xda_Toberemoved);
		} else
		    return(false);
		// When this is the last alias, the device's own entry is dropped as well, so no aliasing
		// entries remain.
		if(bIsLastOne == true && m_xda_itself != null)
		    xsa.removeDeviceAlias(m_xda_itself);
		
		// Remove alias from SANBridge
		XPhysicalDev xPhysicalDeviceToBeRemoved = gSANBridge.getSANBridge().getPhysicalDev(adapter, channel, scsi, lun);
		if (xPhysicalDeviceToBeRemoved != null) {
			XPhysicalAdapter xPhysicalAdapter = (XPhysicalAdapter) gSANBridge.getGuiPhysicalAdapter(adapter).getXNode();
			xPhysicalAdapter.removePhysicalDev(xPhysicalDeviceToBeRemoved);
			gPhysicalDeviceToBeRemoved = (GuiPhysicalDev) xPhysicalDeviceToBeRemoved.getUserObject();
		}
		// Send user's XML configuration to server
		if (Global.isRemoteXML == true) {
			SANHost sanhost = gSANBridge.getHost();
			RemoveSCSIAliasArgs args = null;
			
	        // The server receives the alias address together with the full XML configuration,
	        // which at this point already reflects the removals above.
	        args = new RemoveSCSIAliasArgs(
	                    sanhost.getHandle(),
	                    adapter,
	                    channel,
	                    scsi,
	                    lun,
	                    GuiUtil.getEntireXML(gSANBridge).getBytes());
			try {
				int ret = sanhost.getRPCServer().SANConsoleRPCRemoveSCSIAlias_1(args);
				// On a nonzero return code or an exception, the transaction is aborted, an error
				// dialog is shown, and the tree node is left in place.
				if (ret != 0) {
					gSANBridge.abort();
					new ErrorMessageDialog(
						Global.frame,
						XmlNodeStr.DeleteSCSIAliasesTitle_text,
						ret);
					return(false);
				}
			 } catch (Exception ie) {
				gSANBridge.abort();
				new ErrorMessageDialog(Global.frame, XmlNodeStr.DeleteSCSIAliasesTitle_text, ie);
				return(false);
			}
			
			gSANBridge.commit();
			gSANBridge.endTransaction();
			
		} else {// Save XML Configuration
			// Without a remote XML server, the configuration is saved through GuiUtil instead, and
			// no commit or endTransaction call is made on this path.
			GuiUtil.saveConfiguration(gSANBridge);
		}//end-else
		
		if(gPhysicalDeviceToBeRemoved != null)
			Global.treeModel.removeNodeFromParent(gPhysicalDeviceToBeRemoved);
		return(true);
	}
	
	/**
	 * For each alias of the selected device, the method looks up the physical device at that
	 * alias's address. It skips addresses with no device and skips the selected device itself, and
	 * removes xda_target from the alias list of any other device that contains it. The method
	 * always returns true.
	 */
	private boolean updateAllAliases(GuiSANBridge gSANBridge,XDeviceAlias xda_target, XPhysicalDev xPhysicalDeviceSelected) {
	    // Get aliasing list from selected device
	    XSCSIAliasing xsa  = xPhysicalDeviceSelected.getXSCSIAliasing();
	    // Get all aliases
	    Enumeration e     = xsa.enumDeviceAliases();
	    XDeviceAlias xda_alias = null;
	    int alias_adapter=-1;
	    int alias_channel=-1;
	    int alias_scsi   =-1;
	    int alias_lun    =-1;
	    XPhysicalDev alias_xpd=null;
	    XSCSIAliasing xsa_temp = null;
	    
	    while(e.hasMoreElements()){
	        xda_alias = (XDeviceAlias)e.nextElement();
	        alias_adapter=xda_alias.getAdapter();
	        alias_channel=xda_alias.getChannel();
	        alias_scsi   =xda_alias.getID();
	        alias_lun    =xda_alias.getLUN();
			alias_xpd = gSANBridge.getSANBridge().getPhysicalDev(alias_adapter, alias_channel, alias_scsi, alias_lun);
			if(alias_xpd == null)
			    continue;
			if(alias_xpd == xPhysicalDeviceSelected) // alias itself
			    continue;
		    xsa_temp = alias_xpd.getXSCSIAliasing();
		    if(xsa_temp.hasDeviceAlias(xda_target)) {
			    // remove this alias from alias list of each alias (and each alias is its master at the same time)
				xsa_temp.removeDeviceAlias(xda_target);
		    }
	    }
		return(true);
	}
	
	/**
	 * Checkbox editor for the "*" column that also updates the dialog's m_nSelected count and the
	 * enabled state of the Delete button.
	 */
	class SelectionCellEditor extends DefaultCellEditor {
		JCheckBox m_chkbox = null;

		public SelectionCellEditor(DeleteSCSIAliasesDialog dlgsal, JCheckBox chkbox) {
			super(chkbox);
			m_chkbox = null;
			addCellEditorListener(new SelectionEditorListener());
			m_chkbox = chkbox;
			m_chkbox.setBackground(Color.white);
		}
		
		/**
		 * The count changes every time the editor value is read, not only when the checkbox state
		 * changes.
		 */
		public Object getCellEditorValue() {
				// if selected then add another selected one
				if(m_chkbox.isSelected()) {
				    m_nSelected++;
				} else {
				    m_nSelected--;
				}//end-else
		        deleteButton.setEnabled(m_nSelected>0);
			return(new Boolean(m_chkbox.isSelected()));
		}

		/**
		 * Registered in the constructor, but both callbacks do nothing.
		 */
		class SelectionEditorListener implements CellEditorListener {
			public void editingStopped(ChangeEvent e) {
			}

			public void editingCanceled(ChangeEvent e) {
			}
		}//SelectionEditorListener
	}//SelectionCellEditor

}
