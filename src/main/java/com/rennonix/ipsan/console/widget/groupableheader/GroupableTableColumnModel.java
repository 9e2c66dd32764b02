package com.rennonix.ipsan.console.widget.groupableheader;

import java.util.Vector;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * A column model that also keeps the header groups drawn above its columns.
 */
public class GroupableTableColumnModel extends DefaultTableColumnModel {

    protected Vector columnGroups = new Vector();

    public void addColumnGroup(ColumnGroup group) {
        columnGroups.addElement(group);
    }

    /**
     * The groups above column, outermost first; empty when it belongs to none.
     */
    public Vector getColumnGroups(TableColumn column) {
        for (int i = 0; i < columnGroups.size(); i++) {
            Vector path = ((ColumnGroup) columnGroups.elementAt(i)).getColumnGroups(column, new Vector());
            if (path != null)
                return path;
        }
        return new Vector();
    }
}
