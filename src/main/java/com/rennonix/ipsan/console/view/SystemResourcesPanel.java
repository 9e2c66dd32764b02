/*
 * Defines an empty data view: create adds nothing, load only defers to the base class, and the
 * panel reports an empty title and no background icon.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.widget.FSHeaderCellLabel;
import com.rennonix.ipsan.console.xmlnode.GuiSystemResources;
import com.rennonix.ipsan.xmlconfig.XSystemResources;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;

public class SystemResourcesPanel extends DataViewPanel {
    GuiSystemResources guiscr = null;
    XSystemResources xscr = null;
    String iconName = null;
    
    public void create() {
    }

    public void load(DefaultMutableTreeNode treeNode) {
        super.load(treeNode);
    }
    
    /**
     * Renders each column header through the same label instance, overwriting its text per call,
     * so every header shares one component.
     */
    class HeaderRenderer implements TableCellRenderer {
        FSHeaderCellLabel label = new FSHeaderCellLabel();
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
            // The header value must be a String or null; any other type fails this cast.
            label.setText((String)value);
            return label;
        }
    }

    public String getPanelTitle() { return ""; }
    public String getBackgroundIconName() { return null; }
}
