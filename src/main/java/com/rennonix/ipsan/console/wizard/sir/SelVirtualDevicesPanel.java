/*
 * Shows a table of virtual devices with a checkbox column, lets the user tick rows one at a time
 * or with Select All and Deselect All buttons, and returns the ticked devices. reload builds one
 * row per device from a container list, skipping any device in an exclusive list. Each row keeps
 * the device object in a hidden last column, so getSelectedVirtualDevs returns objects rather than
 * names. enableButtons refreshes the two buttons after reload, after each button action and
 * whenever a checkbox edit is committed through the cell editor's listener.
 */
package com.rennonix.ipsan.console.wizard.sir;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

public class SelVirtualDevicesPanel extends JPanel
{
    static final Font m_Font = new Font("Dialog", Font.PLAIN, 12);
    static final Color m_Color = Color.black;
    
    /**
     * Used both when adding the hidden column and when looking it up in getSelectedVirtualDevs, so
     * the two always match.
     */
    private static String	XVirtualDevColumn = "XVirtualDev";

    DataTable tblVirtualDevs = null;
    JButton btnSelectAllDevices = new JButton();
    JButton btnDeSelectAllDevices = new JButton();

    

    public SelVirtualDevicesPanel(String title)
    {
        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);

        JTextArea txtTitle = new JTextArea();
        WizardUtil.setTextAreaProperties(txtTitle, title, m_Font, m_Color);
        GBUtil.addControl(this, gbl, txtTitle, 0,0, 0,1, 1.0,0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,null);
        
        DataTableColumns  columnsVDevices = new DataTableColumns();
		columnsVDevices.addColumn(CommonWizardStr.SANDevColumn_SANDevSelected,		String.class, 2,  18,  18);
		columnsVDevices.addColumn(CommonWizardStr.SANDevColumn_SANDevName,			String.class,	0,	  120,	 120);
		columnsVDevices.addColumn(CommonWizardStr.SANDevColumn_SANDevID,     		String.class,	0,   	  30,   30);
		columnsVDevices.addColumn(CommonWizardStr.SANDevColumn_SANDevSize,			Long.class,	  	0,		  50,  	 50);
		// hidden column holding the device object of each row
		columnsVDevices.addColumn(XVirtualDevColumn,								XVirtualDev.class, 0,	   0,	   0);
		
		// Five columns are added, so this passes 4, leaving out the device column; that only holds
		// while the device column stays last.
		columnsVDevices.setVisibleColumns((columnsVDevices.size()-1));
		
		DataTableInfo tableInfoVirtualDevices = new DataTableInfo(new Dimension(512,118), 
				4, 1, columnsVDevices, 0);
		
        tblVirtualDevs = new DataTable(tableInfoVirtualDevices);
        JScrollPane spaneAvailVirtualDevices = new JScrollPane(tblVirtualDevs);

