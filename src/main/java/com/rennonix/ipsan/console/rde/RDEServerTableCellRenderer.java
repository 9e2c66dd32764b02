/*
 * Draws every table cell as one opaque label showing a shared server icon and the value's text:
 * white on blue when selected, black on white otherwise.
 */
package com.rennonix.ipsan.console.rde;

import java.awt.Color;
import java.awt.Component;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class RDEServerTableCellRenderer extends JLabel implements TableCellRenderer {

    /**
     * Loaded once for the class. The absolute path means RDEServerTableModel only supplies the
     * class loader.
     */
    private static URL imgURL = RDEServerTableModel.class.getResource("/com/rennonix/ipsan/console/images/tree_server_logged_out.gif");
    public static Icon serverIcon = new ImageIcon(imgURL);

    private static Color selectionColor = new Color(0, 50, 255);

    public RDEServerTableCellRenderer() {
        // JLabel is transparent by default, so without this the per-cell background colours would
        // not be painted.
        this.setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        this.setIcon(serverIcon);
        // value must be non-null, because toString() is called on it directly.
        this.setText(value.toString());

        this.setBackground(isSelected ? selectionColor : Color.white);
        this.setForeground(isSelected ? Color.white : Color.black);

        return this;
    }
}
