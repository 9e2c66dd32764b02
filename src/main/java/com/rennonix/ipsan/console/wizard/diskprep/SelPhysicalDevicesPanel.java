/*
 * Shows the physical devices available for the operation chosen on the previous panel as a
 * checkbox table, and passes the user's picks to the shared disk-preparation data source. The
 * constructor builds the table, its one-click checkbox editor and renderer, a continue-on-error
 * box and select/deselect-all buttons. init fetches the data source, and refreshData reloads rows
 * only when the stored operation has changed. Checkbox edits, button presses and each refresh go
 * through enableNext, which enables Next only when at least one row is checked. goNext writes each
 * row's checked state and the continue-on-error flag back, then either prepares disks right away
 * or moves on to the preparation panel.
 */
package com.rennonix.ipsan.console.wizard.diskprep;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

public class SelPhysicalDevicesPanel extends ActionPanel
{

	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
    ImageIcon iconW = WizardUtil.getWizardIcon("PhysicalDevices.gif");

    /**
     * Seven columns are defined below. The last two, device ID and device type, are kept out of
     * view, yet goNext still reads the device ID column to identify each row.
     */
    DataTableColumns    columnsPDevices = new DataTableColumns();
    DataTableInfo       tableInfoPhysicalDevices = null;
    DataTable tableAvailPhysicalDevices = null;

    DiskPreparationDataSource	m_dataSource = null;
    
    PDTableCellRenderer pdCellRenderer = null;
    SelectionCellEditor cellEditorSelection = null;
    DataTable.SelectionCellRenderer cellRendererSelection = null;
    
    JCheckBox m_chkboxSelectionValue = new JCheckBox(); // Default render.
    SelCheckBox m_chkboxSelection = null; // Default editor.
    
    /**
     * Hold the colors returned by setSelectionBackground for the focused and unfocused table,
     * which are also handed to the checkbox renderer so the selection column matches the other
     * cells.
     */
    Color selectionBk_hasFocus = null;
    Color selectionBk_hasNoFocus = null;
    
   	JButton btnSelectAllDevices = new JButton();
	JButton btnDeSelectAllDevices = new JButton();
	JCheckBox chkboxContinueOnError = new JCheckBox();
	
	/**
	 * Operation the table rows were last loaded for. It stays empty until the first forward visit,
	 * which forces the first load.
	 */
	String m_strOperation = "";
	