        JCheckBox chkboxSelection		= new JCheckBox();											chkboxSelection.setBackground(Color.white);
    	// The custom editor hands back a Boolean and, through its listener, refreshes the buttons
    	// each time a checkbox edit stops.
    	DefaultCellEditor cellEditorSelection	 	= new SelectionCellEditor(chkboxSelection);		tblVirtualDevs.setColumnCellEditor(tblVirtualDevs.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected), cellEditorSelection);
        // One click starts editing, so a single click toggles the box.
        cellEditorSelection.setClickCountToStart(1);
    	
    	DataTable.SelectionCellRenderer cellRendererSelection	 	= tblVirtualDevs.createSelectionCellRenderer(new JCheckBox());			tblVirtualDevs.setColumnRenderer(tblVirtualDevs.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected), cellRendererSelection);
    	
    	TableColumnModel tcm = tblVirtualDevs.getColumnModel();
										// Minimum and maximum are both 18, which fixes the
										// checkbox column at 18 pixels so it cannot be resized.
										tcm.getColumn(tblVirtualDevs.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected)).setMinWidth(18);
										tcm.getColumn(tblVirtualDevs.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected)).setMaxWidth(18);
        Color selectionBk_hasFocus = tblVirtualDevs.setSelectionBackground(Color.white, true);
        Color selectionBk_hasNoFocus = tblVirtualDevs.setSelectionBackground(Color.white, false);
        // The colours returned for the focused and unfocused states are passed to the checkbox
        // renderer, so its cells match the table's white selection background.
        cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);
        
        tblVirtualDevs.setColumnRenderer(tblVirtualDevs.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevName), tblVirtualDevs.getDefaultDataTableRenderer("tree_san_resource.gif"));
        
        GBUtil.addControl(this, gbl, spaneAvailVirtualDevices, 0,1, 0,1, 1.0,1.0, GridBagConstraints.WEST,GridBagConstraints.BOTH, new Insets(10,0,0,0));


        // Buttons
        btnSelectAllDevices.setText(EnableSIRWizardStr.SelPhysicalDevicesPanel_SelectAll);
        btnDeSelectAllDevices.setText(EnableSIRWizardStr.SelPhysicalDevicesPanel_DeSelectAll);

        GBUtil.addControl(this, gbl, btnSelectAllDevices,		0,2, 1,1, 0,0, GridBagConstraints.WEST,GridBagConstraints.NONE, null);
        GBUtil.addControl(this, gbl, btnDeSelectAllDevices, 1,2, 1,1, 1.0,0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,10,0,0));

        // Actions
        OptAction lOptAction = new OptAction();
        btnSelectAllDevices.addActionListener(lOptAction);
        btnDeSelectAllDevices.addActionListener(lOptAction);
    }

    /**
     * Gives a fixed 10-pixel margin on every side, whatever border is set.
     */
    public Insets getInsets() 
    {
        return new Insets(10,10,10,10);
    }

    /**
     * Rows follow the column order: unticked flag, name, ID, size in MB, device. A null exclusive
     * list excludes nothing. For example, container [A, B, C] with exclusive [B] gives two
     * unticked rows, A and C, so Select All starts enabled and Deselect All disabled.
     */
    public void reload(List<XVirtualDev> container, List<XVirtualDev> exclusive)
    {
    	Vector vctVDs = new Vector();
        
        for (XVirtualDev xvd : container)
        {            
        	if(exclusive != null && exclusive.contains(xvd))
        		continue;
        	
        	Vector vdRow = new Vector();
        	// Every reload starts all rows unticked, so earlier ticks are dropped.
        	vdRow.add(Boolean.FALSE);
        	vdRow.add(xvd.getName());
        	vdRow.add(xvd.getID());
        	// The size is converted to MB and boxed as a Long to match the column's declared Long
        	// class.
        	vdRow.add(new Long(WizardUtil.toMB(xvd.getSize())));
        	vdRow.add(xvd);
        	
    		vctVDs.add(vdRow);
        }
        
        tblVirtualDevs.initDataTable(vctVDs);
        // Guarded because JTable rejects a selection interval on a table with no rows.
        if(vctVDs.size() > 0)
        	tblVirtualDevs.setRowSelectionInterval(0, 0);
        
        enableButtons();
    }

    /**
     * Reads the Boolean in the selection column of each row and collects the device from the
     * hidden column, in table row order; an empty table gives an empty list.
     */
    public List<XVirtualDev> getSelectedVirtualDevs()
    {
    	List<XVirtualDev> container = new Vector<XVirtualDev>();
        for (int row=0; row<tblVirtualDevs.getRowCount(); row++) 
        {
            Boolean isSelected = (Boolean) tblVirtualDevs.getValueExAt(row, tblVirtualDevs.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected));
            if (isSelected) 
            {
            	container.add((XVirtualDev)tblVirtualDevs.getValueExAt(row, tblVirtualDevs.getColumnIndex(XVirtualDevColumn)) );
            }
        }
        return(container);
    }

	/**
	 * One listener serves both buttons and picks the handler by comparing the event source with
	 * each button.
	 */
	class OptAction implements ActionListener 
    {
        public void actionPerformed(ActionEvent event) 
        {
            Object object = event.getSource();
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
        WizardUtil.SelectAll(tblVirtualDevs, true);
        enableButtons();
    }
    
    void btnDeSelectAllDevices_actionPerformed(ActionEvent event) 
    { 
        WizardUtil.SelectAll(tblVirtualDevs, false);
        enableButtons();
    }
    
    /**
     * Select All stays enabled while at least one row is unticked, and Deselect All while at least
     * one is ticked. With 3 rows all ticked, Select All is off and Deselect All is on; an empty
     * table turns both off.
     */
    private void enableButtons()
    {
        int nCount = WizardUtil.getSelectedCount(tblVirtualDevs);
        btnSelectAllDevices.setEnabled(nCount < tblVirtualDevs.getRowCount());
        btnDeSelectAllDevices.setEnabled(nCount > 0);
    }        

	/**
	 * Only a committed edit can change a tick, so cancelling leaves the buttons as they are.
	 */
	class SelectionEditorListener implements CellEditorListener
	{
		public void editingStopped(ChangeEvent e)		{	enableButtons();	}
		public void editingCanceled(ChangeEvent e) 	{							}
	}

	class SelectionCellEditor extends DefaultCellEditor
	{
	    JCheckBox m_chkbox = null;

	    public SelectionCellEditor(JCheckBox chkbox)
	    {
	    	super(chkbox);
    		
    		addCellEditorListener(new SelectionEditorListener());
	    	m_chkbox = chkbox;
	    	m_chkbox.setBackground(Color.white);			    
	    }
	    
	    /**
	     * Returns a Boolean built from the checkbox state, the same type reload stores and
	     * getSelectedVirtualDevs casts to.
	     */
	    public Object getCellEditorValue()
	    {
			return(new Boolean(m_chkbox.isSelected()));
		}
	}

}
