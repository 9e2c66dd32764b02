/*
 * Wizard page for creating an iSCSI target that lists the available SAN devices in a table with a
 * checkbox column, lets the user tick the devices to include, and writes the choices into the
 * shared CreateISCSITargetDataSource when Next is pressed. The constructor lays out the widgets
 * and wires the checkbox editor and renderer. init must run before the page is shown, because it
 * fetches the data source that the name renderer, the loading step and the saving step all read.
 * refreshData fills the table on forward entry. Every change to the ticks, whether by click or by
 * the Select All and Deselect All buttons, ends in enableNext, which keeps the Next and selection
 * buttons in step with the tick count.
 */
package com.rennonix.ipsan.console.wizard.createtarget;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.DataTableModel;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.BaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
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
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

public class SelSANResPanel extends ActionPanel
{
	JLabel lblSubTitle = new JLabel();
    JLabel lblTargetNameTag = new JLabel();
    JLabel lblTargetName = new JLabel();
    JLabel lblClickNext = new JLabel();
    
    JTextArea txtAreaGroupDesc = new JTextArea();
    
    JLabel lblWarningLegend = new JLabel();
    JLabel lblNormalLegend = new JLabel();

    /**
     * Column definitions shared by the table and its model; their names are also the keys passed
     * to getColumnIndex everywhere below.
     */
    DataTableColumns columnsSANDev = null;
    DataTable tableSANDevices = null;
    
    SelectionCellEditor cellEditorSelection = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;

    CreateISCSITargetDataSource m_dataSource = null;
    JCheckBox m_chkboxSelectionValue = new JCheckBox();
	MultiSelectionCheckBox m_chkboxSelection = null;
	/**
	 * Selection backgrounds captured while the table is being set up, later handed to the checkbox
	 * renderer for the focused and unfocused cases.
	 */
	Color selectionBk_hasFocus = null;
	Color selectionBk_hasNoFocus = null;
    
    JButton btnSelectAll = new JButton();
    JButton btnDeSelectAll = new JButton();
	panelAction lpanelAction = null;

	TableColumnModel tcm = null;

	static final int ICON_WIDTH = 10;
	static final int ICON_HEIGHT = 10;
    
