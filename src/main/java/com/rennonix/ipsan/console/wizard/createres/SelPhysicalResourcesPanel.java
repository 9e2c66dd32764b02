/*
 * A wizard page that shows available physical devices in a checkbox table, lets the user pick the
 * ones a new resource will use, and chooses the next wizard page. The constructor lays out the
 * page one grid row at a time, and createPhysicalDevicesTable inserts the table and the Select
 * All/Deselect All buttons at the current row. init must run before refreshData, because it binds
 * the shared CreateResourceDataSource that refreshData uses to load rows for the current device
 * category. Each selection change goes through enableNext, which updates the buttons and the
 * wizard's Next button, and for virtual devices pushes the checkbox states into the data source so
 * the size labels can be refreshed. goNext passes the selection to the data source and returns the
 * next panel's name, or null to stay on this page.
 */
package com.rennonix.ipsan.console.wizard.createres;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSSelectorTreeEvent;
import com.rennonix.ipsan.console.widget.FSSelectorTreeListener;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.ResourceInfoTree;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

public class SelPhysicalResourcesPanel extends ActionPanel 
{
	static final boolean supportStoragePool=false;

	JTextArea  txtAreaResourceInfo = new JTextArea();
	JLabel   lblSubTitle = new JLabel();
	JLabel   lblClickNext = new JLabel();
	JLabel   lblTotalSizeTag = new JLabel();
	JLabel   lblTotalSize = new JLabel();
	JLabel   lblTotalSelectedSizeTag = new JLabel();
	JLabel   lblTotalSelectedSize = new JLabel();
	ImageIcon iconW = WizardUtil.getWizardIcon("PhysicalDevices.gif");


	DataTableColumns columnsPhysicalDevices=null;
	DataTableInfo    tableInfoPhysicalDevices=null;
	DataTable        tableAvailPhysicalDevices=null;

    SelectionCellEditor          cellEditorSelection=null;
    DataTable.SelectionCellRenderer    cellRendererSelection=null;
    /**
     * The renderer and the editor each get their own checkbox: this one is only used to paint
     * cells, and chkboxSelection is used for editing.
     */
    JCheckBox                chkboxSelectionValue = new JCheckBox();
    JCheckBox                chkboxSelection = null;

	/**
	 * Filled from the return values of the two setSelectionBackground calls in
	 * createPhysicalDevicesTable and later handed to the checkbox renderer.
	 */
	Color           selectionBk_hasFocus = null;
	Color           selectionBk_hasNoFocus = null;

	JButton    btnSelectAllDevices = new JButton();
	JButton    btnDeSelectAllDevices = new JButton();

	PDTableCellRenderer pdCellRenderer = null;

	ResourceInfoTree m_resourceInfoTree=null;
	CreateResourceDataSource m_dataSource = null;

	//--------------------------------------------------
	public SelPhysicalResourcesPanel() 
	{
		setPanelDefault();
		
		// Components added with row++ start a new grid row, while a plain row leaves the next
		// component on the same row. For example, the total-size tag sits at column 0 and its
		// value at column 1 of one row.
		int row = 0;
		WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", getInfoFont(), getInfoColor());
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the component spans to the end of
		// its row.
		this.add(txtAreaResourceInfo, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
						new Insets(8, 30, 2, 30), 0, 0));

