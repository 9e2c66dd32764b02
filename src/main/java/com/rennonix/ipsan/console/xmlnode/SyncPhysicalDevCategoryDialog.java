/*
 * Builds and shows a dialog that lists the physical devices of a failover pair whose category
 * differs between the secondary and the primary server, and copies the primary's settings onto the
 * checked secondary devices. The constructor first pairs devices across the two servers. When no
 * pair differs, it returns before building any UI, so nothing is shown. Rows start checked, and a
 * shared count of checked rows, kept by the cell editor and the select buttons, decides which
 * buttons are enabled. Pressing sync writes the changes inside a transaction on the secondary's
 * GUI object and then closes the dialog.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

/**
 * Acts as the listener for all four buttons; actionPerformed tells them apart by event source.
 */
public class SyncPhysicalDevCategoryDialog extends FSJDialog implements ActionListener
{
    static final int DEFAULT_MARGIN = 30;

    JButton syncButton   = new JButton(XmlNodeStr.syncButton_text);
    JButton cancelButton = new JButton(XmlNodeStr.cancel_text);

    DataTable       table4Devices     = null; 
    JScrollPane     spane4Devices     = null; 
    MultiSelectionCheckBox m_chkboxSelection = null;
    int             m_nSelectedCount  = 0;
    Color           selectionBk_hasFocus = null;
    Color           selectionBk_hasNoFocus = null;
    Vector          selectedList      = new Vector(); 
    BevelBorder     bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    EtchedBorder    etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
    JButton btnSelectAll = new JButton();
    JButton btnDeSelectAll = new JButton();
    /**
     * Number of rows whose checkbox is checked. It starts equal to the row count because every row
     * is created checked, and it is then changed by the cell editor and the select buttons.
     */
    int m_nSelected = 0;
    /**
     * Total rows that can be checked, set once in getDevicesInfo; setButtonStatus compares
     * m_nSelected with it.
     */
    int m_allSelectable = 0;
    /**
     * Each element is an XPhysicalDev[2] with the secondary's device at index 0 and the matching
     * primary device at index 1, kept in table row order.
     */
    Vector m_DeviceList = new Vector();
    /**
     * Set by getPDevsOnDiffCategory according to which server of the pair reports itself as
     * failover secondary; both stay null if the pair cannot be resolved.
     */
    XSANBridge xsbPrimary = null, xsbSecondary = null;
    /**
     * GUI object of the secondary server; syncCategory opens its transaction and saves its
     * configuration.
     */
    GuiSANBridge guisbSecondary = null;

