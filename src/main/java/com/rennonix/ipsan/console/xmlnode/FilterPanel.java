/*
 * A panel that lists filter names in a one-column table beside Edit, Delete and Add buttons. The
 * rows are seeded from the sensor field of the given IPMISensor array; afterwards the table model
 * is the working copy. Edit and Add open a modal FilterDialog with the current names from
 * getFilters, so the duplicate check sees unsaved changes, and write the result back to the model
 * only when OK was accepted. Selection changes and row-count changes refresh the button states
 * through enableButtons. getIPMISensor turns the final rows back into new IPMISensor objects.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.DataTableModel;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.rpc.IPMISensor;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;

class FilterPanel
	extends JPanel
    implements ActionListener {
	/**
	 * Owner passed to each FilterDialog.
	 */
	Dialog m_parent = null;
	
	DataTable tblFilter = null;
	DataTableModel mdlFilter = null;
	JScrollPane scrlPane = null;

	FSJButton btnEdit = new FSJButton(XmlNodeStr.btnEdit_text);
    FSJButton btnAdd = new FSJButton(XmlNodeStr.btnAdd_text);
    FSJButton btnDelete = new FSJButton(XmlNodeStr.btnDelete_text);
	
    /**
     * Only read in the constructor to fill the table; later edits do not touch this array.
     */
    IPMISensor[] m_filter = null;
    
	FilterPanel(Dialog parent, IPMISensor[] filter) {
		m_parent = parent;
		m_filter = filter;
		
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
		JLabel lblFilter = new JLabel(XmlNodeStr.IPMISensorFilterDialog_FilterName);
		// A width of 0 (REMAINDER) makes the label span the whole top row, above the table and the
		// button column.
		GBUtil.addControl(
				this,
				gbl,
				lblFilter, 
				0, 0, 
				0, 1, 
				1.0, 0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.BOTH, 
				new Insets(0,5,5,5));	

		DataTableColumns clmnFilter = new DataTableColumns();
		clmnFilter.addColumn(XmlNodeStr.IPMISensorFilterDialog_Name, String.class, 0, 100, 100);
		DataTableInfo tiFilter = new DataTableInfo(
				new Dimension(512, 118), //size
				4, //rowselection
				1,
				clmnFilter,
				0);			    
	    mdlFilter = new DataTableModel(clmnFilter);			    
		// Overrides selection handling so button states follow the table; any exception from the
		// base handler or enableButtons is caught and ignored here.
		tblFilter = new DataTable(tiFilter, mdlFilter) {
	    	public void valueChanged(ListSelectionEvent e) {	    		
				try {
					super.valueChanged(e);
					FilterPanel.this.enableButtons();
				} catch (Exception ex) {}				
			}
		};	
		tblFilter.setBorder(new BevelBorder(BevelBorder.LOWERED));
		
		scrlPane = new JScrollPane(tblFilter);
		// A height of 0 (REMAINDER) lets the scroll pane span the rows used by the three buttons,
		// and weights of 1.0 give it all extra space.
		GBUtil.addControl(
				FilterPanel.this,  // Container
		        gbl,               // LayoutManager
		        scrlPane,              // Control
		        0,                 // x
		        1,                 // y
		        1,                 // width
		        0,                 // height
		        1.0,               // weightx
		        1.0,               // weighty
		        GridBagConstraints.WEST,           // anchor
		        GridBagConstraints.BOTH,  // fill
		        new Insets(0,5,5,5));	
		
		Vector rows = new Vector();		
		// filter and each of its entries must be non-null, since sensor is read from every
		// element.
		for (int i = 0; i < m_filter.length; i++) {
			Vector row = new Vector();
			row.add(m_filter[i].sensor);			
			rows.add(row);
		}
		// Row 0 is selected only when rows exist, because selecting in an empty table throws.
		if(rows.size() > 0) {
			tblFilter.initDataTable(rows);	
			tblFilter.setRowSelectionInterval(0, 0);
		}
			
		// Edit button
		GBUtil.addControl(
				FilterPanel.this, // Container
				gbl, // LayoutManager
				btnEdit, // Control
				1, // x
				1, // y
				1, // width
				1, // height
				0.0, // weightx
				0.0, // weighty
				GridBagConstraints.NORTH, // anchor
				GridBagConstraints.HORIZONTAL, // fill
				new Insets(0, 10, 0, 10)); // insets
		
		// Delete button
		GBUtil.addControl(
				FilterPanel.this, // Container
				gbl, // LayoutManager
				btnDelete, // Control
				1, // x
				2, // y
				1, // width
				1, // height
				0.0, // weightx
				0.0, // weighty
				GridBagConstraints.NORTH, // anchor
				GridBagConstraints.HORIZONTAL, // fill
				new Insets(10, 10, 0, 10)); // insets
		
		// Add button
	    GBUtil.addControl(
	    		FilterPanel.this,  // Container
	            gbl,               // LayoutManager
	            btnAdd,              // Control
	            1,                 // x
	            3,                 // y
	            1,                 // width
	            1,                 // height
	            0.0,               // weightx
	            0.0,               // weighty
	            GridBagConstraints.NORTH,           // anchor
	            GridBagConstraints.HORIZONTAL,  // fill
				new Insets(10, 10, 0, 10)); // insets
	    
	    btnEdit.addActionListener(this);
	    btnAdd.addActionListener(this);
	    btnDelete.addActionListener(this);
	    
	    // Sets the initial state: Edit and Delete are enabled only when at least one row was
	    // loaded.
	    enableButtons();
	}
	public Insets getInsets() {
		return new Insets(20, 10, 20, 10);
	}
    
    public void actionPerformed(ActionEvent event) {
    	Object object = event.getSource();
    	
    	if (object == btnEdit)
    		btnEdit_actionPerformed();
    	else if (object == btnAdd)
    		btnAdd_actionPerformed();
    	else if (object == btnDelete)
    		btnDelete_actionPerformed();
    }
    private void btnEdit_actionPerformed() {
    	int selectedRow = tblFilter.getSelectedRow();
    	if(selectedRow < 0) return;
    	
    	// Passing the selected row lets the edited entry keep its own name without being flagged
    	// as a duplicate.
    	String[] filter = getFilters();
    	FilterDialog dlg = new FilterDialog(m_parent, filter, selectedRow);    	
    	// Blocks until the modal dialog is hidden by OK, Cancel or closing it.
    	dlg.show();
    	
    	if(dlg.isOkClicked())
    		tblFilter.setValueExAt(dlg.getFilterName(), selectedRow, 0);
		    	
    	// Disposed only after the result has been read.
    	dlg.dispose();
    }
	private void btnAdd_actionPerformed() {
    	String[] filter = getFilters();
    	// Index -1 means the new name is checked against every current row.
    	FilterDialog dlg = new FilterDialog(m_parent, filter, -1);    	
    	dlg.show();
    	
    	if(dlg.isOkClicked()) {
    		Vector row = new Vector();
    		row.add(dlg.getFilterName());
    		mdlFilter.addRow(row);
        	int count = mdlFilter.getRowCount();    	
        	// Selects the newly appended last row; with 3 rows after adding, count is 3 and row 2
        	// is selected.
        	tblFilter.setRowSelectionInterval(count-1, count-1);
    		// Resets the view to the top, then scrolls just enough to bring the new last row into
    		// view.
    		scrlPane.getViewport().setViewPosition(new Point(0,0));
    		scrlPane.getViewport().scrollRectToVisible(tblFilter.getCellRect(count-1, 0, false));
    	}
		    	
    	dlg.dispose();
		enableButtons();
	}
    private String[] getFilters() {
    	String[] filter = new String[mdlFilter.getRowCount()];
    	for(int i = 0; i < mdlFilter.getRowCount(); i++)
    		filter[i] = (String)mdlFilter.getValueAt(i, 0); 	
    	return filter;
    }
    
    private void btnDelete_actionPerformed() {
		int row = tblFilter.getSelectedRow();    		    
    	if(row < 0) return;
    	
		int reply = JOptionPane.showConfirmDialog(
				Global.findTopMostActiveWindow(),
				XmlNodeStr.IPMISensorFilterDialog_ConfirmToDeleteFilter, 
				XmlNodeStr.IPStorConsole_title, 
				JOptionPane.YES_NO_OPTION,      
				JOptionPane.QUESTION_MESSAGE);   
		
    	// Any reply other than Yes, including closing the box, leaves the table unchanged.
    	if (reply != JOptionPane.YES_OPTION)
    		return;
    	
    	mdlFilter.removeRowAt(row);
    	mdlFilter.fireTableStructureChanged();
    	// Keeps a selection after deleting: with 3 rows, deleting row 2 leaves 2 rows, so row 1 is
    	// selected; deleting row 0 selects the row that moved into position 0. An emptied table
    	// has no selection.
    	if(mdlFilter.getRowCount() > 0) {
    		if(row >= mdlFilter.getRowCount()) tblFilter.setRowSelectionInterval(row-1, row-1);
   			else tblFilter.setRowSelectionInterval(row, row);      		
    	}
 	
		enableButtons();
    }
    /**
     * Add is always available; Edit and Delete depend on whether there are rows, not on the
     * current selection.
     */
    private void enableButtons() {    	
    	int count = mdlFilter.getRowCount();    	
    	btnAdd.setEnabled(true);
    	btnEdit.setEnabled(count > 0);
    	btnDelete.setEnabled(count > 0);
    }
    
    /**
     * Builds a new IPMISensor from each row's name, in table order; an empty table gives a
     * zero-length array.
     */
    public IPMISensor[] getIPMISensor() {
    	int count = mdlFilter.getRowCount();    	
    	IPMISensor[] filter = new IPMISensor[count];
    	for(int i = 0; i < count; i++)
    		filter[i] = new IPMISensor((String)mdlFilter.getValueAt(i, 0));
    	return filter;
    }
}
