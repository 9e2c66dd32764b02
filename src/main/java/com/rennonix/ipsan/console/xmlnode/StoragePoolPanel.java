package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.ipsan.xmlconfig.XStoragePool;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * <code>StoragePoolPanel</code>
 * The panel for displaying and editing storage pool components
 */
@SuppressWarnings("serial")
public class StoragePoolPanel extends JPanel
{
    final static int PD_AVAILABLE = 0;
    // device belongs to another existing pool
    final static int ASSIGNED_TO_OTHER_POOL = 10001;
    // device is not virtualized
    final static int NOT_VIRTUALIZED = 10002;
    
    static final int SMALL_ICON_WIDTH = 8;
    static final int SMALL_ICON_HEIGHT = 8;
    int DEFAULT_MARGIN = 20;

    final static int ERROR_CONFIG_CHANGED       = 1;
    final static int ERROR_BEGIN_TRANSACTION    = 2;
    final static int END_PROCESSING             = 3;
    AccessibilityPackage m_accPkg=((ConsoleFrame)Global.frame).getAccessibilityPackage();

    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);

    EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
    Dialog m_parent = null;

    int m_nSelected = 0;

	JLabel lblStoragePoolName = new JLabel();
    FSTextField txtFldStoragePoolName = new FSTextField();
	JLabel lblCategory = new JLabel();
	JComboBox comboCategory = new JComboBox();
	JLabel lblCategoryInfo = new JLabel();
	DataTable tableDevices = null;
	SelectionCellEditor  cellEditorSelection = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;
	MultiSelectionCheckBox m_chkboxSelection = null;
	JCheckBox m_chkboxSelectionValue = new JCheckBox();
	AvailabilityCellRenderer availabilityCellRenderer = null;            

    JScrollPane spane4Resources = null;
    JCheckBox chkboxListAll = new JCheckBox(XmlNodeStr.ShowAllDevices_text);
    JButton btnSelectAll = new JButton();
    JButton btnDeSelectAll = new JButton();
    
    JLabel lblErrorLegend = new JLabel();
    JLabel lblNormalLegend = new JLabel();
	
    Color selectionBk_hasFocus = null;
	Color selectionBk_hasNoFocus = null;
	
	Vector m_deviceList = null;
	GuiStoragePools m_guisps = null;
    GuiStoragePool m_guisp = null;
    GuiSANBridge m_guisb = null;
    Vector m_deletedList = null;
    int m_category = 1;
    String m_strTitle = "";
    XStoragePool m_xsp = null;

    /**
     *  Creates the panel for adding a new storage pool.
     *  @param parentDlg    Parent dialog
     *  @param guisps       GUI Storage pools object
     */
    public StoragePoolPanel(Dialog parentDlg, GuiStoragePools guisps)
    {
        m_guisps = guisps;
        initPanel(parentDlg);
    }

    /**
     *  Creates the panel for editing an existing storage pool.
     *  @param parentDlg    Parent dialog
     *  @param guisp        GUI Storage pool object
     */
    public StoragePoolPanel(Dialog parentDlg, GuiStoragePool guisp)
    {
        m_guisp = guisp;
        // The category is read before initPanel because both the layout and the first device load
        // use m_category.
        if (m_guisp != null)
    	    m_category = m_guisp.xsp.getCategory();
        m_guisps = (GuiStoragePools)guisp.getParent();
        initPanel(parentDlg);
    }

    /**
     *  This method provides the actual panel initialization.
     *  @param parentDlg       The parent dialog
     */
    void initPanel(Dialog parentDlg)
    { 	
        Vector tableRows = null;
    	m_parent = parentDlg;
        // m_guisb must be set before createDeviceTable, which uses it to build the default name
        // for a new pool.
        if (m_guisps != null)
            m_guisb = GuiUtil.getGuiSANBridge(m_guisps);

        chkboxListAll.setSelected(false);
		setLayout(new GridBagLayout());
		setBorder(etchedBorderLowered);

		// Setup PhysicalDevices table.
		createDeviceTable(this);

		// The first load always runs with the initial category and shows only available devices.
		tableRows = getDeviceList(false); // Do not show all
		if (tableRows != null)
			tableDevices.initDataTable(tableRows);

		// Toggling "show all" rebuilds the table from the already loaded list without reloading
		// the devices.
		chkboxListAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Vector info  = getDeviceList(chkboxListAll.isSelected());
				tableDevices.initDataTable(info);
				setButtonStatus();
			}
		});

		btnSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SelectAll(true);
				setButtonStatus();
			}
		});

		btnDeSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SelectAll(false);
				setButtonStatus();
			}
		});

		setButtonStatus();
		FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();
		focusPolicy.setFirstCustomFocusableComponent(txtFldStoragePoolName);
		focusPolicy.setNextCustomFocusableComponent(tableDevices);
		focusPolicy.setImplicitDownCycleTraversal(true);
		setFocusTraversalPolicy(focusPolicy);
		txtFldStoragePoolName.requestFocus();
    }


    /**
     *  This method provides PhysicalDeviceTable creation.
     *  @param parentPanel       The parent Panel
     */
    public void createDeviceTable(JPanel parentPanel)
    { 	
        int row = 0;
        ImageIcon spIcon = null;
        int iconw = 0;
        
        if (m_guisp != null)
            spIcon = Gallery.getImageIcon("tree_storage_pool.gif");
		lblStoragePoolName.setText(XmlNodeStr.StoragePoolName_text);
		lblStoragePoolName.setFont(ConsoleFontTable.Dialog_Bold_12);
	    if (spIcon != null)
	    {
	        lblStoragePoolName.setIcon(spIcon);
	        iconw = spIcon.getIconWidth() + lblStoragePoolName.getIconTextGap();        	
	    }
		parentPanel.add(lblStoragePoolName,     
		        new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                         GridBagConstraints.WEST,
                         GridBagConstraints.NONE,
                         new Insets(8, DEFAULT_MARGIN, 0, 0), 0, 0));
		// For a new pool, the default name comes from the SAN bridge and is made unique. This
		// depends on m_guisb, which initPanel sets before calling this method.
		txtFldStoragePoolName.setText(m_guisp != null ? m_guisp.xsp.getName() : XmlUtil.resolveDuplicateStoragePoolName(m_guisb.xsb,XmlUtil.getDefaultStoragePoolName(m_guisb.xsb)));
		// The name can be typed only for a new pool. When editing, the field is restyled below to
		// look like a label.
		txtFldStoragePoolName.setEnabled(m_guisp == null);
	    parentPanel.add(txtFldStoragePoolName, 
                    new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(10, 4, 0, DEFAULT_MARGIN), 50, 0));

	    // if the dialog is for edit, change the appearance of "TextField"
	    // to a "Label"
	    if (txtFldStoragePoolName.isEnabled() == false)
	    {   
	    	txtFldStoragePoolName.setBorder(null);
	    	txtFldStoragePoolName.setBackground(parentPanel.getBackground());
	    	txtFldStoragePoolName.setDisabledTextColor(Color.black);
	    }
		
        lblCategory.setText(XmlNodeStr.DeviceCategory_text);
		parentPanel.add(lblCategory,     
		        new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        new Insets(2, DEFAULT_MARGIN + iconw, 4, 0), 0, 0));
		lblCategory.setForeground(ConsoleFontTable.getFontColor());
		lblCategory.setFont(ConsoleFontTable.Dialog_Bold_12);
		lblCategory.setOpaque(false);
		
		comboCategory.addItem(XmlConfigStr.VIRTUAL_DEVICE);
		comboCategory.addItem(XmlConfigStr.SERVICE_ENABLED_DEVICE);
		comboCategory.addItem(XmlConfigStr.DIRECT_DEVICE);
		// Category 0 is shown and loaded as category 1. The combo is only added to the panel, and
		// only gets its listener, for a new pool.
		comboCategory.setEnabled(m_guisp == null || m_category == 0);
		if (m_category == 0)
		    m_category = 1;
		comboCategory.setSelectedItem(XmlUtil.getCategoryStr(m_category));
		
		if (m_guisp == null)
		{
			comboCategory.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				    String categoryStr = (String)comboCategory.getSelectedItem();
		    		int category = XmlUtil.getCategory(categoryStr);
		    		// Switching category reloads devices only for a category different from the
		    		// loaded one, and the current "show all" filter is kept.
		    		loadDeviceList(category);
					Vector tableRows = getDeviceList(chkboxListAll.isSelected());
					if (tableRows != null)
						tableDevices.initDataTable(tableRows);
					setButtonStatus();
				}
			});
			parentPanel.add(comboCategory,     
			        new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    new Insets(2, 4, 4, DEFAULT_MARGIN), 0, 0));
		}
		else
		{
			lblCategory.setFont(ConsoleFontTable.Dialog_Plain_12);

			// Use label to display category
			lblCategoryInfo.setText(XmlUtil.getCategoryStr(m_category));
			lblCategoryInfo.setForeground(ConsoleFontTable.getFontColor());
			lblCategoryInfo.setFont(ConsoleFontTable.Dialog_Plain_12);
			lblCategoryInfo.setOpaque(false);
			parentPanel.add(lblCategoryInfo,     
			        new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
		                    GridBagConstraints.WEST,
		                    GridBagConstraints.NONE,
		                    new Insets(2, 4, 4, DEFAULT_MARGIN), 0, 0));
		}
        
        // Create PhysicalDevice table
        DataTableColumns columnsPhysicalDevices = new DataTableColumns();
        
        // Construct Columns of the table
        columnsPhysicalDevices.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected,String.class,2,18,18);
        columnsPhysicalDevices.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_DeviceName, String.class, 0,110, 110);
        columnsPhysicalDevices.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_SCSIADDRESS,String.class, 0,40, 40);
		columnsPhysicalDevices.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_Size,Long.class, 0,65,65);
		columnsPhysicalDevices.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_DeviceType,Integer.class, 0,70,70);
		columnsPhysicalDevices.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_StoragePool,Integer.class, 0,70,70);
		columnsPhysicalDevices.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_Availability,Boolean.class, 0,80,80);
		columnsPhysicalDevices.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_Status,String.class, 0,90,90);
		columnsPhysicalDevices.addColumn(XmlNodeStr.PhysicalDeviceTableColumn_PD,String.class, 0,90,90);		
        // Only the first 7 of the 9 columns are visible. Status and the device object stay in the
        // rows for lookups but are not shown.
        columnsPhysicalDevices.setVisibleColumns(7);
        DataTableInfo tableInfoDevices = new DataTableInfo(
                new Dimension(500, 180), 4,
                1, columnsPhysicalDevices,0);
        tableDevices = new DataTable(tableInfoDevices);
		tableDevices.setBorder(bevelBorderLowered);
        JScrollPane spane4Devices = new JScrollPane(tableDevices);
        parentPanel.add(spane4Devices,     
		        new GridBagConstraints(0,row++, 0, 1, 1.0, 1.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.BOTH,
                        new Insets(2, DEFAULT_MARGIN, 2, DEFAULT_MARGIN), 0, 0));

        // Renderers for the device name column and the check box
		tableDevices.setColumnRenderer(tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_DeviceName), new PDCellRenderer());
		// The selection colors are captured here, before the table's own selection colors are
		// reset to plain foreground and background further down. The check-box renderer then gets
		// them through setSelectionBackgrounds.
		selectionBk_hasFocus = tableDevices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
		selectionBk_hasNoFocus = tableDevices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);
        int nIndexSelection = tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected);
        
        // Create Selection Editor & Renderer
        m_chkboxSelection = new MultiSelectionCheckBox(tableDevices, tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected)) {
    		// Only available devices can be selected
    		@Override
    		public boolean isSelectable(int row)
    		{
    			Color statusColor = getAvailabilityStatusColor(row);
    			return statusColor.equals(ColorTable.getNormalColor());
    		}
    	};
    	
    	m_chkboxSelection.addActionListener(new ActionListener() 
        {
        	public void actionPerformed(ActionEvent e)
            {
            	setButtonStatus();
            }
        });
    	
    	cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
    	tableDevices.setColumnCellEditor(nIndexSelection,cellEditorSelection);
    	
    	cellRendererSelection = tableDevices.createSelectionCellRenderer(m_chkboxSelectionValue);
        tableDevices.setColumnRenderer(nIndexSelection,cellRendererSelection);
    	// A single click toggles the check box instead of first starting the edit.
    	cellEditorSelection.setClickCountToStart(1);
    	
        // Select Column
        TableColumnModel tcm = tableDevices.getColumnModel();
        // The check-box column is fixed at 18 pixels, matching its column definition.
        tcm.getColumn(nIndexSelection).setMinWidth(18);
        tcm.getColumn(nIndexSelection).setMaxWidth(18);
    	
        // Set the default Select Background
    	tableDevices.setSelectionForeground(tableDevices.getForeground());
        tableDevices.setSelectionBackground(tableDevices.getBackground());
        
        // Set the editor & renderer Selection Background
        cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);
        
        // Create Availability Render Column
        availabilityCellRenderer = new AvailabilityCellRenderer();
        tableDevices.setColumnRenderer(tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Availability),availabilityCellRenderer);
        
		btnSelectAll.setText(CommonStr.Select_All_text);
		btnDeSelectAll.setText(CommonStr.Deselect_All_text);
		
		JPanel optPanel = new JPanel();
		optPanel.setLayout(new GridBagLayout());
		optPanel.add(btnSelectAll, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));
		optPanel.add(btnDeSelectAll, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 
						GridBagConstraints.WEST, 
						GridBagConstraints.NONE,
                		new Insets(0, 4, 0, 0), 0, 0));
		optPanel.add(chkboxListAll, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, 
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));
		optPanel.add(lblNormalLegend, new GridBagConstraints(0, 1, 0, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 0, 0, 0), 0, 0));
		optPanel.add(lblErrorLegend, new GridBagConstraints(0, 3, 0, 1, 0.0, 0.0, 
		        GridBagConstraints.WEST, GridBagConstraints.NONE,
		        new Insets(2, 0, 0, 0), 0, 0));
		// The legend icons are 8 by 8, the same size as the icons drawn in the availability
		// column.
		lblNormalLegend.setIcon(Util.createIcon(Global.frame, 8, 8, ColorTable.getNormalColor(), this.getBackground()));
		lblNormalLegend.setText(XmlNodeStr.StoragePoolDeviceNormalInstruction_text);
		lblNormalLegend.setFont(ConsoleFontTable.Dialog_Bold_11);
		lblErrorLegend.setIcon(Util.createIcon(Global.frame, 8, 8, ColorTable.getErrorColor(), this.getBackground()));
		lblErrorLegend.setText(XmlNodeStr.StoragePoolErrorInstruction_text);
		lblErrorLegend.setFont(ConsoleFontTable.Dialog_Bold_11);
        parentPanel.add(optPanel, new GridBagConstraints(0,row++, 0, 1, 1.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(2, DEFAULT_MARGIN, 10, DEFAULT_MARGIN), 0, 0));
    }

    /**
     *  This method as a utility to determine if
     *  the error code is error from Server error code or virtual driver error code.
     *  @param err       the error code
     *  @return          true if the error is Server error code; false other wise
     */
    boolean isServerError(int err)
	{
		// Util.int2long is applied to err first. The int literal 0x80000000 is negative and widens
		// to 0xffffffff80000000L, so this test holds only when all of the top 33 bits of the
		// converted value are set.
		if ((Util.int2long(err) & 0xffffffff80000000L) == 0x80000000)
			return true;
		else
			return false;
	}

    /**
     *  This method uses to set the specified device selected
     *  @param xpd       the physical device object
     *  @param isSelected  true if set the device selected; false otherwise
     */
    void updateSelection(XPhysicalDev xpd, boolean isSelected)
    {
		Vector row = null;
    	XPhysicalDev xpdNext;
        for (int i = 0; i < m_deviceList.size(); i++)
        {
            row = (Vector) m_deviceList.elementAt(i);
            xpdNext = (XPhysicalDev)row.elementAt(tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PD));
            // Matching requires both an equal GUID and compareTo of 0. Every matching row in the
            // list is updated, not only the first.
            if (xpdNext.getGuid().equals(xpd.getGuid()) 
                    && xpdNext.compareTo(xpd) == 0)
                row.setElementAt(new Boolean(isSelected),
                        tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected));
        }
    }
	
	/**
     * Return the string text field of the Storage Pool.
     *
     * @return		Refer to above description
     * @see	 com.rennonix.ipsan.console.widget.FSTextField#getText()
     */
    public FSTextField getStoragePoolTextField()
    {
    	return txtFldStoragePoolName;
    }
    
    /**
     * Return the PhysicalDevices data table.
     *
     * @return		Refer to above description
     */
    public DataTable getStoragePoolTable()
    {
    	return tableDevices;
    }
    
    /**
     * Return the storage pool being created or edited.
     *
     * @return		XStoragePool
     */
    public XStoragePool getStoragePool()
    {
    	return m_xsp;
    }
     
	/**
	 * This function is for checking whether user specifies invalid values in components
	 * before saving Storage Pool configurations
	 * @return	true	-- if no invalid value specified
	 * 			false	-- otherwise 
	 */
	public boolean validateStoragePool()
	{
	    // The name is trimmed here, the same way it is trimmed when it is saved and when it is
	    // compared in isChanged.
	    String storagePoolName = txtFldStoragePoolName.getText().trim();
	    // Checks run in order: empty name, duplicate name, then at least one checked device. Each
	    // failure shows one error and stops, and the first two put focus back on the name field.
	    if (storagePoolName.length() == 0)
	    {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
			        XmlNodeStr.EmptyStoragePoolName_text, m_strTitle,JOptionPane.ERROR_MESSAGE);
			txtFldStoragePoolName.requestFocus();
			return false;
	    }
        // When editing, the pool's own ID is passed so that keeping its current name is not
        // treated as a duplicate. A new pool passes 0.
        if (m_guisps.xpds.isDuplicateStoragePoolName(storagePoolName, m_guisp != null ? m_guisp.xsp.getID() : 0))
        {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
			        XmlNodeStr.DuplicateStoragePoolName_text, m_strTitle,JOptionPane.ERROR_MESSAGE);
			txtFldStoragePoolName.requestFocus();
			return false;
        }
		if (getSelectedDeviceCount() <= 0)
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.SelectDeviceForStoragePool_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	/**
	 * This function is to update Storage Pool configurations to xpds on the client side.
	 * It always updates xpds and returns the update result.
	 * @return	-1		-- if update xpds failed
	 * 			else	-- return the update result
	 */
	public int updateStoragePool()
	{
        return updateStoragePool(true, true, true);
	}
	   
	/**
	 * This function is to update Storage Pool configurations to xpds on the client side.
	 * If update server is true, it will update xpds to server and returns the update result.
	 * If update server is true, there may be pop up messages raised in this function.
	 *
	 * @param requestTransaction      true if need to obtain transaction lock
	 * @param showMessage             true if need to show message dialog
	 * @param updateServer            true if need to update to server
	 * @return	-1 -- adding the new storage pool failed
	 * 			 0 -- server not updated
     *			 X -- result of saving the server configuration
	 */
	public int updateStoragePool(boolean requestTransaction, boolean showMessage, boolean updateServer)
	{
		// Copies each table row's check state back into m_deviceList before anything is saved. The
		// table may show only a filtered subset, and the loop below works on the full list.
		for(int i=0; i<tableDevices.getRowCount(); i++)
		{
			Boolean selected = (Boolean)tableDevices.getValueAt(i, tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected));
	    	XPhysicalDev xpd = (XPhysicalDev)tableDevices.getValueExAt(i, tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PD));
	    	updateSelection(xpd, selected);
		}
		int ret = 0;
    	// When editing, the existing pool object is updated in place. For a new pool, it is added
    	// to xpds before any device is pointed at its ID, and -1 is returned with no device
    	// touched if the add fails.
    	m_xsp = m_guisp == null ? new XStoragePool() : m_guisp.xsp;
        if (m_guisp == null)
        {
    	    m_xsp.setName(txtFldStoragePoolName.getText().trim());
            if (!m_guisps.xpds.addStoragePool(m_xsp))
                return -1;
        }

        Boolean isSelected = null;
        Integer Status = null;
        XPhysicalDev xpdNext = null;
        Vector row = null;

        // Update all physical device info 
        for (int i = 0; i < m_deviceList.size(); i++)
        {
            row = (Vector) m_deviceList.elementAt(i);
            isSelected = (Boolean)row.elementAt(tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected));
            Status = (Integer)row.elementAt(tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Status));
            xpdNext = (XPhysicalDev)row.elementAt(tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PD));
            // Only rows marked PD_AVAILABLE are changed. A checked device joins this pool, and an
            // unchecked one gets pool ID 0. Devices held by another pool keep their pool ID.
            if (Status.intValue() == PD_AVAILABLE)
                xpdNext.setPoolID(isSelected.booleanValue() ? m_xsp.getID() : 0);
        }
        // With updateServer false, only the client-side xpds changes and the result stays 0.
        if (updateServer)
            ret = GuiUtil.saveServerConfiguration(m_guisb, requestTransaction, showMessage, this, m_strTitle);
        
    	return ret;
	}
	
	/**
     *  This method is used to enable/disable all buttons depending on the number of selected devices.
     */
	public void setButtonStatus()
	{
    	int selectedCount = getSelectedDeviceCount();
		// With all devices listed, bulk select and deselect are disabled. This way SelectAll only
		// ever runs over the filtered rows, which are all available.
		if (chkboxListAll.isSelected())
		{
			btnSelectAll.setEnabled(false);
			btnDeSelectAll.setEnabled(false);
		}
		else
		{
			// Select All stays enabled while any visible row is unchecked. Deselect All stays
			// enabled while at least one visible row is checked.
			btnSelectAll.setEnabled(selectedCount < tableDevices.getRowCount());
			btnDeSelectAll.setEnabled(selectedCount > 0);
		}
	}
    
	/**
	 * This function is used when action on btnSelectAll or btnDeSelectAll set to true
	 * This function will make all selected cells selected.
	 * @param bSelect		true or false
	 */
	void SelectAll(boolean bSelect)
	{
		for(int i=0; i<tableDevices.getRowCount(); i++)
			tableDevices.setValueAt(new Boolean(bSelect), i, tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected));
	}
    
	/**
	 * This function is to count the selected physical devices in this table
	 * @return		Number of selected devices
	 */
	public int getSelectedDeviceCount()
	{
		int count=0;
		// Counts visible table rows only. Checked devices hidden by the filter are not included.
		for(int i=0; i<tableDevices.getRowCount() ; i++)
		{
			Boolean selected = (Boolean)tableDevices.getValueAt(i, tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected));
			if (selected)
			    count++;
		}
		return count;		
	}
	
	/**
     * get ACSL string
     * 
     * @param scsiAddr   XSCSIAddress object.
     * @return           ACSL string.
     */
	String getACSLStr(XSCSIAddress scsiAddr)
	{
		// Adapter 1, channel 0, ID 3 and LUN 5 give "1:0:3:5".
		return ("" + scsiAddr.getAdapter() + ":" + scsiAddr.getChannel() + ":" + scsiAddr.getID() + ":" + scsiAddr.getLUN());
	}

	/**
     *  Loads the owned physical devices of the given category into the device list.
	 * @param category 
     */
	private void loadDeviceList(int category)
	{
		// Do not do this twice for a category.
		if (m_deviceList != null && category == m_category)
			return;   // The device list is already loaded
		
    	m_deviceList = new Vector();
    	XPhysicalDev xpd = null;
		Enumeration enumPDs = m_guisps.xpds.enumPhysicalDevs();

    	while(enumPDs.hasMoreElements())
    	{
        	xpd = (XPhysicalDev)enumPDs.nextElement();
        	if (xpd == null)
        	    continue;

        	int status = PD_AVAILABLE;
        	
            if (xpd.getCategory() != category || !xpd.isOwned())
                continue;
            // A device counts as taken only if its pool ID is positive, that pool still exists,
            // and it is not the pool being edited. A pool ID that names a missing pool leaves the
            // device available.
            if (xpd.getPoolID() > 0 && m_guisps.xpds.getStoragePool(xpd.getPoolID()) != null
                    && (m_guisp == null || m_guisp != null && m_guisp.xsp.getID() != xpd.getPoolID()))
                status = ASSIGNED_TO_OTHER_POOL;
            // For a new pool every available device starts checked. When editing, only devices
            // already in this pool start checked.
            boolean isSelected = status == PD_AVAILABLE && 
                (m_guisp == null || m_guisp != null && m_guisp.xsp.getID() == xpd.getPoolID());

            // Values are added in the same order the columns are defined in createDeviceTable:
            // selected, name, SCSI address, size, type, pool, availability, status, then the
            // device object. Column lookups by name depend on this order.
            Vector row = new Vector();
        	row.add(new Boolean(isSelected));
        	row.add(xpd.getName());
            row.add(getACSLStr(xpd.getSCSIAddress()));
       		// Size is shown in MB as returned by Util.toMB.
       		row.add(new Long(Util.toMB(xpd.getSize())));
       		row.add(xpd.getDeviceTypeString());
       		if (xpd.getPoolID() > 0)
       		{
       			XStoragePool xsp = m_guisps.xpds.getStoragePool(xpd.getPoolID());
       			if (xsp != null)
       				row.add(xsp.getName());
       			else
       				row.add("");
       		}
            else
                row.add("");
       		
       		row.add(getAvailabilityStr(status));
       		row.add(new Integer(status));
        	row.add(xpd);

       		m_deviceList.add(row);		
    	}
    	
    	m_category = category;
	}

	/**
     *  This method is used to houses the data info in the Vector in getDeviceList method.
     *  @return        the vector of the device list.
     */
	private Vector getDeviceList(boolean listAll)
	{
		loadDeviceList(m_category);
		
		Vector devList       = new Vector();
		Vector row           = null;
		
		for (int i = 0; i < m_deviceList.size(); i++)
		{
			row = (Vector) m_deviceList.elementAt(i);
			// Without listAll, only rows whose status is PD_AVAILABLE are returned. The returned
			// Vector holds the same row objects as m_deviceList, not copies.
			if (listAll || (Integer)row.elementAt(tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Status)) == PD_AVAILABLE)
				devList.add(row);
		}
		
		return devList;
	}
	
	/**
	 *  This class is used to control the action of the CheckBoxEditor on Device Table.
	 *
	 */
	class SelectionCellEditor extends DefaultCellEditor
	{
		JCheckBox m_chkbox = null;
	
		public SelectionCellEditor(JCheckBox chkbox)
	    {
	        super(chkbox);
			addCellEditorListener(new SelectionEditorListener());
			m_chkbox = chkbox;
		}
	
		// Rejects selecting a device that is not available
		public Object getCellEditorValue()
	    {
			// Checking an unavailable device is refused: the box is cleared, the reason is shown,
			// and FALSE is returned. Unchecking is always accepted.
			if (m_chkbox.isSelected())
			{
				Integer pdStatus = (Integer) tableDevices.getValueExAt(tableDevices.getEditingRow(),tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Status));
				XPhysicalDev xpd = (XPhysicalDev) tableDevices.getValueExAt(tableDevices.getEditingRow(),tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PD));
				if(pdStatus.intValue() != PD_AVAILABLE)//is not Available
				{
					m_chkbox.setSelected(false);
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
							getAvailabilityMessage(pdStatus.intValue(), xpd), m_strTitle, JOptionPane.ERROR_MESSAGE);
					return Boolean.FALSE;
				}
			}
			setButtonStatus();
			return new Boolean(m_chkbox.isSelected());
		}
	}

	/**
	 *  No-op listener for the CheckBoxEditor on Device Table.
	 *
	 */
	class SelectionEditorListener implements CellEditorListener 
    {
	    public void editingStopped(ChangeEvent e) 
        {
	    }
		public void editingCanceled(ChangeEvent e) {}
	}
	
	/**
     * Render to display Storage Availability status color.
     */
    class AvailabilityCellRenderer extends DefaultTableCellRenderer {

        /**
         * Constructor
         */
        public AvailabilityCellRenderer() {
        }

        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int col) {
            JLabel label = (JLabel) super.getTableCellRendererComponent(table,
                    value, isSelected, hasFocus, row, col);
            // The background is always the no-highlight color whatever the selection state, so
            // only the colored icon marks availability. A new icon is built on every paint.
            label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
            Font m_fontNormal = ConsoleFontTable.Dialog_Plain_12;
            Color m_foreground = ConsoleFontTable.getFontColor();
            Color m_background = m_accPkg.getDataTableNoHighlightColor();
            label.setForeground(m_foreground);

            Color bkColor = m_background;

            label.setBackground(bkColor);
            label.setFont(m_fontNormal);

            Color iconColor = getAvailabilityStatusColor(row);
            ImageIcon icon = Util.createIcon(StoragePoolPanel.this,
                    SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, iconColor, bkColor);
            label.setIcon(icon);

            return label;
        }
    }

    /**
     * Get the availability status color of a device row.
     * 
     * @param row           The table row index of the devices table
     * @return          The availability status color
     */
    Color getAvailabilityStatusColor(int row) {
        // The row index is a table row, so the status comes from the row currently shown, even
        // when the table is filtered.
        Integer nStatus = (Integer)tableDevices.getValueExAt(row, tableDevices
                .getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_Status));
        if (nStatus == PD_AVAILABLE)
            return ColorTable.getNormalColor();
        else
            return ColorTable.getErrorColor();
    }
    
    /**
     * Get string representation of device availability status.
     * 
     * @param nAvail   Availability status of storage.
     * @return  String representation of device availability status.
     */
    String getAvailabilityStr(int nAvail) {
        // get status name to display
        if (nAvail == PD_AVAILABLE)
        	return XmlNodeStr.Storage_Availability_Available;
        else
            return XmlNodeStr.Storage_Availability_NotAvailable;
    }
    
    /**
     * Get string message for device availability status.
     * 
     * @param nAvail   Availability status of storage.
     * @param xpd      PhysicalDevice of Server.
     * @return  String representation of device availability status.
     */
    String getAvailabilityMessage(int nAvail, XPhysicalDev xpd) {
        // get status name to display
        String msg = "";
        // Any status without a case here yields an empty message.
        switch(nAvail)
        {
        case ASSIGNED_TO_OTHER_POOL :
            XStoragePool pool = m_guisps.xpds.getStoragePool(xpd.getPoolID());
            // If the owning pool no longer exists, its numeric ID is shown in place of its name.
            msg = Util.formatMessage(XmlNodeStr.Not_Available_AssignedToOtherPool_text, 
                    pool == null ? String.valueOf(xpd.getPoolID()) : pool.getName(), "\t");
        	break;
        case NOT_VIRTUALIZED :
            msg = Util.formatMessage(XmlNodeStr.Not_Available_NotVirtualized_text, 
                    XmlUtil.getCategoryDisplayStr(xpd.getCategory()), "\t");
        	break;
        }
        return msg;
    }

	/**
	 * This class is used to render the icon of the
	 * <code>Physical Device</code> on DataTable.
	 */
	public class PDCellRenderer extends DefaultTableCellRenderer
	{
		/**
		 * getTableCellRendererComponent
		 * @param table			the array table
		 * @param value			device name
		 * @param isSelected	boolean state of selection
		 * @param hasFocus		boolean state of focus
		 * @param row			int row
		 * @param column		int column
		 * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
		 */
	    public Component getTableCellRendererComponent(JTable table,
	            Object value, boolean isSelected, boolean hasFocus, int row,
	            int column) 
	    {
	        Component c = super.getTableCellRendererComponent(table, value,  
	                isSelected, hasFocus, row, column);

	        if(c instanceof JComponent)
	        {
	            JComponent j = (JComponent)c;
	            j.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
	        }
	        
    		JLabel l = (JLabel)c;
    		// The table may show a filtered list, so take the device from the table row
    		XPhysicalDev xpd = (XPhysicalDev)tableDevices.getValueExAt(row, tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PD));
    		// Each device's user object must be a GuiPhysicalDev, which supplies the small icon
    		// name.
    		l.setIcon(Gallery.getImageIcon(((GuiPhysicalDev)xpd.getUserObject()).getSmallIconName()));
    		return c;
    	}
    }
	/**
	 * This function is to check whether configurations of this panel is changed
	 * It returns true if changed, else it returns false.
	 */
	public boolean isChanged()
	{
	    // Only edits of an existing pool are tracked. For a new pool this always returns false.
	    if (m_guisp != null)
	    {
	        if (!m_guisp.xsp.getName().equals(txtFldStoragePoolName.getText().trim()))
	            return true;
        	Vector pdList = m_guisp.xsp.getPhysicalDevs();
        	XPhysicalDev xpd = null;
    		int count = 0;
    		for(int i=0; i<tableDevices.getRowCount(); i++)
    		{
    			Boolean selected = (Boolean)tableDevices.getValueAt(i, tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected));
    			if (selected)
    			    count++;
    	    	xpd = (XPhysicalDev)tableDevices.getValueExAt(i, tableDevices.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PD));
    	    	if (selected && pdList != null && !pdList.contains(xpd))
    	    	    return true;
    		}
    		// A different number of checked rows than devices in the pool counts as a change.
    		if (count != pdList.size())
    		    return true;
	    }
	    return false;
	}
}
