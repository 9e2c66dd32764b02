/*
 * Installs a header UI that paints each column's chain of groups as bands above that column's
 * header cell. The UI sizes the header to the tallest such stack. Painting walks the columns left
 * to right and asks the column model for each column's groups, outermost first. Groups shared by
 * several columns are tracked for the length of one paint call, so each band is drawn once.
 */
package com.rennonix.ipsan.console.widget.groupableheader;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.plaf.basic.BasicTableHeaderUI;

/**
 * A table header that draws the column groups of a GroupableTableColumnModel as bands above
 * the column headers. Columns can't be dragged, since a group must keep its columns together.
 */
public class GroupableTableHeader extends JTableHeader {

    public GroupableTableHeader(GroupableTableColumnModel model) {
        super(model);
        setUI(new GroupableTableHeaderUI());
        setReorderingAllowed(false);
    }

    public void updateUI() {
        setUI(new GroupableTableHeaderUI());
    }

    /**
     * The argument is ignored, so reordering stays off even when the constructor or other code
     * asks for true.
     */
    public void setReorderingAllowed(boolean b) {
        super.setReorderingAllowed(false);
    }

    /**
     * The cast requires the header's column model to remain a GroupableTableColumnModel; any other
     * model makes this throw ClassCastException.
     */
    Vector getColumnGroups(TableColumn column) {
        return ((GroupableTableColumnModel) getColumnModel()).getColumnGroups(column);
    }

    /**
     * Paints the group bands, then each column's header in the height left below its groups.
     */
    static class GroupableTableHeaderUI extends BasicTableHeaderUI {

        public void paint(Graphics g, JComponent c) {
            GroupableTableHeader h = (GroupableTableHeader) header;
            Rectangle clip = g.getClipBounds();
            int height = header.getSize().height;
            // Maps each group to the rectangle it was drawn in. A band spanning several columns is
            // therefore painted once, at its first column's x, and later columns only step down by
            // its height. Example: a band 20 high over columns 80 and 60 wide, with a 40-high
            // header, paints at (0,0,140,20). The headers then go at (0,20,80,20) and
            // (80,20,60,20).
            Hashtable painted = new Hashtable();
            int x = 0;
            for (int i = 0; i < header.getColumnModel().getColumnCount(); i++) {
                TableColumn column = header.getColumnModel().getColumn(i);
                int width = column.getWidth();
                Vector groups = h.getColumnGroups(column);
                int y = 0;
                for (int k = 0; k < groups.size(); k++) {
                    ColumnGroup group = (ColumnGroup) groups.elementAt(k);
                    Rectangle r = (Rectangle) painted.get(group);
                    if (r == null) {
                        Dimension d = group.getSize(header.getTable());
                        r = new Rectangle(x, y, d.width, d.height);
                        painted.put(group, r);
                        paintCell(g, r, group.getHeaderRenderer(), group.getHeaderValue(), -1, clip);
                    }
                    y += r.height;
                }
                TableCellRenderer renderer = column.getHeaderRenderer();
                if (renderer == null)
                    renderer = header.getDefaultRenderer();
                // The header cell takes whatever height is left under this column's bands.
                paintCell(g, new Rectangle(x, y, width, height - y), renderer, column.getHeaderValue(), i, clip);
                x += width;
            }
        }

        private void paintCell(Graphics g, Rectangle r, TableCellRenderer renderer, Object value, int col, Rectangle clip) {
            // Cells outside the clip are skipped before any renderer component is fetched.
            if (clip != null && !r.intersects(clip))
                return;
            Component comp = renderer.getTableCellRendererComponent(header.getTable(), value, false, false, -1, col);
            rendererPane.add(comp);
            rendererPane.paintComponent(g, comp, header, r.x, r.y, r.width, r.height, true);
        }

        public Dimension getPreferredSize(JComponent c) {
            GroupableTableHeader h = (GroupableTableHeader) header;
            int height = 0;
            long width = 0;
            for (int i = 0; i < header.getColumnModel().getColumnCount(); i++) {
                TableColumn column = header.getColumnModel().getColumn(i);
                TableCellRenderer renderer = column.getHeaderRenderer();
                if (renderer == null)
                    renderer = header.getDefaultRenderer();
                Component comp = renderer.getTableCellRendererComponent(header.getTable(), column.getHeaderValue(), false, false, -1, i);
                // The preferred height is the largest, over all columns, of header height plus
                // that column's band heights. Example: a 16-high header under bands of 20 and 18
                // gives 54.
                int colHeight = comp.getPreferredSize().height;
                Vector groups = h.getColumnGroups(column);
                for (int k = 0; k < groups.size(); k++)
                    colHeight += ((ColumnGroup) groups.elementAt(k)).getSize(header.getTable()).height;
                height = Math.max(height, colHeight);
                // Widths are summed as long and narrowed to int only when the Dimension is built.
                width += column.getPreferredWidth();
            }
            return new Dimension((int) width, height);
        }
    }
}