	public SelSANResPanel()
    {
        setPanelDefault();

        // row is the GridBag line; it advances after each line, and widgets sharing a line with a
        // later widget leave it unchanged so the next add lands beside them.
        int row = 0;
        lblSubTitle.setText(CommonWizardStr.lblSubTitleSelSANDev_text); 
        add(lblSubTitle, new GridBagConstraints(0, row++, 5, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                new Insets(8, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());             

        lblTargetNameTag.setText(ISCSITargetStr.lblTargetNameTag_text); 
        add(lblTargetNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(4, 30, 0, 0), 0, 0));
		lblTargetNameTag.setForeground(getTagColor());
        lblTargetNameTag.setFont(getTagFont());             

        lblTargetName.setForeground(getInfoColor());
		lblTargetName.setFont(getInfoFont());             
        add(lblTargetName, new GridBagConstraints(1, row++, 4, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(4, 5, 0, 0), 0, 0));
                
        // Column order matters: selectAllResources writes the tick value straight to column 0, so
        // the Boolean selection column must stay first.
        columnsSANDev = new DataTableColumns();
        columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevSelected, Boolean.class
            ,JLabel.LEFT, 18, 18);
        columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevName, String.class
            ,DefaultTableCellRenderer.CENTER, 135, 135);
        columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevAllocType, String.class
            ,DefaultTableCellRenderer.CENTER, 75, 75);
        columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevSize, Long.class
            ,DefaultTableCellRenderer.CENTER, 65, 65);
        
        // Device ID values are still read through getValueExAt by the lookups and by
        // updateSANDevInfo, even though this column is not displayed.
        columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevID, Integer.class
            ,DefaultTableCellRenderer.CENTER, 90, 90);
        
        // The last column (device ID) is kept hidden
        columnsSANDev.setVisibleColumns(columnsSANDev.getColumnCount() - 1);
        
        DataTableInfo tableInfoDevs = new DataTableInfo(
            new Dimension(512, 100)
            , 4
            , 1
            , columnsSANDev
            , 0);
        
        tableSANDevices = new DataTable(tableInfoDevs, new DataTableModel(columnsSANDev));
		tableSANDevices.setBorder(bevelBorderLowered);
		
        JScrollPane spaneSANDevs = new JScrollPane(tableSANDevices);
        add(spaneSANDevs, new GridBagConstraints(0, row++, 3, 1, 1.0, 
                1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, 
                new Insets(8, 30, 0, 30), 0, 0));
                
		// Both calls pass the no-highlight colour; the Color each call returns is kept for the
		// checkbox renderer as its focused and unfocused selection background.
		selectionBk_hasFocus = tableSANDevices.setSelectionBackground(
            m_accPkg.getDataTableNoHighlightColor(), true);
		selectionBk_hasNoFocus = tableSANDevices.setSelectionBackground(
            m_accPkg.getDataTableNoHighlightColor(), false);

		// isSelectable returns true for every row, so this override excludes no row from
		// multi-selection, including devices drawn with the warning icon.
		m_chkboxSelection = new MultiSelectionCheckBox(tableSANDevices
			, tableSANDevices.getColumnIndex("*"))
		{
			public boolean isSelectable(int row)
			{
                return(true);
			}
		};
		cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
        m_chkboxSelection.addMultiSelectionListener();
		tableSANDevices.setColumnCellEditor(tableSANDevices.getColumnIndex(
            CommonWizardStr.SANDevColumn_SANDevSelected)
            , cellEditorSelection);
		
		cellRendererSelection = 
			tableSANDevices.createSelectionCellRenderer(m_chkboxSelectionValue);
		
		tableSANDevices.setColumnRenderer(tableSANDevices.getColumnIndex(
            CommonWizardStr.SANDevColumn_SANDevSelected), cellRendererSelection);
		// Editing starts on the first click, so one click on a checkbox toggles it.
		cellEditorSelection.setClickCountToStart(1);

        tcm = tableSANDevices.getColumnModel();

       	// The checkbox column is pinned to 18 pixels so that resizing the dialog widens only the
       	// data columns.
       	tcm.getColumn(tableSANDevices.getColumnIndex(
       			CommonWizardStr.SANDevColumn_SANDevSelected)).setMinWidth(18);
		tcm.getColumn(tableSANDevices.getColumnIndex(
       			CommonWizardStr.SANDevColumn_SANDevSelected)).setMaxWidth(18);

		// Giving the table selection the same colours as its normal cells hides the row highlight,
		// so the ticks, not the highlighted row, show which devices will be used.
		tableSANDevices.setSelectionForeground(tableSANDevices.getForeground());
		tableSANDevices.setSelectionBackground(tableSANDevices.getBackground());
		cellRendererSelection.setSelectionBackgrounds(
			selectionBk_hasFocus, selectionBk_hasNoFocus);

        btnSelectAll.setText(CommonStr.Select_All_text);
        btnDeSelectAll.setText(CommonStr.Deselect_All_text);
        add(btnSelectAll, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE
            ,new Insets(2, 30, 2, 0), 0, 0));
        add(btnDeSelectAll, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE
            ,new Insets(2, 4, 2, 0), 0, 0));

        lblWarningLegend.setText(ISCSITargetStr.lblWarningLegend_text);
		add(lblWarningLegend, new GridBagConstraints(0, row++, 4, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
            ,new Insets(4, 30, 0, 0), 0, 0));
		lblWarningLegend.setFont(getFootnoteFont());                             

        lblNormalLegend.setText(ISCSITargetStr.lblNormalLegend_text);
		add(lblNormalLegend, new GridBagConstraints(0, row++, 4, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
            ,new Insets(4, 30, 8, 0), 0, 0));
		lblNormalLegend.setFont(getFootnoteFont());                             

        lblClickNext.setText(BaseStr.getString("lblClickNext_text")); 
		add(lblClickNext, new GridBagConstraints(0, row++, 4, 1, 0.0, 0.0
           ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
           ,new Insets(6, 30, 0, 0), 0, 4));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());             

		// One listener serves both buttons and dispatches on the event source.
		lpanelAction = new panelAction();
		btnSelectAll.addActionListener(lpanelAction);
		btnDeSelectAll.addActionListener(lpanelAction);

    }            
    
    public boolean hasHeader() 
    { 
        return(true); 
    }
    
    public String getHeading() 
    { 
        return(ISCSITargetStr.lblHeadingSelSANDev_text); 
    }

    public String getSubHeading() 
    { 
        return(ISCSITargetStr.lblSubHeadingSelSANDev_text); 
    }

    public String getIconName() 
    { 
        return("SelSANRes.gif"); 
    }
    
    /**
     * The data source is taken from m_controller after super.init. The name renderer is installed
     * here rather than in the constructor because each render asks m_dataSource whether the row's
     * device belongs to another target.
     */
    public void init(WizardController theController)
    {
        super.init(theController);
        m_dataSource = (CreateISCSITargetDataSource)m_controller.getDataSource();
		DeviceNameCellRenderer devNameCellRenderer = new DeviceNameCellRenderer();
		tableSANDevices.setColumnRenderer(
            tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevName)
            , devNameCellRenderer);
    }
    
    /**
     * Coming forward reloads the device list from the data source and redraws the legend icons in
     * the current warning and normal colours. Coming back from a later page keeps the table as the
     * user left it. The target name label and the button states are refreshed on both paths.
     */
    public void refreshData(boolean bBackward)
    {
        super.refreshData(bBackward);
        
        if(!bBackward)
        {
            loadAvailSANDevs();
            
			// The 10x10 swatches match the icons drawn by DeviceNameCellRenderer, so each legend
			// shows the colour used in the name column.
			ImageIcon icon = Util.createIcon(this, 10, 10, ColorTable.getWarningColor(), getBackground());
			lblWarningLegend.setIcon(icon);
			icon = Util.createIcon(this, 10, 10, ColorTable.getNormalColor(), getBackground());
			lblNormalLegend.setIcon(icon);

        }
        lblTargetName.setText(m_dataSource.getTargetName());

        enableNext();
    }

    public String getName() 
    { 
        return("SelSANResPanel"); 
    }

    public String goBack() 
    { 
        return("SetTargetInfoPanel"); 
    }

    /**
     * Selections are copied into the data source before the next panel is named, so
     * AssignLunsPanel sees the current ticks.
     */
    public String goNext() 
    { 
        updateSANDevInfo();
        return("AssignLunsPanel"); 
    }

    public String getText4Back() 
    { 
        return(BaseStr.getString("btnBack_text")); 
    }

    public String getText4Next() 
    { 
        return(BaseStr.getString("btnNext_text")); 
    }

    public String getText4Final() 
    { 
        return(BaseStr.getString("btnCancel_text")); 
    }
    
	/**
	 * Editor for the checkbox column; its value is always a new Boolean built from the checkbox
	 * state, and its listener rechecks the buttons when an edit ends.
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
        
        public Object getCellEditorValue()
        {
			return(new Boolean(m_chkbox.isSelected()));
        }
	}
    
    class SelectionEditorListener implements CellEditorListener
    {
        /**
         * Each committed toggle recounts the ticks; a cancelled edit leaves the cell value
         * unchanged, so editingCanceled does nothing.
         */
        public void editingStopped(ChangeEvent e)
        {
            enableNext();
        }
        
        public void editingCanceled(ChangeEvent e)
        {
        }
        
    }
    
    /**
     * A null vector leaves the previous table contents in place. Otherwise the table is rebuilt
     * and, if it has rows, row 0 is highlighted; for example, three devices give rows 0 to 2 with
     * row 0 selected.
     */
    private void loadAvailSANDevs()
    {
        Vector tableRows = m_dataSource.getAvailSANDevices();

        if(tableRows != null)
        {
            tableSANDevices.initDataTable(tableRows);
            if(tableSANDevices.getRowCount() > 0)
            {
                tableSANDevices.setRowSelectionInterval(0, 0);
            }
        }
    }        
    
    /**
     * The data source list is cleared first, so each goNext starts from an empty list. Every row,
     * ticked or not, is then reported with its name, type, size, hidden ID and Boolean state.
     */
    private void updateSANDevInfo()
    {
        int nRows = tableSANDevices.getRowCount();
        m_dataSource.clearSelectedDevList();
        for(int i = 0; i < nRows; i++)
        {
            String name = (String) tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(
                CommonWizardStr.SANDevColumn_SANDevName));
            String type = (String)tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(
                CommonWizardStr.SANDevColumn_SANDevAllocType));
            
            Long size = (Long)tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(
                CommonWizardStr.SANDevColumn_SANDevSize));
            Integer SANDevID = (Integer)tableSANDevices.getValueExAt(i, 
                tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
            Boolean bSelected = 
                (Boolean)tableSANDevices.getValueExAt(i
                    , tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected));
            m_dataSource.setSelectSANDevice(name, type, size, SANDevID, bSelected);
        }
    }        

	/**
	 * Counts rows whose checkbox column holds true; for example, ticks of true, false, true give
	 * 2.
	 */
	private int getSelectionCount()
	{
		int nCount = 0;
		int nRows = tableSANDevices.getRowCount();
		for(int i = 0; i < nRows; i++)
		{
			Boolean bSelected = (Boolean)tableSANDevices.getValueExAt(i
				, tableSANDevices.getColumnIndex(
                    CommonWizardStr.SANDevColumn_SANDevSelected));
            if (bSelected)
            {
                nCount++;
            }
        }
        return(nCount);
    }

	/**
	 * Reads the row's hidden device ID and asks the data source whether another target already
	 * uses it; the name renderer calls this for every painted name cell.
	 */
	private boolean isAssignedToOtherTargets(int row)
	{
        Integer SANDevID = (Integer) tableSANDevices.getValueExAt(row,
            tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
        return (m_dataSource.isAssignedToOtherTargets(SANDevID));
	}

	/**
	 * Paints device names with a fixed font, foreground and data table background regardless of
	 * selection or focus. Each name gets a 10x10 swatch: the warning colour when the device is
	 * assigned to another target, the normal colour otherwise.
	 */
	class DeviceNameCellRenderer extends DefaultTableCellRenderer
	{
        public DeviceNameCellRenderer()
        {
        }
        
        public Component getTableCellRendererComponent(JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row, int col)
        {
            JLabel label = (JLabel) super.getTableCellRendererComponent(
                table, value, isSelected, hasFocus, row, col);
            Color iconColor, bkColor;
			Font		m_fontNormal = ConsoleFontTable.Dialog_Plain_12;
			Color m_foreground = ConsoleFontTable.getFontColor();
			Color m_background = m_accPkg.getDataTableBackgroundColor();
                
			label.setForeground(m_foreground);

			bkColor = m_background;                                                                      
			label.setBackground(bkColor);
			label.setFont(m_fontNormal);
                
                iconColor = ColorTable.getNormalColor();
                if(isAssignedToOtherTargets(row))
				{
					iconColor = ColorTable.getWarningColor();
                }
				ImageIcon icon = Util.createIcon(SelSANResPanel.this, 10, 10, iconColor, bkColor);
                
                label.setIcon(icon);
                
            return(label);
        }
	}

	/**
	 * Returns the hidden device ID of the highlighted row, which is not necessarily a ticked row.
	 */
	private int getSelectedSANDevID()
	{
		int row = tableSANDevices.getSelectedRow();
		Integer SANDevID = (Integer) tableSANDevices.getValueExAt(row,
			tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
        return(SANDevID.intValue());
	}
    
	class panelAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();

			if (object == btnSelectAll)
			{
				btnSelectAll_actionPerformed(event);
			}
			else if (object == btnDeSelectAll)
			{
				btnDeSelectAll_actionPerformed(event);
			}
            
		}
	}

 	/**
 	 * Both button handlers finish with enableNext, so the buttons reflect the new tick count.
 	 */
 	void btnSelectAll_actionPerformed(ActionEvent event)
    {
		selectAllResources();
        enableNext();
    }         

 	void btnDeSelectAll_actionPerformed(ActionEvent event)
    {
		WizardUtil.SelectAll(tableSANDevices, false);
        enableNext();
    }         

	/**
	 * Next needs at least one tick. Select All stays enabled while any row is unticked, and
	 * Deselect All while any row is ticked. With four rows all ticked, Next and Deselect All are
	 * on and Select All is off; with zero rows, all three are off.
	 */
	void enableNext()
	{
		int nSelectedCount = 0;

		nSelectedCount = getSelectionCount();
		m_controller.getWizardDialog().enableNext(nSelectedCount > 0);
		btnSelectAll.setEnabled(nSelectedCount < tableSANDevices.getRowCount());
		btnDeSelectAll.setEnabled(nSelectedCount > 0);
	}
    
	/**
	 * Ticks every row except devices for which isCMAndUnassignable returns true; those rows are
	 * unticked and canAssignCM is cleared. Column 0 is the selection column set up in the
	 * constructor. The license error dialog is shown once after the loop, however many rows were
	 * refused, rather than once per row.
	 */
	void selectAllResources(){
		int groupID = 0;
		Integer SANDevID = null;
		int scTargetID = 0;
		int tmTargetID = 0;
		int busyCount = 0;
		
		boolean canAssignCM = true;
		
		for(int i=0; i < tableSANDevices.getRowCount(); i++){
			SANDevID = (Integer) tableSANDevices.getValueExAt(i
				, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
			
			if(scTargetID > 0 || tmTargetID > 0)
			{
				// inUsed
				busyCount++;
				tableSANDevices.setValueAt(new Boolean(false), i, 0);
			}
			else if(m_dataSource.isCMAndUnassignable(SANDevID, null, false)){
				tableSANDevices.setValueAt(new Boolean(false), i, 0);
				canAssignCM = false; 					
			}else{
				tableSANDevices.setValueAt(new Boolean(true), i, 0);
			}
		}
		
		if(!canAssignCM){
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), 
					CommonWizardStr.violateCopyManagerLicense_text,
					m_controller.getWizardDialog().getTitle(),
					JOptionPane.ERROR_MESSAGE);			
		}
		
		if(busyCount > 0){
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), 
					CommonWizardStr.isSnapCopy_TimeMarkCopyTarget_text,
					m_controller.getWizardDialog().getTitle(),
					JOptionPane.ERROR_MESSAGE);	
		}
	}
}