	public SelPhysicalDevicesPanel()
	{
		super();
		setPanelDefault();
		
		int row = 0;
		
		lblSubTitle.setText(DiskPrepStr.lblSubTitleSelPD_text);
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		columnsPDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected,
			    	String.class, 2, 18, 18);
		columnsPDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName,
					String.class, 0, 120, 120);
		columnsPDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_SCSIADDRESS,
					String.class, 0, 50, 50);
		columnsPDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_Size,
		        Long.class, 0, 40, 40);
		columnsPDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_Category,
			    String.class, 0, 130, 130);
		columnsPDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID,
			    String.class, 0, 100, 100);
		columnsPDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceType,
	        	Integer.class, 0, 100, 100);
	    // size() is 7 here, so 5 columns show: selection, name, SCSI address, size and category.
	    columnsPDevices.setVisibleColumns(columnsPDevices.size() - 2);
		
		tableInfoPhysicalDevices = new
		    DataTableInfo(new Dimension(512, 118), // 4 rows.
						4, // last fixed columns.
						1, // last dynamic column.
						columnsPDevices, 0);
		
		tableAvailPhysicalDevices = new DataTable(tableInfoPhysicalDevices);
		tableAvailPhysicalDevices.setBorder(bevelBorderLowered);
			
		JScrollPane spaneAvailPhysicalDevices = new JScrollPane(tableAvailPhysicalDevices);
		add(spaneAvailPhysicalDevices, new GridBagConstraints(0, row++, 0, 1, 1.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(4, 30, 0, 30), 0, 0));
			
		/*
		 * Editor:
		 */		
		m_chkboxSelection = new SelCheckBox();
		// The editor wraps SelCheckBox, stores a Boolean into the cell, and through its listener
		// calls enableNext each time an edit is committed.
		cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
		tableAvailPhysicalDevices.setColumnCellEditor(
					tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected),
					cellEditorSelection);
		
		/*
		 * Renderer:
		 */
		cellRendererSelection = tableAvailPhysicalDevices.createSelectionCellRenderer(m_chkboxSelectionValue);
		tableAvailPhysicalDevices.setColumnRenderer(
					tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected),
					cellRendererSelection);
		
		/* 
		 * Column (0) is the checkbox column. Set the number of clicks required
		 * to start editing to (1). 
		*/
		cellEditorSelection.setClickCountToStart(1);
	
		TableColumnModel tcm = tableAvailPhysicalDevices.getColumnModel();
		// Setting both the minimum and maximum width to 18 pins the checkbox column at that width
		// when the table is resized.
		tcm.getColumn(tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected)).setMinWidth(18);
		tcm.getColumn(tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected)).setMaxWidth(18);
				
		selectionBk_hasFocus = tableAvailPhysicalDevices.setSelectionBackground(
				m_accPkg.getDataTableNoHighlightColor(), true);
		selectionBk_hasNoFocus = tableAvailPhysicalDevices.setSelectionBackground(
				m_accPkg.getDataTableNoHighlightColor(), false);
			
		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus,
				selectionBk_hasNoFocus);
		
		// This icon renderer is used for the name column until refreshData replaces it with
		// pdCellRenderer.
		tableAvailPhysicalDevices.setColumnRenderer(
				tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
				tableAvailPhysicalDevices.getDefaultDataTableRenderer("tree_physical_device_18.gif"));

		chkboxContinueOnError.setText(DiskPrepStr.chkboxContinueOnError_text);
		add(chkboxContinueOnError, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0, 0), 0, 0));
		// Checked by default; the value reaches the data source only in goNext.
		chkboxContinueOnError.setSelected(true);

		btnSelectAllDevices.setText(DiskPrepStr.Select_All_text);
		btnDeSelectAllDevices.setText(DiskPrepStr.Deselect_All_text);
		add(btnSelectAllDevices, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 8, 0), 0, 0));		
		add(btnDeSelectAllDevices, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 8, 30), 0, 0));		
		
		OptAction lOptAction = new OptAction();
		btnSelectAllDevices.addActionListener(lOptAction);
	    btnDeSelectAllDevices.addActionListener(lOptAction);
			
	}			

	public boolean hasHeader()
	{
	    return true;
	}
		    
	/**
	 * Return the Heading of the panel.
	 *
	 */
	public String getHeading()
	{
	    return DiskPrepStr.lblHeadingSelPD_text;
	}

    /**
     * Return the SubHeading of the panel.
     *
     */
    public String getSubHeading()
    {
        return DiskPrepStr.lblSubHeadingSelPD_text;
    }

	/**
	 * This method is used to get the icon file name.
	 * 
	 * @return Icon file name.
	 */
	public String getIconName()
	{
		return "PhysicalDevices.gif";
	}

	/**
	 * Initialize the panel.
	 * 
	 */
	public void init(WizardController theController)
	{
	    super.init(theController);
	    
	    m_dataSource = (DiskPreparationDataSource)m_controller.getDataSource();
	}

	/**
	 * Refresh Data
	 *
	 */
	public void refreshData(boolean bBackward)
	{
	    super.refreshData(bBackward);

        // Created here rather than in the constructor because it needs the SAN bridge from
        // m_dataSource, which is set only in init. It is built once and then replaces the icon
        // renderer on the name column.
        if (pdCellRenderer == null)
        {
            pdCellRenderer = new PDTableCellRenderer(tableAvailPhysicalDevices.getColumnIndex(
                                        CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
	        							tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
	        							m_dataSource.getSANBridge());
        	tableAvailPhysicalDevices.setColumnRenderer(tableAvailPhysicalDevices.getColumnIndex(
        			CommonWizardStr.PhysicalDeviceTableColumn_DeviceName), pdCellRenderer);
        	
        }
        
        // Going backward keeps the current rows and their check states unchanged.
        if (!bBackward)
        {
        	// Note:
        	//    'm_strOperation' stores the latest opertion being set at the end of this method
        	//    before exit the method.
        	// 
        	if (m_strOperation.length() == 0 || !m_strOperation.equals(m_dataSource.getOperation()))
        	{
        		Vector tableRows = m_dataSource.getAvailPDs();
        		 
        		tableAvailPhysicalDevices.initDataTable(tableRows);
        		if (tableRows.size() > 0)
        		{
        			// Highlights the first row only; it does not check its checkbox.
        			tableAvailPhysicalDevices.setRowSelectionInterval(0, 0);
        		}
        		
        		m_strOperation = m_dataSource.getOperation();
        	}
        }
      
        // The subtitle is rebuilt on every refresh, so it always names the current operation, even
        // when the rows were not reloaded.
        lblSubTitle.setText(Util.formatMessage(DiskPrepStr.lblSubTitleSelPD_text,
						        					m_dataSource.getOperationStr(), "\t")); 
 	    
        WizardUtil.getSelectedCount(tableAvailPhysicalDevices);
        // Recomputes the select/deselect buttons and Next against the rows now in the table.
        enableNext();
	}

	/**
	 * Return my panel name.
	 * 
	 * @return -
	 *            My panel name.
	 */
	public String getName()
	{
		return "SelPhysicalDevicesPanel";
	}

	/**
	 * Return the name of the panel the user should go back to.
	 * 
	 * @return -
	 *            The name of the previous panel.
	 */
	public String goBack()
	{
		return "SelOperationPanel";
	}

	/**
	 * Return the name of the panel corresponding to the user input on this
	 * panel.
	 * 
	 * @return -
	 *            The name of the next panel.
	 */
	public String goNext()
	{
	    // Every row is visited, checked or not, so each device is explicitly set to selected or
	    // unselected in the data source.
	    for (int i = 0; i < tableAvailPhysicalDevices.getRowCount(); i++)
	    {
	        String strDevID = (String)tableAvailPhysicalDevices.getValueExAt(i, 
	                    tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID));	            

	        // Cells in the selection column hold Boolean values written by SelectionCellEditor,
	        // hence the cast.
	        Boolean isSelected = (Boolean)tableAvailPhysicalDevices.getValueExAt(i,
	                				tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected));
	        
	        m_dataSource.selectPhysicalDevice(strDevID, isSelected.booleanValue());
        }
	    
	    m_dataSource.setContinueOnError(chkboxContinueOnError.isSelected());
	    
	    // For express VTL setup with Virtualize, this panel is the last step. Disks are prepared
	    // here, and the method returns "" on success and null on failure. This condition must
	    // match getText4Next.
	    if (Global.expressConfigVTL && m_dataSource.getOperation().equals("Virtualize"))
	    {
	    	if (m_dataSource.prepareDisks(m_controller.getWizardDialog()))
	    	{
	    		return "";
	    	}
	    	return null;
	    }
	    else
	    {
	    	return "DiskPreparationPanel";
	    }
	}

	/**
	 * text of the back button.
	 * 
	 * @return text of back button.
	 */
	public String getText4Back()
	{
    	return WizardBaseStr.btnBack_text; 
	}

	/**
	 * text of the next button.
	 * 
	 * @return text of next button.
	 */
	public String getText4Next()
	{
	    // Uses the same test as goNext, so the button reads Finish exactly when goNext prepares
	    // the disks itself.
	    if (Global.expressConfigVTL && m_dataSource.getOperation().equals("Virtualize"))
	    {
	    	return WizardBaseStr.btnFinish_text;
	    }
	    else
	    {
	    	return WizardBaseStr.btnNext_text;
	    }
	}	
	
	public String getText4Final()
    {
        return WizardBaseStr.btnCancel_text;
    }
		
	class SelectionCellEditor extends DefaultCellEditor
	{
		
	JCheckBox m_chkbox = null;
		
		public SelectionCellEditor(JCheckBox chkbox)
		{
			super(chkbox);
			addCellEditorListener(new SelectionEditorListener());
			m_chkbox = chkbox; 
		}

        public Object getCellEditorValue()
        {
        	// Turns the checkbox state into a Boolean, which is what goNext later casts each
        	// selection cell to.
        	return new Boolean(m_chkbox.isSelected());
        }

	}

	class SelectionEditorListener implements CellEditorListener
	{
		/**
		 * Every committed checkbox edit re-runs enableNext so the buttons and Next follow the new
		 * count; a cancelled edit changes nothing.
		 */
		public void editingStopped(ChangeEvent e)
		{
			enableNext();
		}
		public void editingCanceled(ChangeEvent e)
		{
		}
	}
		
	class OptAction implements ActionListener
	{

		public void actionPerformed(ActionEvent event)
		{
			 Object object = event.getSource();
			 // One listener serves both buttons and branches on the event source.
			 if (object == btnSelectAllDevices)
			 {
			     btnSelectAllDevices_actionPerformed(event);
			 }
			 else if (object == btnDeSelectAllDevices)
			 {
			     btnDeSelectAllDevices_actionPerformed(event);
			 }
		}
	}
		
	void btnSelectAllDevices_actionPerformed(ActionEvent event)
	{
		// After checking every row, enableNext disables Select All and enables Deselect All and
		// Next.
		WizardUtil.SelectAll(tableAvailPhysicalDevices, true);
		enableNext();
	}

	void btnDeSelectAllDevices_actionPerformed(ActionEvent event)
	{
	    WizardUtil.SelectAll(tableAvailPhysicalDevices, false);
		enableNext();
	} 

	private void enableNext()
	{
		// For example, with 5 rows and 2 checked, all three controls are enabled. With 0 checked,
		// Deselect All and Next are disabled. With all 5 checked, Select All is disabled.
		int nCount = WizardUtil.getSelectedCount(tableAvailPhysicalDevices);
		btnSelectAllDevices.setEnabled(nCount < tableAvailPhysicalDevices.getRowCount());
		btnDeSelectAllDevices.setEnabled(nCount > 0);
		m_controller.getWizardDialog().enableNext(nCount > 0);
	}

	class SelCheckBox extends JCheckBox
	{
		public SelCheckBox()
		{
			super();
		}

		protected void processMouseEvent(MouseEvent e)
		{
			super.processMouseEvent(e);
		}

	}	
	
}