		// Only a template at this point; refreshData replaces it with the formatted text once the
		// device category and resource type are known.
		lblSubTitle.setText(CreateResourceStr.lblSubTitleSelFreePDs_text);
		this.add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
						new Insets(8, 30, 0, 0), 0, 4));
		lblSubTitle.setFont(getInstructionFont());

		lblTotalSizeTag.setText(CreateResourceStr.lblTotalFreeSpace_text);
		this.add(lblTotalSizeTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, 
						new Insets(2, 55, 0, 0), 0, 0));
		lblTotalSizeTag.setForeground(getTagColor());
		lblTotalSizeTag.setFont(getTagFont());

		// Stays empty until enableNext fills it for virtual devices; setSizeInfo hides it for
		// every other category.
		lblTotalSize.setText("");
		this.add(lblTotalSize, new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
						new Insets(2, 0, 0, 0), 0, 0));
		lblTotalSize.setForeground(getInstructionColor());
		lblTotalSize.setFont(getInstructionFont());

		lblTotalSelectedSizeTag.setText(CreateResourceStr.lblTotalSelectedSize_text);
		this.add(lblTotalSelectedSizeTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, 
						new Insets(2, 55, 0, 0), 0, 0));
		lblTotalSelectedSizeTag.setForeground(getTagColor());
		lblTotalSelectedSizeTag.setFont(getTagFont());

		lblTotalSelectedSize.setText("");
		this.add(lblTotalSelectedSize, new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
						new Insets(2, 0, 0, 0), 0, 0));
		lblTotalSelectedSize.setForeground(getDataEntryColor());
		lblTotalSelectedSize.setFont(getDataEntryFont());

        // Takes two grid rows (the table, then the buttons) and returns the next free row, so
        // lblClickNext ends up below them.
        row = createPhysicalDevicesTable(row);

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		this.add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
						new Insets(2, 30, 4, 0), 0, 0));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
		
		// A single listener serves both buttons and dispatches on the event source.
		OptAction lOptAction = new OptAction();
		btnSelectAllDevices.addActionListener(lOptAction);
        btnDeSelectAllDevices.addActionListener(lOptAction);
	}
	
	/* (non-Javadoc)
	 * @see com.rennonix.ipsan.console.wizard.base.ActionPanel#hasHeader()
	 */
	@Override
	public boolean hasHeader() {
		return true;
	}

	
	/* (non-Javadoc)
	 * @see com.rennonix.ipsan.console.wizard.base.ActionPanel#getHeading()
	 */
	@Override
	public String getHeading() {
		return CreateResourceStr.lblHeadingSelFreePDs_text;
	}
	
	/* (non-Javadoc)
	 * @see com.rennonix.ipsan.console.wizard.base.WizardPanel#getSubHeading()
	 */
	@Override
	public String getSubHeading() {
		return CreateResourceStr.lblSubHeadingSelFreePDs_text;
	}
	
	/* (non-Javadoc)
	 * @see com.rennonix.ipsan.console.wizard.base.WizardPanel#getIconName()
	 */
	@Override
	public String getIconName() {
		return "PhysicalDevices.gif";
	}

	//--------------------------------------------------
	public void init(WizardController theController) 
	{
		super.init(theController);

		// Assumes the controller's data source is a CreateResourceDataSource, otherwise the cast
		// throws. Every later method reads m_dataSource, so they all depend on init having run
		// first.
		m_dataSource = (CreateResourceDataSource)m_controller.getDataSource();

		lblSubTitle.setIcon(m_dataSource.getResourceIcon());
		txtAreaResourceInfo.setText(m_dataSource.getResourceDesc());
		// Hides the info area when the description is empty or only whitespace, so no blank row is
		// shown.
		txtAreaResourceInfo.setVisible(txtAreaResourceInfo.getText().trim().length() > 0);
		
		// The last argument is true exactly when the data source reports zero storage pools.
		m_dataSource.setVisibleColumn(columnsPhysicalDevices, tableAvailPhysicalDevices, 
		  			tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_StoragePool),
		  			m_dataSource.getStoragePoolCount() == 0);
	}

	//--------------------------------------------------
	
	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);

		// Passes the category display string and the resource type string as one tab-joined value,
		// with the tab also given as the separator.
		lblSubTitle.setText(Util.formatMessage(
				CreateResourceStr.lblSubTitleSelFreePDs_text, 
				m_dataSource.getDeviceCategoryDisplayStr()+"\t"+m_dataSource.getResourceTypeStr(), 
				"\t"));
		// Built only on the first refresh because it needs the SAN bridge from the data source,
		// which is only bound after init. Later refreshes, such as coming back to this page, reuse
		// it.
		if(pdCellRenderer == null){
			pdCellRenderer = new PDTableCellRenderer(
						tableAvailPhysicalDevices.getColumnIndex(
							CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
						tableAvailPhysicalDevices.getColumnIndex(
							CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
						m_dataSource.getSANBridge());
			tableAvailPhysicalDevices.setColumnRenderer(
				tableAvailPhysicalDevices.getColumnIndex(
					CommonWizardStr.PhysicalDeviceTableColumn_DeviceName), pdCellRenderer);
		}

		// Virtual devices load their rows only when the list is non-null, so a null list leaves
		// the previous rows in place, and no row is highlighted. Other categories always reload
		// and highlight the first row when there is one. This row highlight is separate from the
		// checkbox column.
		if(XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()))
		{
			Vector tableRows = m_dataSource.getAvailPhysicalDevices();
			if(tableRows!=null)
				tableAvailPhysicalDevices.initDataTable(tableRows);
		}
		else
		{
			Vector tableRows = m_dataSource.getAvailPDsByCategory();
			tableAvailPhysicalDevices.initDataTable(tableRows);
			if(tableAvailPhysicalDevices.getRowCount() > 0)
				tableAvailPhysicalDevices.setRowSelectionInterval(0, 0);
		}
        // The size labels are shown only for virtual devices, which matches enableNext filling
        // them only in that case.
        setSizeInfo(XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()));
		enableNext();
	}

	//--------------------------------------------------

	public String getName() {
		return "SelPhysicalResourcesPanel";
	}

	public String goBack() {
		// With more than one creation method, Back returns to the method choice. Otherwise the
		// data source picks the target panel.
		if(m_dataSource.getTotalCreationMethods() > 1)
			return "SelCreateMethodPanel";
		return m_dataSource.redirectPanelForCreateMethod(m_controller, true);
	}

	public String goNext() {
		// Service-enabled and direct devices store the checked device IDs as they are and skip the
		// size validation below.
		if(XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory()))
		{
			//no space to specify for SED at the phy device selection panel, 
			//so all available space for the selected pds will be used.
			m_dataSource.updateSelectedPDs(getSelectedPDs());

			// The umap page is shown only when the data source asks for it; otherwise the
			// batch-mode input page follows.
			if(m_dataSource.displaySEDUmap())
				return "SelUmapDeviceSegmentPanel";
			else
				return "InputBatchModeInfoPanel";
		}
		else if(XmlUtil.isDirectDevice(m_dataSource.getDeviceCategory()))
		{
			//no space to specify for Direct Device at the phy device selection panel, 
			//so all available space for the selected pds will be used.
			m_dataSource.updateSelectedPDs(getSelectedPDs());
			return "InputBatchModeInfoPanel";
		}
		
		//validate the user selected space
		updateSelection();

		// Uses the wizard dialog as the parent. Returning null on a failed check keeps the user on
		// this page.
		if(!m_dataSource.validateSelectedPhysicalDeviceSize(
				m_controller.getWizardDialog()))
			return null;

		return "InputBatchModeInfoPanel";
	}

	public String getText4Back(){
		return WizardBaseStr.btnBack_text;
	}
	
	public String getText4Next(){
		return WizardBaseStr.btnNext_text;
	}
	
	/**
	 * On this page the final button is labelled Cancel.
	 */
	public String getText4Final(){
		return WizardBaseStr.btnCancel_text;
	}

    //=======================================================
	// Cell editor for PhysicalDevice Table
	//=======================================================
    class SelectionCellEditor extends DefaultCellEditor
    {
        JCheckBox m_chkbox = null;

        public SelectionCellEditor(JCheckBox chkbox)
        {
            super(chkbox);
			addCellEditorListener(new SelectionEditorListener());
            // The same checkbox given to super is kept so getCellEditorValue can read its state.
            m_chkbox = chkbox;
        }

        public Object getCellEditorValue()
        {
            return new Boolean(m_chkbox.isSelected());
        }
    }

    class SelectionEditorListener implements CellEditorListener
    {
		public void editingStopped(ChangeEvent e){
			enableNext();
		}

        /**
         * A cancelled edit leaves the stored value unchanged, so there is nothing to refresh.
         */
        public void editingCanceled(ChangeEvent e) {
			//do nothing
        }
	}


    //=======================================================

    class OptAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            // Compares by identity against the two button fields.
            Object object = event.getSource();
            if (object == btnSelectAllDevices)
                btnSelectAllDevices_actionPerformed(event);
            else if (object == btnDeSelectAllDevices)
                btnDeSelectAllDevices_actionPerformed(event);
        }
    }

    void btnSelectAllDevices_actionPerformed(ActionEvent event)
    {
        // After all rows are checked, enableNext updates the buttons, the Next state and any size
        // totals.
        WizardUtil.SelectAll(tableAvailPhysicalDevices, true);
		enableNext();
    }
    
    void btnDeSelectAllDevices_actionPerformed(ActionEvent event)
    {
        WizardUtil.SelectAll(tableAvailPhysicalDevices, false);
		enableNext();
    }

	
	/**
	 * Select All stays enabled while at least one row is unchecked, and Deselect All while at
	 * least one is checked; Next needs at least one checked row. For example, with 3 rows and 1
	 * checked, everything is enabled. With 0 rows the count is 0, and since 0 < 0 is false, both
	 * buttons and Next are disabled.
	 */
	private void enableNext(){
		int nCount = WizardUtil.getSelectedCount(tableAvailPhysicalDevices);
		btnSelectAllDevices.setEnabled(nCount < tableAvailPhysicalDevices.getRowCount());
		btnDeSelectAllDevices.setEnabled(nCount > 0);
			
		m_controller.getWizardDialog().enableNext(nCount > 0);
		
		if(XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()))
		{
			// The totals come from the data source, so the current checkbox states must be written
			// into it before the labels are read.
			updateSelection();//refresh data source before doing metasize computing
			lblTotalSize.setText(m_dataSource.getTotalFreeSpaceStr());
			lblTotalSelectedSize.setText(m_dataSource.getTotalSelectedSpaceStr());
		}
		
	}
	
	/**
	 * Looks up each row's checkbox and device ID by column name, registers it with the data
	 * source, and then calls refreshRefPDevList once after the loop instead of once per row.
	 */
	private void updateSelection()
	{
		for(int i=0; i<tableAvailPhysicalDevices.getRowCount(); i++)
		{
			Boolean bSelected = (Boolean)tableAvailPhysicalDevices.getValueExAt(i,
				tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected) );
			String strDevID = (String)tableAvailPhysicalDevices.getValueExAt(i,
				tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID) );
			m_dataSource.selectPhysicalDeviceForAllocation(strDevID, bSelected);
		}
		//refresh the physical device list for the new seletion
		m_dataSource.refreshRefPDevList();
	}

	/**
	 * Builds the column set, the table and its scroll pane, sets up the checkbox column, and adds
	 * the buttons row. It returns the next free grid row.
	 */
	private int createPhysicalDevicesTable(int row)
	{
		columnsPhysicalDevices = new DataTableColumns();

		columnsPhysicalDevices.addColumn(
			CommonWizardStr.PhysicalDeviceTableColumn_PDSelected, String.class, 
			2, 18, 18);
		columnsPhysicalDevices.addColumn(
			CommonWizardStr.PhysicalDeviceTableColumn_DeviceName, String.class, 
			0, 120, 120);
		columnsPhysicalDevices.addColumn(
			CommonWizardStr.PhysicalDeviceTableColumn_SCSIADDRESS, String.class, 
			0, 60, 60);
		columnsPhysicalDevices.addColumn(
			CommonWizardStr.PhysicalDeviceTableColumn_Size, Long.class, 
			0, 70, 70);
		columnsPhysicalDevices.addColumn(
			CommonWizardStr.PhysicalDeviceTableColumn_StoragePool, String.class, 
			0, 70, 70);
		// The device ID column is added last. Rows are read by column name through getColumnIndex,
		// not by position.
		columnsPhysicalDevices.addColumn(
			CommonWizardStr.PhysicalDeviceTableColumn_DeviceID, String.class, 
			0, 90, 90);
		columnsPhysicalDevices.setVisibleColumns(5);
		
		tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512, 118), 4, 1,
			columnsPhysicalDevices, 0);

		tableAvailPhysicalDevices = new DataTable(tableInfoPhysicalDevices);
		tableAvailPhysicalDevices.setBorder(bevelBorderLowered);
		JScrollPane spaneAvailPhysicalDevices = new JScrollPane(tableAvailPhysicalDevices);

        this.add(spaneAvailPhysicalDevices, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0
                        , GridBagConstraints.WEST, GridBagConstraints.BOTH
                        , new Insets(4, 30, 0, 30), 0, 0));

		// The two colors returned for the focused and unfocused cases are kept and given to the
		// checkbox renderer at the end of this method, after the table's own selection colors have
		// been reset to its normal colors.
		selectionBk_hasFocus = tableAvailPhysicalDevices.setSelectionBackground(
				m_accPkg.getDataTableNoHighlightColor(), true);
		selectionBk_hasNoFocus = tableAvailPhysicalDevices.setSelectionBackground(
				m_accPkg.getDataTableNoHighlightColor(), false);

		// ----- Set checkbox editor and renderer ---------------------
		int nIndexSelection = tableAvailPhysicalDevices.getColumnIndex(
									CommonWizardStr.PhysicalDeviceTableColumn_PDSelected);
		chkboxSelection = new JCheckBox();
        cellEditorSelection = new SelectionCellEditor(chkboxSelection);
        tableAvailPhysicalDevices.setColumnCellEditor(nIndexSelection, cellEditorSelection);
		cellRendererSelection = tableAvailPhysicalDevices.createSelectionCellRenderer(chkboxSelectionValue);
		tableAvailPhysicalDevices.setColumnRenderer(nIndexSelection, cellRendererSelection);

		// A single click starts editing, so one click toggles a device's checkbox.
		cellEditorSelection.setClickCountToStart(1);
		TableColumnModel tcm = tableAvailPhysicalDevices.getColumnModel();
		// Equal minimum and maximum widths fix the checkbox column at 18 pixels, matching the
		// width given when the column was added.
		tcm.getColumn(nIndexSelection).setMinWidth(18);
		tcm.getColumn(nIndexSelection).setMaxWidth(18);

		tableAvailPhysicalDevices.setSelectionForeground(tableAvailPhysicalDevices.getForeground());
		tableAvailPhysicalDevices.setSelectionBackground(tableAvailPhysicalDevices.getBackground());
		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);
		
		btnSelectAllDevices.setText(CreateResourceStr.Select_All_text);
		btnDeSelectAllDevices.setText(CreateResourceStr.Deselect_All_text);

		//-- Select/DeSelect button
		this.add(btnSelectAllDevices,  new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(2, 30, 4, 0), 0, 0));
        // Shares the row with Select All. Its weightx of 1.0 takes up the spare width, so both
        // buttons stay at the left.
        this.add(btnDeSelectAllDevices, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0
                        ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(2, 0, 4, 30), 0, 0));

		return row;
	}

	//=======================================================
	// PhysicalDevice SelectorTree listener
	//=======================================================
    class PDSelectorTreeListener implements FSSelectorTreeListener
    {
        public void selectorStateChanged(FSSelectorTreeEvent e)
        {
			//check the state of the selected node
			//and update the node's peer state
			m_resourceInfoTree.validateSelectionState(e);
			enableNext();
        }
	}

    /**
     * The four labels are always shown or hidden together, so a tag never appears without its
     * value.
     */
    private void setSizeInfo(boolean isVisible){
    	 lblTotalSizeTag.setVisible(isVisible);
    	 lblTotalSize.setVisible(isVisible);
    	 lblTotalSelectedSizeTag.setVisible(isVisible);
    	 lblTotalSelectedSize.setVisible(isVisible);
    }

     /**
      * Returns the device IDs of checked rows in table order, or an empty Vector when no row is
      * checked. The Boolean in each row is unboxed to test it.
      */
     private Vector getSelectedPDs(){
         Vector pdsList = new Vector();
         for(int i=0; i<tableAvailPhysicalDevices.getRowCount(); i++)
         {
             Boolean bSelected = (Boolean)tableAvailPhysicalDevices.getValueExAt(i,
                 tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected) );
             String strDevID = (String)tableAvailPhysicalDevices.getValueExAt(i,
                 tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID) );
             if(bSelected)
                 pdsList.add(strDevID);
         }
         return pdsList;
     }
}
