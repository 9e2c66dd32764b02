package com.rennonix.ipsan.console.widget.groupableheader;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A band in a table header spanning several columns (or nested groups), drawn above them with
 * its own text and renderer.
 */
public class ColumnGroup {

    protected TableCellRenderer renderer;
    protected Vector members = new Vector();
    protected String text;

    public ColumnGroup(TableCellRenderer renderer, String text) {
        this.renderer = renderer;
        this.text = text;
    }

    /**
     * Adds a TableColumn or a nested ColumnGroup under this group.
     */
    public void add(Object member) {
        if (member instanceof TableColumn || member instanceof ColumnGroup)
            members.addElement(member);
    }

    /**
     * Returns the chain of groups from this one down to the group holding column, or null when
     * column is not under this group. path holds the groups above this one.
     */
    public Vector getColumnGroups(TableColumn column, Vector path) {
        path.addElement(this);
        if (members.contains(column))
            return path;
        for (int i = 0; i < members.size(); i++) {
            Object m = members.elementAt(i);
            if (m instanceof ColumnGroup) {
                Vector found = ((ColumnGroup) m).getColumnGroups(column, (Vector) path.clone());
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    public TableCellRenderer getHeaderRenderer() {
        return renderer;
    }

    public Object getHeaderValue() {
        return text;
    }

    /**
     * The group's band size: as wide as all its columns, as high as its renderer wants.
     */
    public Dimension getSize(JTable table) {
        Component comp = renderer.getTableCellRendererComponent(table, getHeaderValue(), false, false, -1, -1);
        int height = comp.getPreferredSize().height;
        int width = 0;
        for (int i = 0; i < members.size(); i++) {
            Object m = members.elementAt(i);
            if (m instanceof TableColumn)
                width += ((TableColumn) m).getWidth();
            else
                width += ((ColumnGroup) m).getSize(table).width;
        }
        return new Dimension(width, height);
    }
}