    public SyncPhysicalDevCategoryDialog(GuiSANBridge guisbSecondary)
    {
        super(Global.frame, XmlNodeStr.SyncPhysicalDevCategory_title, true);
        // Must run first: it fills xsbPrimary, xsbSecondary and m_DeviceList, which the header
        // text and the table below read.
        getPDevsOnDiffCategory(guisbSecondary);

        // An empty list also covers an unresolved pair, where xsbPrimary and xsbSecondary stay
        // null, so returning here keeps the getName calls below from running; the dialog is then
        // never made visible.
        if (m_DeviceList.size() == 0) {
        	return;
        }
        // The mnemonic is the first character of the localized string, so that string must not be
        // empty.
        syncButton.setMnemonic((int) XmlNodeStr.SyncPhysicalDevCategoryDialog_Mnemonic_syncButton.charAt(0));
        syncButton.setEnabled(true);
        cancelButton.setMnemonic((int) XmlNodeStr.SyncPhysicalDevCategoryDialog_Mnemonic_cancelButton.charAt(0));

        // Create the panels to be displayed
        JPanel headerPanel       = new JPanel()
        {
            @Override
            public Insets getInsets()
            {
                return new Insets(10, 5, 10, 5);
            }
        };
        JPanel selectButtonsPanel 	= new JPanel();
        JPanel centerPanel       = new JPanel();
        JPanel footerPanel       = new JPanel();

        // Make a header panel
        headerPanel.setLayout(new BorderLayout());
        headerPanel.setOpaque(true);
        headerPanel.setBackground(Color.white);
        headerPanel.setBorder(BorderFactory.createEtchedBorder());

        // The secondary and primary names are joined by a tab, and the same tab is given to
        // Util.formatMessage as its separator, so the names fill the message's arguments in that
        // order.
        JTextArea textArea = new JTextArea(Util.formatMessage(XmlNodeStr.ChangeSecondaryPDsCategory_text, xsbSecondary.getName() + "\t" + xsbPrimary.getName(), "\t"));
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setEditable(false);

        textArea.setOpaque(false);
        textArea.setBackground(headerPanel.getBackground());
        headerPanel.add(textArea, BorderLayout.CENTER);

        // Make a footer panel
        footerPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        footerPanel.add(syncButton);
        footerPanel.add(cancelButton);

        create4DevicesTable();

        // Rows are built in m_DeviceList order, which syncCategory depends on to map a checked row
        // back to its device pair.
        Vector data = getDevicesInfo();
        table4Devices.initDataTable(data);
        
        centerPanel.setLayout(new GridBagLayout());
        centerPanel.setBorder(etchedBorderLowered);

        // Only the table takes extra space (weights 1.0); the row of select buttons stays at its
        // preferred height.
        centerPanel.add(spane4Devices   , new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 10,  0, 10), 0, 0));
        centerPanel.add(selectButtonsPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 10, 10, 10), 0, 0));
        btnSelectAll.setText(CommonStr.Select_All_text);
        btnDeSelectAll.setText(CommonStr.Deselect_All_text);

        selectButtonsPanel.setLayout(new GridBagLayout());
        selectButtonsPanel.add(btnSelectAll,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // The weight of 1.0 on the second button absorbs the leftover width, which keeps both
        // buttons packed at the left.
        selectButtonsPanel.add(btnDeSelectAll, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));

        // Add panels to the content pane
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(headerPanel, BorderLayout.NORTH);
        getContentPane().add(centerPanel, BorderLayout.CENTER);
        getContentPane().add(footerPanel, BorderLayout.SOUTH);

        // Register the event listeners
        cancelButton.addActionListener(this);
        syncButton.addActionListener(this);
        btnSelectAll.addActionListener(this);
        btnDeSelectAll.addActionListener(this);
        // Sets the buttons from the initial count, where every row is checked, so Select All
        // starts disabled.
        setButtonStatus();

        // Specify the initial state
        getRootPane().setDefaultButton(syncButton);
        table4Devices.requestFocus();
                
        // Tab order is the table, then sync, then cancel.
        FSFocusTraversalPolicy focusTraversalPolicy = new FSFocusTraversalPolicy();
        focusTraversalPolicy.setFirstCustomFocusableComponent(table4Devices);
        focusTraversalPolicy.setNextCustomFocusableComponent(syncButton);
        focusTraversalPolicy.setNextCustomFocusableComponent(cancelButton);	
        setFocusTraversalPolicy(focusTraversalPolicy);
        pack();
        Util.centerWindow(Global.frame, this);
        setVisible(true);
    }
    
	private void getPDevsOnDiffCategory(GuiSANBridge _guisbSecondary)
	{
		XSANBridge xsbSelf = _guisbSecondary.xsb;
		if (xsbSelf == null) {
			return;
		}
		
		// Without a logged-in partner there is nothing to compare, and the list stays empty.
		XSANBridge xsbPartner = _guisbSecondary.getLoggedInFailoverPartner();
		if (xsbPartner == null) {
			return;
		}
		
		// Whichever server is not the failover secondary is taken as primary. guisbSecondary
		// becomes the other server's GUI object, read from that server's user object when it is
		// the partner.
		if (xsbSelf.isFailoverSecondary() == false) {
			xsbPrimary = xsbSelf;
			xsbSecondary = xsbPartner;
			guisbSecondary = (GuiSANBridge) xsbSecondary.getUserObject();
		}
		else {
			xsbPrimary = xsbPartner;
			xsbSecondary = xsbSelf;
			guisbSecondary = _guisbSecondary;
		}
		
        for (Enumeration nn = xsbSecondary.enumPhysicalDevs(); nn.hasMoreElements() ; )
        {
            XPhysicalDev pd2 = (XPhysicalDev)nn.nextElement();
            String guid2 = pd2.getGuid();
            // Devices are matched first by looking up the secondary's GUID among the primary's
            // GUIDs.
            XPhysicalDev pd1 = xsbPrimary.getPhysicalDevByGuid(guid2);
            if (pd1 == null)
            {
            	// Failing that, the secondary's fsid is looked up as a primary GUID. A match that
            	// is a virtual disk is dropped, so virtual disks pair only by GUID.
            	String fsid2 = pd2.getFsid();
            	pd1 = xsbPrimary.getPhysicalDevByGuid(fsid2);
            	if (pd1 != null && pd1.isVirtualDisk()) {
            		pd1 = null;
            	}
            }
            
            // Only pairs with a primary match and different categories are kept; a device whose
            // category is the same on both servers is skipped.
            if (pd1 == null || pd1.getCategory() == pd2.getCategory()) {
            	continue;
            }
            
            // Index 0 holds the secondary's device and index 1 the primary's; getDevicesInfo and
            // syncCategory both read this order.
            XPhysicalDev [] element = new XPhysicalDev [2];
            element[0] = pd2;
            element[1] = pd1;
            m_DeviceList.add(element);
        }
	}

    /**
     * Produces one table row per pair: a checked flag, the secondary device's name and SCSI
     * address, then the primary's and the secondary's category text, matching the column order in
     * create4DevicesTable.
     */
    private Vector getDevicesInfo()
    {
        Vector ret = new Vector();
        XPhysicalDev pd1 = null;
        XPhysicalDev pd2 = null;
        String ip4target = null;

        for (int ii=0 ; ii < m_DeviceList.size() ; ii ++)
        {
            XPhysicalDev [] devices = (XPhysicalDev [])m_DeviceList.elementAt(ii);
            pd2 = devices[0];
            pd1 = devices[1];

            Vector v = new Vector();
            v.add(new Boolean(true));
            v.add(pd2.getName());
            v.add(pd2.getSCSIAddress().getSCSIAddressString());
            v.add(pd1.getCategoryExternalStr());
            v.add(pd2.getCategoryExternalStr());

            ret.add(v);
        }
        
        // Every row starts checked, so both counts equal the row count; with three pairs,
        // m_nSelected and m_allSelectable are both 3.
        m_allSelectable = m_nSelected = m_DeviceList.size();
        return ret;
    }

    /**
     * Copies category, GUID, starting sector and owner from each checked row's primary device onto
     * its secondary device, then saves the secondary's configuration.
     */
    private void syncCategory()
    {
    	Vector vecSelected = new Vector();
    	// Row nRow maps to m_DeviceList element nRow because getDevicesInfo added the rows in list
    	// order.
    	for (int nRow = 0, nRows = table4Devices.getRowCount(); nRow < nRows; nRow ++)
    	{
    		Boolean huh = (Boolean) table4Devices.getValueAt(nRow, table4Devices.getColumnIndex("*"));
    		if (huh.booleanValue())
    		{
    			vecSelected.add(m_DeviceList.elementAt(nRow));
    		}
    	}

    	// When the configuration is not remote, the method returns before touching any device.
    	if (Global.isRemoteXML == false)
    	{
    		return;
    	}
        int status = guisbSecondary.beginTransaction(
                0,
                false, null, XmlNodeStr.SyncPhysicalDevCategory_title);
        // If the transaction cannot be opened, nothing is changed and endTransaction is not
        // called.
        if (status != 0)
            return;
        XPhysicalDev pd1 = null;
        XPhysicalDev pd2 = null;
    	
        boolean isChange4VD = false;
        for (int ii=0 ; ii < vecSelected.size() ; ii ++)
        {
        	int category;
            XPhysicalDev [] element = (XPhysicalDev [])vecSelected.elementAt(ii);
            // Here pd1 is the secondary's device and pd2 the primary's, the reverse of the names
            // used in getPDevsOnDiffCategory.
            pd1 = element[0];
            pd2 = element[1];
            category = pd2.getCategory();
            // A primary virtual disk can only have been paired by GUID, since fsid matches on
            // virtual disks are dropped. Such a change triggers a server refresh after the
            // transaction ends.
            if (pd2.isVirtualDisk())
            {
            	isChange4VD = true;
            }
            pd1.setCategory(category, true);
            // The GUID is copied too, so a pair that was matched by fsid afterwards shares the
            // primary's GUID.
            pd1.setGuid(pd2.getGuid());
            pd1.setStartingSector(pd2.getGeometry().getStartingSector());
            pd1.setOwner(pd2.getOwner());
        }
        // Changes are committed only if saving the configuration succeeds and are aborted
        // otherwise; endTransaction runs in both cases.
        if (GuiUtil.saveConfiguration(guisbSecondary)) {
            guisbSecondary.commit();
                                  
        } else {
            guisbSecondary.abort();                                         
        }
        
        guisbSecondary.endTransaction();
        if (isChange4VD) {
            guisbSecondary.refreshIPStorServer(true);
        }
    }

    /**
     *	Creates the table of devices whose categories differ between the primary and the secondary
     */
    public void create4DevicesTable()
    {
        String primaryCategory = XmlNodeStr.PrimaryCategory_text;
        String secondaryCategory = XmlNodeStr.SecondaryCategory_text;
        
        // Each category column header carries the name of its server.
        primaryCategory = Util.formatMessage(primaryCategory, xsbPrimary.getName(), "\t");
        secondaryCategory = Util.formatMessage(secondaryCategory, xsbSecondary.getName(), "\t");
        
        DataTableColumns dtColumns1 = new DataTableColumns();
        dtColumns1.addColumn("*", Boolean.class, 2, 15, 15); 
        dtColumns1.addColumn(XmlNodeStr.PDevName_text, String.class, 0, 80, 80);
        dtColumns1.addColumn(XmlNodeStr.PDevSCSIAddr_text, String.class, 0, 30, 30);
        
        dtColumns1.addColumn(primaryCategory, String.class, 0, 100, 100);
        dtColumns1.addColumn(secondaryCategory, String.class, 0, 100, 100);

        DataTableInfo dtinfo1 = new DataTableInfo( new Dimension(512,118), 4, 1, dtColumns1, 0); 
        
        table4Devices = new DataTable( dtinfo1 );
        table4Devices.setIsManagingFocus(false);
        table4Devices.setBorder(bevelBorderLowered);
        spane4Devices = new JScrollPane(table4Devices);
        
        table4Devices.setRowHeight(19);
        // The values returned by these two calls are kept and passed to the checkbox renderer at
        // the end of this method.
        selectionBk_hasFocus = table4Devices.setSelectionBackground(Color.WHITE, true);
        selectionBk_hasNoFocus = table4Devices.setSelectionBackground(Color.WHITE, false);
        // --------------------[버튬 렌드러,에디터 생성]------------------------------------
        m_chkboxSelection = new MultiSelectionCheckBox(table4Devices, table4Devices.getColumnIndex("*"))
        {
            // Every row counts as selectable, so Select All checks every row and brings
            // m_nSelected up to m_allSelectable.
            public boolean isSelectable(int nSelect)
            {
                return true;
            }
        };
        m_chkboxSelection.setBackground(Color.WHITE);
        
        // The editor updates the dialog's checked-row count and button states whenever it reports
        // a value.
        SelectionCellEditor selctCellEditor = new SelectionCellEditor(this, m_chkboxSelection);
        table4Devices.setColumnCellEditor(table4Devices.getColumnIndex("*"), selctCellEditor);
        m_chkboxSelection.addMultiSelectionListener();

        DataTable.SelectionCellRenderer selctCellRenderer = table4Devices.createSelectionCellRenderer(new JCheckBox());
        table4Devices.setColumnRenderer(table4Devices.getColumnIndex("*"), selctCellRenderer);
        // Editing starts on one click, so a single click toggles the checkbox.
        selctCellEditor.setClickCountToStart(1);
        
        TableColumnModel tableColumnModel = table4Devices.getColumnModel();
        // Equal minimum and maximum widths pin the checkbox column to 15 pixels.
        tableColumnModel.getColumn(table4Devices.getColumnIndex("*"))
        				.setMinWidth(15);
        tableColumnModel.getColumn(table4Devices.getColumnIndex("*"))
        				.setMaxWidth(15);
        
        // Selection colors match the normal colors, so a selected row is not highlighted; the
        // checkbox cell uses the kept backgrounds instead.
        table4Devices.setSelectionForeground(table4Devices.getForeground());
        table4Devices.setSelectionBackground(table4Devices.getBackground());
        selctCellRenderer.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);
    }
    
    /**
     *	Handles the dialog's button actions
     *	@param e event
     */
    public void actionPerformed(ActionEvent e)
    {
        Object objSource = e.getSource();
        if (objSource == cancelButton)
        {
            exit_dialog();
        }
        else if (objSource == syncButton)
        {
            // The dialog closes after syncing whatever the outcome, including when nothing was
            // saved.
            syncCategory();
            exit_dialog();
        }
        else if (objSource == btnSelectAll)
        {
        	// The count is rebuilt from zero rather than added to, so rows that are already
        	// checked are not counted twice.
        	m_nSelected = 0;
        	for (int nRow = 0, nRows = table4Devices.getRowCount(); nRow < nRows; nRow ++)
        	{
        		if (m_chkboxSelection.isSelectable(nRow) == false)
        		{
        			continue;
        		}
        		m_nSelected ++;
        		table4Devices.setValueAt(Boolean.TRUE, nRow, table4Devices.getColumnIndex("*"));
        	}
        	
        	setButtonStatus();
        }
        else if (objSource == btnDeSelectAll)
        {
        	for (int nRow = 0, nRows = table4Devices.getRowCount(); nRow < nRows; nRow ++)
        	{
        		if (m_chkboxSelection.isSelectable(nRow) == false)
        		{
        			continue;
        		}
        		// Values are written with setValueAt, so the count is set directly below.
        		table4Devices.setValueAt(Boolean.FALSE, nRow, table4Devices.getColumnIndex("*"));
        	}

        	m_nSelected = 0;
        	setButtonStatus();
        }
    } /* actionPerformed() */

    class SelectionEditorListener implements CellEditorListener
    {
        public void editingCanceled(ChangeEvent e) {}
        public void editingStopped(ChangeEvent e) {}
    }

    /**
     * Checkbox editor for the selection column that also keeps the owning dialog's checked-row
     * count and button states current.
     */
    static class SelectionCellEditor extends DefaultCellEditor
    {
        JCheckBox m_chkbox = null;
		private final SyncPhysicalDevCategoryDialog owner;

        /**
         *	Creates a new selection cell editor
         *  @param syncPhysicalDevCategoryDialog dialog that owns this cell editor
         *	@param chkbox the selection checkbox
         */
        public SelectionCellEditor(SyncPhysicalDevCategoryDialog syncPhysicalDevCategoryDialog, JCheckBox chkbox)
        {
            super(chkbox);
            this.owner = syncPhysicalDevCategoryDialog;
            addCellEditorListener(owner.new SelectionEditorListener());
            m_chkbox = chkbox;
            m_chkbox.setBackground(Color.WHITE);

            return ;
        }

        /**
         *	Overrides the method for returning the cell editor's value and updates the selection count
         *  @return the check box's selected state
         */
        @Override
		public Object getCellEditorValue()
        {
            // Each call moves the count by one according to the new checkbox state. With 3 of 3
            // rows checked, unchecking one gives 2, which re-enables Select All.
            if (m_chkbox.isSelected())
            {
            	this.owner.m_nSelected ++;
            }
            else
            {
            	this.owner.m_nSelected --;
            }
            
            this.owner.setButtonStatus();
            return new Boolean(m_chkbox.isSelected());
        }
    }

    /**
     * Sync and Deselect All need at least one checked row, and Select All needs at least one
     * unchecked row. With 0 of 3 checked, only Select All is enabled.
     */
    private void setButtonStatus()
    {
    	syncButton.setEnabled(m_nSelected > 0);
    	btnSelectAll.setEnabled(m_nSelected < m_allSelectable);
    	btnDeSelectAll.setEnabled(m_nSelected > 0);
    }
    
    /**
     *	Closes (hides) the dialog
     */
    private void exit_dialog()
    {
        this.setVisible(false);									// hide the dialog
        dispose();
    } /* exit_dialog() */
    
} // class SyncPhysicalDevCategoryDialog

// EOF SyncPhysicalDevCategoryDialog.java
