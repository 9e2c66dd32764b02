package com.rennonix.ipsan.console.widget;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JTable;

/**
 * Class for multiple selection of a JTable
 */
public abstract class MultiSelectionCheckBox extends JCheckBox {
	/**
	 * Anchor state: the value and table row of the last plain click.
	 */
	boolean valueClicked = true;
	int rowClicked = 0;
	int rowEditing = 0;
	JTable table;
	int index;
    
	/**
	 * index_ position of the checkbox in a row
	 */
	public MultiSelectionCheckBox(JTable table_, int index_){
		super();
		table = table_;
		index = index_;
	}
	
    abstract public boolean isSelectable(int row);
    
    /**
     * optional method to be overriden.
     * call for single checkbox selection
     */
    protected void doAfterSelection(){
    }
    
    /**
     * optional method to be overriden
     * call at the end of a shift-click multi selection
     */
    protected void doAfterMultiSelection(){
    }
    
    /**
     * the method to be called to enable multiple selection
     */
	public void addMultiSelectionListener(){
		// Each call adds another listener, so call it once per checkbox.
		addMouseListener(new MouseAdapter(){
			public void mousePressed(MouseEvent e){
				rowEditing = table.getEditingRow();
			}

			public void mouseReleased(MouseEvent e){
				if(e.isShiftDown()){
					// Applies only when the box now holds the anchor's value. Rows from the lower
					// of the anchor and edited row up to, but not including, the higher get that
					// value, skipping rows isSelectable rejects.
					if(valueClicked!=isSelected()) return;
					int min = (rowClicked>rowEditing)?rowEditing:rowClicked;
					int max = (rowClicked>rowEditing)?rowClicked:rowEditing;
					for(int i=min;i<max;++i)
                        if(isSelectable(i))
                            table.setValueAt(new Boolean(valueClicked), i, index);
					doAfterMultiSelection();
				}
				else {
					valueClicked = isSelected();
					rowClicked = table.getSelectedRow();
					doAfterSelection();
				}
			}
		});
	}
}
