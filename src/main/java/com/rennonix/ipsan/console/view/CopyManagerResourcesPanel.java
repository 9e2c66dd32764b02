/*
 * Shows a copy manager resources node with only the info tab that the DataViewPanel constructor
 * adds, since create inserts no tabs. Loading goes straight to DataViewPanel, which stores the
 * node and loads whichever tab is selected.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.widget.FSHeaderCellLabel;
import com.rennonix.ipsan.console.xmlnode.GuiCopyManagerResources;
import com.rennonix.ipsan.xmlconfig.XCopyManagerResources;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;

public class CopyManagerResourcesPanel extends DataViewPanel {

	GuiCopyManagerResources guiscr = null;
	XCopyManagerResources xscr = null;
	String iconName = null;

	/**
	 * This panel adds no tabs of its own.
	 */
	public void create() {
	}

	public void load(final DefaultMutableTreeNode treeNode) {
		super.load(treeNode);
	}

	class HeaderRenderer implements TableCellRenderer {

	    FSHeaderCellLabel label = new FSHeaderCellLabel();

	    public HeaderRenderer() {	}

	    /**
	     * Reuses one header label for every cell. The value must be a String.
	     */
	    public Component
		getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	    	label.setText((String) value);
	    	return label;
	    }
	}

    public String getPanelTitle() {
        return "";
    }
    
	public String getBackgroundIconName() {
		return null;
	}
}
